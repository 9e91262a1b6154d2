// Stands in for Compose foundation's scrolling: Orientation, ScrollState, ScrollingLogic (scroll, fling, settle), MutatePriority and MutatorMutex's parts, packed Offset/Velocity, Animatable.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class ScrollAxis { Vertical, Horizontal }

enum class ScrollPriority { Default, UserInput, PreventUserInput }
typealias InputPriority = ScrollPriority
typealias LeaseStore = ScrollPriority

/** Two floats packed in one Long, x in the high half: an Offset or a Velocity. */
data class PackedOffset(val packed: Long) {
    companion object {
        fun of(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        fun x(v: Long) = Float.fromBits((v ushr 32).toInt())
        fun y(v: Long) = Float.fromBits(v.toInt())
        fun minus(a: Long, b: Long): Long = of(x(a) - x(b), y(a) - y(b))
    }
}
typealias PackedVelocity = PackedOffset

/** ScrollState: a position between 0 and [maxValue]. */
class ScrollTarget(var maxValue: Float) {
    /**
     * A Float here, as is maxValue, where Compose's ScrollState keeps both as Int.
     */
    var value = 0f

    /** Moves by [delta] within the bounds; returns the part taken. */
    fun scrollBy(delta: Float): Float {
        val next = (value + delta).coerceIn(0f, maxValue)
        return (next - value).also { value = next }
    }
}

typealias FlingSource = ScrollLogic

/** ScrollingLogic: scrolls [target] along [axis]; a scroll block runs with this logic as its receiver, one at a time. */
open class ScrollLogic(val target: ScrollTarget, val axis: ScrollAxis = ScrollAxis.Vertical) {
    var isFlinging = false
    private val mutex = Mutex()

    suspend fun scroll(priority: ScrollPriority, block: (Any?, Any?) -> Any?) {
        // The priority is ignored and a second scroll waits for the lock, where Compose's
        // MutatorMutex cancels a running scroll whose priority is not higher.
        mutex.withLock { Bridge.call(block, this) }
    }

    fun along(v: Long) = if (axis == ScrollAxis.Vertical) PackedOffset.y(v) else PackedOffset.x(v)

    fun onAxis(f: Float) = if (axis == ScrollAxis.Vertical) PackedOffset.of(0f, f) else PackedOffset.of(f, 0f)

    /** The [axis] part of a packed offset or velocity. */
    fun adjustDelta(v: Long): Long = onAxis(along(v))

    /** Scrolls by the [axis] part of [delta]; returns the part taken, packed. */
    fun scrollBy(delta: Long): Long = onAxis(target.scrollBy(along(delta)))

    /** Decays [velocity] (px/s) frame by frame; returns the velocity left when an edge stops it. */
    fun fling(velocity: Float): Float {
        var v = velocity
        // Runs at once with no frame waits and a fixed 0.9 decay per 1/60 s step, where Compose's
        // fling animates a decay over frames; e.g. 600 px/s asks 10 px, then 9, then 8.1, until
        // the speed is 1 or less, and if only 3 px are left when 10 are asked, 600 comes back.
        while (abs(v) > 1f) {
            val delta = v / 60f
            if (abs(target.scrollBy(delta) - delta) > 0.5f) return v
            v *= 0.9f
        }
        return 0f
    }

    /** Flings with [available]; returns the velocity left over. */
    suspend fun animateFling(available: Long): PackedVelocity = FlowUtils.awaitUpdate(this, available)

    /** onScrollStopped: flings what is left, unless it came from a mouse wheel. */
    suspend fun settle(velocity: Long, wheel: Boolean) {
        if (!wheel) animateFling(velocity)
    }
}

/** The fling block: flings [source] with [velocity] and leaves the velocity left over in [consumed]. */
class ScrollDeltaBlock(private val source: ScrollLogic, private val velocity: Long, private val consumed: LongHolder, completion: Continuation<*>?) :
    SuspendBlock() {
    override suspend fun run(input: Any?) {
        source.isFlinging = true
        try {
            consumed.value = source.onAxis(source.fling(source.along(velocity)))
        } finally {
            source.isFlinging = false
        }
    }
}

/** The scroll block: scrolls its ScrollLogic receiver by [delta]. */
class ScrollTask(private val delta: Long, completion: Continuation<*>?) : SuspendBlock() {
    override suspend fun run(input: Any?) = (input as ScrollLogic).scrollBy(delta)
}

suspend fun FlowUtils.dispatch(source: ScrollLogic, velocity: Long): PackedOffset = awaitUpdate(source, velocity)

open class MediaCoroutine(@JvmField val scroller: ScrollLogic)

fun interface ScopeSource {
    fun coroutineScope(): CoroutineScope
}

/** The scrollable node: its scroller and the scope its flings run in. */
class CreditsPoller(scroller: ScrollLogic, @JvmField val scope: ScopeSource) : MediaCoroutine(scroller)

/** A Velocity box. */
/** Velocity, boxed. */
class Velocity(@JvmField val packedValue: Long)

class Point(val packed: Long)

/** Animatable; this stand-in has no curve and keeps no value: animateTo returns at once. */
open class Animator {
    companion object {
        suspend fun animateTo(a: Animator, target: Point, spec: Any?) {}
    }
}

/** Mutator: a holder of the scroll lock that a lease of equal or higher priority cancels. */
class LeaseToken(val priority: LeaseStore, private val job: Job) {
    fun canInterrupt(other: LeaseToken) = priority >= other.priority
    fun cancel() = job.cancel(CancellationException("Mutation interrupted"))
}

class LeaseRegistry {
    val mutex = Mutex()
    val holder = AtomicReference<LeaseToken?>(null)

    fun add(token: LeaseToken) {
        while (true) {
            val old = holder.get()
            if (old != null && !token.canInterrupt(old)) throw CancellationException("Current mutation had a higher priority")
            if (holder.compareAndSet(old, token)) return old?.cancel() ?: Unit
        }
    }
}

typealias LeaseAction = Any?
typealias LeaseSource = suspend (LeaseAction) -> Any?

interface UiModifier
interface InteractionTracker

class ScrollModifierElement(
    target: ScrollTarget, axis: ScrollAxis, enabled: Boolean, reversed: Boolean, interactions: InteractionTracker,
) : UiModifier

class TaggedFunction(kind: Int)
class EmptyHandler
class SinkDefaults
