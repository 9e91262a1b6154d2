// Stands in for Compose foundation's Orientation, ScrollingLogic (its fling part) and packed Velocity.
package unnamed

enum class ScrollAxis { Vertical, Horizontal }

typealias FlingSource = ScrollLogic

abstract class ScrollLogic {
    abstract val isFlinging: Boolean
    /** Flings with [available] velocity; returns the velocity left over. */
    abstract suspend fun animateFling(available: Long): PackedVelocity
}

/** Compose Velocity: x and y floats packed in one Long (x in the high half). */
class PackedVelocity(val packed: Long) {
    companion object {
        fun minus(a: Long, b: Long): Long = pack(half(a, 32) - half(b, 32), half(a, 0) - half(b, 0))
        private fun half(v: Long, shift: Int) = Float.fromBits((v ushr shift).toInt())
        private fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
