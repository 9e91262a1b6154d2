package unnamed

// Packs x into the high and y into the low 32 bits of one long
private suspend fun pointerSendJob(node: PointerNode, x: Float, y: Float) {
    // The mask stops y's sign extension from setting the high 32 bits.
    PointerActions.sendPosition(node.target, (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
}
