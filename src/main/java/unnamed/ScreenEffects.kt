package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

// Suspend blocks of the ChatScreensKt screens: effect bodies and the licence loader.

/** Scrolls to the latest message (item 0 of the reversed list) on a scroll request, or when messages came while it was showing. */
class ep0(private val vm: ChatViewModel, private val list: vj0, private val requests: b01, private val followed: b01, private val knownCount: b01,
          private val showScrollButton: ej1<*>, completion: Continuation<*>?) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        val count = vm.messages.size
        if (requests.h() != followed.h() || count > knownCount.h() && showScrollButton.getValue() != true) list.scrollToItem(0)
        followed.i(requests.h())
        knownCount.i(count)
        return Unit
    }
}

/** Resets the copy button's flag after two seconds. */
class qs(private val copied: st0<Any?>, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        if (ChatScreensKt.isOn(copied)) {
            delay(2000)
            ChatScreensKt.clearFlag(copied)
        }
        return Unit
    }
}

/** The licence text from the app's assets. */
class i(private val ctx: Context, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    override suspend fun run(input: Any?): Any = ctx.assets.open("licences.txt").bufferedReader().use { it.readText() }
}

/** Loads the licence text off the main thread into the state. */
class wh1(private val loader: (Any?, Any?) -> Any?, private val text: st0<Any?>, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        text.setValue(Bridge.withContext(Dispatchers.IO, loader))
        return Unit
    }
}

/** The resend countdown: once a second, the whole seconds left until expiresAt (rounded up). */
class g(private val expiresAt: Long?, private val secondsLeft: b01, completion: Continuation<*>?, kind: Byte) : SuspendBlock() {
    override suspend fun run(input: Any?): Any {
        while (secondsLeft.h() > 0) {
            delay(1000)
            secondsLeft.i(maxOf(0L, ((expiresAt ?: 0L) - System.currentTimeMillis() + 999) / 1000).toInt())
        }
        return Unit
    }
}
