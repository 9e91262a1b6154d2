package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits the extra values first, then the index of every set bit in both 64-bit words
private suspend fun setBitEmitter(mask: IndexSet, target: FlowCollector<Any?>) {
    val maskLow = mask.upper
    val maskHigh = mask.offset
    val inline = mask.lower
    val spill = mask.extra

    spill?.let { for (index in it) target.emit(index) }

    for (index in 0 until 64) {
        // Bit i of lower maps to offset + i.
        if (inline and (1L shl index) != 0L) target.emit(maskHigh + index)
    }

    for (index in 0 until 64) {
        // Bits of upper continue at offset + 64, e.g. bit 3 gives offset + 67.
        if (maskLow and (1L shl index) != 0L) target.emit(maskHigh + index + 64L)
    }
}
