/*
 * Runs one of four pointer-gesture routines chosen by the kind byte, casting owner and delegate to
 * whatever that routine needs. Kind 0 repeats a suspend gesture block while a coroutine context is
 * active. Kind 1 brackets one press with tracker start and end calls. Kind 2 calls a callback
 * after an up-wait that returns false, but only if the popup state has no active entry. Any other
 * kind watches pointer events and stores a released, exited or cancelled outcome in a result
 * holder. The constructor arguments must match the kind, or the casts throw ClassCastException at
 * run time.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

class ChatJobRunner(
    private val kind: Byte,
    private val owner: Any?,
    private val delegate: Any?
) {
    /**
     * Fixes kind 1, so the tracker always lands in delegate and is only read by runSecond.
     */
    constructor(tracker: PressTracker) : this(1, null, tracker)

    suspend fun run(scope: PointerScope) {
        // Every value other than 0, 1 and 2 goes to runFourth, negative bytes included.
        when (kind.toInt()) {
            0 -> runFirst(scope)
            1 -> runSecond(scope)
            2 -> runThird(scope)
            else -> runFourth(scope)
        }
    }

    // Runs the gesture block for as long as the context is active and waits for
    // every pointer to be lifted before starting the next round.
    private suspend fun runFirst(scope: PointerScope) {
        val context = owner as CoroutineContext
        val block = delegate as suspend (PointerScope) -> Unit
        while (context.isActive) {
            try {
                block(scope)
                PointerUtils.awaitAllUp(scope, PointerPass.Final)
            } catch (e: CancellationException) {
                if (!context.isActive) {
                    throw e
                }
                PointerUtils.awaitAllUp(scope, PointerPass.Final)
            }
        }
    }

    // Reports the start of a press and its end once the first pointer is no longer pressed or the
    // gesture is cancelled.
    private suspend fun runSecond(scope: PointerScope) {
        val tracker = delegate as PressTracker
        val down = TapGestures.awaitDown(scope)
        val downTime = down.uptime
        tracker.onPressStart()
        try {
            while (true) {
                val changes = scope.awaitEvent(PointerPass.Main).changes
                var stillPressed = false
                for (i in 0 until changes.size) {
                    val change = changes[i] as PointerChange
                    // Only the pointer that made the initial down keeps the press alive; other
                    // pointers still pressed do not.
                    if (PointerIds.matches(change.id, down.id) && change.pressed) {
                        stillPressed = true
                        break
                    }
                }
                if (!stillPressed) {
                    break
                }
            }
        } finally {
            // The finally pairs onPressEnd with onPressStart even when cancellation interrupts the
            // event wait.
            tracker.onPressEnd()
        }
    }

    private suspend fun runThird(scope: PointerScope) {
        val down = TapGestures.awaitDownIn(scope, PointerPass.Main)
        val released = GestureSupport.awaitUp(scope, down, PointerPass.Initial) as Boolean
        // The short-circuit means owner is cast and queried only when released is false.
        if (!released && (owner as PopupState).active() == null) {
            (delegate as Callback).call()
        }
    }

    // Waits until all pointers are released, or stores why the press was given up.
    private suspend fun runFourth(scope: PointerScope) {
        val pass = owner as PointerPass
        val result = delegate as ResultHolder
        while (true) {
            val event = scope.awaitEvent(pass)
            val changes = event.changes
            val size = changes.size
            var index = 0
            // This counts the leading released changes. For example, with three changes that are
            // all released, index ends at 3, equals size, and the first change is reported.
            while (index < size && PointerUtils.isReleased(changes[index] as PointerChange)) {
                index++
            }
            if (index == size) {
                result.value = PressReleased(changes[0] as PointerChange)
                return
            }
            // This is checked after the all-released test, so a full release takes precedence over
            // an event of type 2.
            if (event.type == 2) {
                result.value = PressExited
                return
            }
            for (i in 0 until changes.size) {
                val change = changes[i] as PointerChange
                // Any consumed change, or one outside the node size widened by the touch padding,
                // cancels the press.
                if (change.isConsumed() || PointerUtils.isOutside(change, scope.node.size, scope.touchPadding())) {
                    result.value = PressCancelled
                    return
                }
            }
            // A second wait on the Final pass lets later handlers consume the event, which also
            // cancels. Otherwise the loop waits on the configured pass again.
            val finalChanges = scope.awaitEvent(PointerPass.Final).changes
            for (i in 0 until finalChanges.size) {
                if ((finalChanges[i] as PointerChange).isConsumed()) {
                    result.value = PressCancelled
                    return
                }
            }
        }
    }
}
