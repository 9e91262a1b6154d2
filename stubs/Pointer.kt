// Stands in for Compose's pointer input: AwaitPointerEventScope, PointerEvent, PointerInputChange, and the tap, press and timeout gesture helpers.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

enum class PointerPass { Initial, Main, Final }

/** One pointer in an event; [position] packs x and y floats (x high), [uptime] in ms. */
class PointerChange(val id: Long, val uptime: Long, val position: Long, val pressed: Boolean, val previousPressed: Boolean) {
    private var consumed = false
    fun isConsumed() = consumed
    fun consume() {
        consumed = true
    }
}

class PointerEventData(val changes: List<PointerChange>, val type: Int)

/** The node a gesture runs on; [size] packs its int width (high) and height. */
class PointerBounds(val size: Long)

interface PointerScope {
    val node: PointerBounds
    val currentEvent: PointerEventData?
    suspend fun awaitEvent(pass: PointerPass): PointerEventData
    /** Packed float width and height added around the node for touch. */
    fun touchPadding(): Long
}

/** A PointerScope fed with posted events; a gesture sees each event once per pass, in pass order. */
class PointerInput(override val node: PointerBounds, private val padding: Long = 0L) : PointerScope {
    /**
     * Events queue here without limit and reach this one scope alone, so no other pointer handler
     * sees or consumes them between passes as it could in Compose.
     */
    private val events = Channel<PointerEventData>(Channel.UNLIMITED)
    private var pass = PointerPass.Final
    /**
     * Null until the first event is posted, where Compose's scope starts from an empty event.
     */
    override var currentEvent: PointerEventData? = null

    fun post(event: PointerEventData) {
        events.trySend(event)
    }

    override suspend fun awaitEvent(pass: PointerPass): PointerEventData {
        val current = currentEvent
        if (current == null || pass <= this.pass) currentEvent = events.receive()
        this.pass = pass
        return currentEvent!!
    }

    override fun touchPadding() = padding
}

object PointerIds {
    fun matches(a: Long, b: Long) = a == b
}

object PointerUtils {
    suspend fun awaitAllUp(scope: PointerScope, pass: PointerPass) {
        if (scope.currentEvent?.changes?.any { it.pressed } == true) {
            while (scope.awaitEvent(pass).changes.any { it.pressed }) continue
        }
    }

    fun isReleased(c: PointerChange) = !c.pressed && c.previousPressed

    fun isOutside(c: PointerChange, size: Long, padding: Long): Boolean {
        val x = Float.fromBits((c.position ushr 32).toInt())
        val y = Float.fromBits(c.position.toInt())
        val padX = Float.fromBits((padding ushr 32).toInt())
        val padY = Float.fromBits(padding.toInt())
        return x < -padX || x > (size ushr 32).toInt() + padX || y < -padY || y > size.toInt() + padY
    }
}

typealias PressHandler = suspend PressScope.(PackedOffset) -> Unit

fun interface TapHandler {
    fun onTap(offset: PackedOffset)
}

object TapGestures {
    val noPress: PressHandler = {}

    suspend fun awaitDown(scope: PointerScope) = awaitFirstDown(scope, false)

    suspend fun awaitDownIn(scope: PointerScope, pass: PointerPass) = awaitFirstDown(scope, false, pass)

    suspend fun awaitFirstDown(scope: PointerScope, requireUnconsumed: Boolean = true, pass: PointerPass = PointerPass.Main): PointerChange {
        while (true) {
            val changes = scope.awaitEvent(pass).changes
            if (changes.all { it.pressed && !it.previousPressed && !(requireUnconsumed && it.isConsumed()) }) return changes[0]
        }
    }

    /** The up that ends the press, or null when the press was consumed elsewhere or left the node. */
    suspend fun waitForUpOrCancellation(scope: PointerScope, pass: PointerPass): PointerChange? {
        while (true) {
            val changes = scope.awaitEvent(pass).changes
            if (changes.all { PointerUtils.isReleased(it) && !it.isConsumed() }) return changes[0]
            if (changes.any { it.isConsumed() || PointerUtils.isOutside(it, scope.node.size, scope.touchPadding()) }) return null
            if (scope.awaitEvent(PointerPass.Final).changes.any { it.isConsumed() }) return null
        }
    }

    fun launchAfterReset(scope: CoroutineScope, resetJob: Job, block: (Any?, Any?) -> Any?): Job =
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            resetJob.join()
            Bridge.call(block, this)
        }
}

interface TrackedState
interface TrackingOptions
interface TrackingHost

fun interface MoveCallback {
    fun onMove(change: PointerChange)
}

fun interface ReleaseCallback {
    fun onRelease(change: PointerChange)
}

object GestureSupport {
    /** True when the press ended in an up, false when it was cancelled. */
    suspend fun awaitUp(scope: PointerScope, down: PointerChange, pass: PointerPass): Any? =
        TapGestures.waitForUpOrCancellation(scope, pass) != null

    /** Reports each move of the [down] pointer, then its release. */
    suspend fun trackPointer(
        scope: PointerScope, down: PointerChange, state: TrackedState, options: TrackingOptions,
        onMove: MoveCallback, onRelease: ReleaseCallback, host: TrackingHost,
    ) {
        while (true) {
            val change = scope.awaitEvent(PointerPass.Main).changes.firstOrNull { it.id == down.id } ?: return
            if (!change.pressed) return onRelease.onRelease(change)
            onMove.onMove(change)
        }
    }
}

/** PressGestureScope: reset locks it, release or cancel unlock it. */
class PressScope {
    private val mutex = Mutex()
    private var released = false
    private var cancelled = false

    suspend fun reset() {
        mutex.lock()
        released = false
        cancelled = false
    }

    fun cancel() {
        cancelled = true
        if (mutex.isLocked) mutex.unlock()
    }

    fun release() {
        released = true
        if (mutex.isLocked) mutex.unlock()
    }

    /** Waits for the press to end; true when released, false when cancelled. */
    suspend fun tryAwaitRelease(): Boolean {
        if (!released && !cancelled) {
            mutex.lock()
            mutex.unlock()
        }
        return released
    }
}

class PressResetBlock(private val scope: PressScope, completion: Continuation<*>?, kind: Int) : SuspendBlock() {
    override suspend fun run(input: Any?) = scope.reset()
}

/** [kind] 0 cancels the press, 1 releases it. */
class PressEndBlock(private val scope: PressScope, completion: Continuation<*>?, private val kind: Int) : SuspendBlock() {
    override suspend fun run(input: Any?) = if (kind == 0) scope.cancel() else scope.release()
}

class GestureBlock(
    private val onPress: PressHandler, private val scope: PressScope, private val down: PointerChange,
    completion: Continuation<*>?, kind: Int,
) : SuspendBlock() {
    override suspend fun run(input: Any?) = onPress(scope, PackedOffset(down.position))
}

interface PressTracker {
    fun onPressStart()
    fun onPressEnd()
}

fun interface PopupState {
    fun active(): Any?
}

fun interface Callback {
    fun call()
}

class ResultHolder {
    var value: Any? = null
}

class PressReleased(change: PointerChange)
object PressExited
object PressCancelled

class PointerNode(val target: SendChannel<Long>)

object PointerActions {
    suspend fun sendPosition(target: SendChannel<Long>, packedOffset: Long) = target.send(packedOffset)
}

fun interface TimeoutSink {
    fun post(e: TimeoutEvent)
}

class DelayedOwner {
    var proc: TimeoutSink? = null
}

class TimeoutEvent(cause: TimeoutValue)

class TimeoutValue(ms: Long) : CancellationException("Timed out waiting for $ms ms")
