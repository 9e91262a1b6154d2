/*
 * Each block is a SuspendBlock whose run is started by the screen effect that owns it. None keeps
 * state of its own: each reads and writes the Compose state holders or view model handed in at
 * construction. Waiting uses delay, which is cancellable, so cancelling the owning effect stops a
 * countdown or a pending reset.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

// Suspend blocks of the ChatScreensKt screens: effect bodies and the licence loader.

/** Scrolls to the latest message (item 0 of the reversed list) on a scroll request, or when messages came while it was showing. */
class ScrollToLatestEffect(private val vm: ChatViewModel, private val list: LazyListState, private val requests: MutableIntState, private val followed: MutableIntState, private val knownCount: MutableIntState,
          private val showScrollButton: State<*>, completion: Continuation<*>?) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        val count = vm.messages.size
        // A scroll happens when a request came since the last run (requests differs from
        // followed). It also happens when the count grew while the jump button was not showing: 10
        // known, 11 now and the button hidden means scroll. Both markers then catch up, so the
        // same change is not followed twice.
        if (requests.intValue != followed.intValue || count > knownCount.intValue && showScrollButton.value != true) list.scrollToItem(0)
        followed.intValue = requests.intValue
        knownCount.intValue = count
        return Unit
    }
}

/** Resets the copy button's flag after two seconds. */
class CopiedResetEffect(private val copied: MutableState<Any?>, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        // Only a set flag starts the two-second wait. When the flag is off, the run ends at once.
        if (ChatScreensKt.isOn(copied)) {
            delay(2000)
            ChatScreensKt.clearFlag(copied)
        }
        return Unit
    }
}

/** The licence text from the app's assets. */
class LicenceLoader(private val ctx: Context, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    /**
     * Reads the whole asset into memory. use closes the reader even when reading fails, and a
     * missing asset throws.
     */
    override suspend fun run(input: Any?): Any = ctx.assets.open("licences.txt").bufferedReader().use { it.readText() }
}

/** Loads the licence text off the main thread into the state. */
class LicenceLoadEffect(private val loader: (Any?, Any?) -> Any?, private val text: MutableState<Any?>, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        // Bridge.withContext runs the loader on Dispatchers.IO, and its result becomes the state's
        // value.
        text.value = Bridge.withContext(Dispatchers.IO, loader)
        return Unit
    }
}

/** The resend countdown: once a second, the whole seconds left until expiresAt (rounded up). */
class CountdownEffect(private val expiresAt: Long?, private val secondsLeft: MutableIntState, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        // The loop never starts at 0, and each tick waits a second before recomputing from the
        // clock rather than subtracting one, so pauses do not cause drift.
        while (secondsLeft.intValue > 0) {
            delay(1000)
            // The +999 rounds up: 2500 ms left gives 3, 1 ms gives 1, and any time past expiry
            // clamps to 0. A null expiresAt counts as 0, so the countdown ends on the first tick.
            secondsLeft.intValue = maxOf(0L, ((expiresAt ?: 0L) - System.currentTimeMillis() + 999) / 1000).toInt()
        }
        return Unit
    }
}
