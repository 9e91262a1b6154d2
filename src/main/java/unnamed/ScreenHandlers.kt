/*
 * Gives the chat and sign-in screens their callbacks as small function classes, and each class
 * picks its behaviour from a kind byte fixed at construction. Most of them first write Compose
 * MutableState boxes that the screens hold, such as flags, typed text and the sign-in mode string,
 * and then ask ChatViewModel to act. The mode state takes the strings "email", "api_key" and
 * "account_number". The sign-in actions move between these modes and empty the typed secret and
 * the shown-secret flag on the way back. Link actions send an opening failure into a state through
 * StateAction kind 11, and the semantics classes mark nodes as polite live regions.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// The ChatScreensKt lambdas that are not content: saveable factories, click and field handlers, semantics blocks.

private const val SITE = "https://nimbus.example"

/**
 * Adds one to the counter the screen holds; MessageAction calls it after every send and every
 * regenerate, so the count changes once per request.
 */
private fun bump(requests: MutableIntState) { requests.intValue++ }

/** rememberSaveable factories: the initial state of each saved value (27: the open page, 28: the page under it). */
class SavedStateFactory(private val kind: Byte) : () -> Any? {
    /**
     * Kinds 22 and 29 start false, kinds 23 to 25 start as empty text, and kind 26 starts the
     * sign-in mode at "email". Every other kind starts null, including 27 and 28.
     */
    override fun invoke(): Any? = Updater.mutableStateOf<Any?>(when (kind.toInt()) {
        22, 29 -> false
        23, 24, 25 -> ""
        26 -> "email"
        else -> null
    })
}

/** Flag setters: 6 opens the menu, 16 closes the report dialog, the rest clear their flag. */
class FlagSetter(private val state: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    /**
     * The assignment block returns Unit. Kind 16 writes null rather than false, so the state it
     * empties holds a value or nothing. Any kind other than 6 and 16 writes false, so an unknown
     * kind closes its flag and never opens it.
     */
    override fun invoke(): Any = run { state.value = when (kind.toInt()) { 6 -> true; 16 -> null; else -> false } }
}

/** 2: new chat (asks first when there is a chat); 3: send the email code. */
class ViewModelAction(private val kind: Byte, private val vm: ChatViewModel, private val state: MutableState<Any?>) : () -> Any? {
    override fun invoke(): Any = when (kind.toInt()) {
        // With no messages the chat is already empty, so newChat runs at once; otherwise only the
        // confirm flag is set and the dialog decides. Any other kind trims the typed address and
        // requests a code, and the cast throws if the state does not hold a String.
        2 -> if (vm.messages.isEmpty()) vm.newChat() else run { state.value = true }
        else -> vm.requestEmailCode((state.value as String).trim())
    }
}

/** 16: send, or stop while a reply streams; 17: report the message (a: Function1, b: ChatMessage); 18: retry the cut-off reply. */
class MessageAction(private val a: Any, private val b: Any, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        // Kind 17 calls a with b as its only argument, so a must take one argument.
        17 -> (a as (Any?) -> Any?)(b)
        // While a reply streams, the same button stops it and nothing is counted; otherwise it
        // sends and bumps the counter in b. Any other kind, such as 18, regenerates and bumps the
        // counter in the same way.
        16 -> if ((a as ChatViewModel).isStreaming()) a.stopReply() else { a.sendMessage(); bump(b as MutableIntState) }
        else -> { (a as ChatViewModel).regenerate(); bump(b as MutableIntState) }
    }
}

/** Sign-in actions over two states a and b (see each kind). */
class SignInAction(private val vm: ChatViewModel, private val a: MutableState<Any?>, private val b: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    /**
     * Any kind outside 0, 1, 2, 3 and 5 falls to the else branch, which empties both strings and
     * clears the session.
     */
    override fun invoke(): Any = when (kind.toInt()) {
        // Kinds 0 and 5 set flag b to false before signing in. Only the API key is trimmed; the
        // account number is passed exactly as typed.
        0 -> { b.value = false; vm.signInWithAccountNumber(a.value as String) }
        5 -> { b.value = false; vm.signInWithApiKey((a.value as String).trim()) }
        // Kind 1 sets mode b to "api_key" and kind 2 sets it to "account_number". Both reset flag
        // a and clear any error left over from the previous mode.
        1, 2 -> { b.value = if (kind.toInt() == 1) "api_key" else "account_number"; a.value = false; vm.setErrorMessage(null) }
        // Copies the typed code into b first, then hands a SubmitCodeLambda holding the view model
        // and that code to requestCompletion.
        3 -> { val code = a.value as String; b.value = code; vm.requestCompletion(SubmitCodeLambda(vm, code, null)) }
        else -> { a.value = ""; b.value = ""; vm.clearSession() }
    }
}

/** Back to the email mode from a secret mode, dropping what was typed. */
class BackToEmailAction(private val vm: ChatViewModel, private val input: MutableState<Any?>, private val showSecret: MutableState<Any?>, private val mode: MutableState<Any?>,
          kind: Byte) : () -> Any? {
    override fun invoke(): Any {
        // The next secret mode starts blank and hidden because the typed text and the shown-secret
        // flag are reset together with the mode. The error from the mode being left is cleared
        // last, and its result is returned.
        mode.value = "email"; input.value = ""; showSecret.value = false
        return vm.setErrorMessage(null)
    }
}

/** Resend the code to the pending address. */
class ResendCodeAction(private val vm: ChatViewModel, private val email: String, private val code: MutableState<Any?>, private val attempt: MutableState<Any?>,
          kind: Byte) : () -> Any? {
    override fun invoke(): Any {
        // Both code fields are emptied before the request, so the screen starts blank for the new
        // code.
        code.value = ""; attempt.value = ""
        return vm.requestEmailCode(email)
    }
}

/** Sign-in back: leaves a secret mode for the email mode, else drops the pending code. */
class SignInBackAction(private val vm: ChatViewModel, private val mode: MutableState<Any?>, private val apiKey: MutableState<Any?>, private val accountNumber: MutableState<Any?>,
          private val showSecret: MutableState<Any?>, private val code: MutableState<Any?>, kind: Byte) : () -> Any? {
    /**
     * Any mode other than "email" counts as secret. Leaving it returns to email and empties both
     * secret fields, so neither the key nor the number survives a later return.
     */
    override fun invoke(): Any = if (mode.value != "email") {
        mode.value = "email"; apiKey.value = ""; accountNumber.value = ""; showSecret.value = false
        vm.setErrorMessage(null)
    } else {
        // In email mode this empties the code and clears the session, which takes the screen back
        // to address entry, as the back test expects.
        code.value = ""
        vm.clearSession()
    }
}

/** Links: 0 buy credits, 1 get an account number, 2 get an API key; a failure shows as the chat error. */
class SiteLinkAction(private val ctx: Context, private val vm: ChatViewModel, private val kind: Byte) : () -> Any? {
    /**
     * vm.errorMessage is cast to MutableState<Any?> so that StateAction kind 11 can write a
     * failure into it. Kind 0 and kind 1 each pick their own path after SITE, and every other kind
     * uses the console path.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = ChatScreensKt.openLink(ctx, StateAction(vm.errorMessage as MutableState<Any?>, 11),
        SITE + when (kind.toInt()) { 0 -> "/credits"; 1 -> "/account"; else -> "/console" })
}

/** Links: 0 the deletion form, 1 the full privacy policy; a failure shows in linkError. */
class PageLinkAction(private val ctx: Context, private val linkError: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    /**
     * Kind 0 picks the deletion path and every other kind picks the privacy path. StateAction kind
     * 11 stores any failure value in linkError.
     */
    override fun invoke(): Any = ChatScreensKt.openLink(ctx, StateAction(linkError, 11),
        SITE + if (kind.toInt() == 0) "/account/delete" else "/privacy")
}

/** Whether the list is scrolled away from the latest message (item 0 of the reversed list). */
class ScrolledAwayCheck(private val list: LazyListState, private val thresholdPx: Int, kind: Byte) : () -> Any? {
    /**
     * In the reversed list, index 0 is the newest message. So any later first index counts as
     * away, and so does scrolling more than thresholdPx into item 0. For example, index 0 with
     * offset 30 and a threshold of 40 still counts as at the latest.
     */
    override fun invoke(): Any = list.getFirstVisibleItemIndex() > 0 || list.getFirstVisibleItemScrollOffset() > thresholdPx
}

/**
 * Saves every edit of the message field as the draft; the cast needs a String. The restart test
 * later finds this draft back in the field.
 */
class DraftChange(private val vm: ChatViewModel, kind: Byte) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any = vm.saveDraft(a as String)
}

/** 5: the copy button's semantics; 6, 7, 8, 11: the state takes the value (field edits, link errors). */
class StateAction(private val state: MutableState<Any?>, private val kind: Byte) : (Any?) -> Any? {
    /**
     * Kind 5 makes the node a polite live region and describes it as "Copied" only while the state
     * holds true. Every other kind stores the argument as the new state value and returns Unit.
     */
    override fun invoke(a: Any?): Any = if (kind.toInt() == 5) (a as SemanticsScope).run {
        liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        stateDescription = if (state.value == true) "Copied" else null
    } else run { state.value = a }
}

/** Keyboard action: runs the field's submit. */
class KeyboardSubmit(private val submit: () -> Any?, kind: Byte) : (Any?) -> Any? {
    /**
     * Ignores the keyboard argument and runs submit, so the keyboard action and the button share
     * one path.
     */
    override fun invoke(a: Any?): Any? = submit.invoke()
}

/** 0: the code field keeps up to 6 digits (a shorter code may be submitted again); 1: opens a page over the current one. */
class ValueAction(private val a: MutableState<Any?>, private val b: MutableState<Any?>, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any = if (kind.toInt() == 0) {
        // Keeps the digits only and then takes the first six; for example, "12a3456789" becomes
        // "123456".
        val code = (value as String).filter { it in '0'..'9' }.take(6)
        a.value = code
        if (code.length < 6) b.value = ""
        Unit
    } else {
        // Kind 1 saves the current page into b before a takes the new one, so b always holds the
        // page that was showing just before.
        b.value = a.value
        run { a.value = value }
    }
}

/** Report a message: short ones directly, long ones through the passage dialog. */
class ReportAction(private val report: (Any?, Any?) -> Any?, private val mode: MutableState<Any?>, private val text: MutableState<Any?>, private val target: MutableState<Any?>,
         kind: Byte) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        val m = a as ChatMessage
        // A message of at most 1500 characters is reported whole, with the message and its full
        // text passed to report.
        if (m.text.length <= 1500) return report.invoke(m, m.text)
        // A longer message opens the passage dialog at TruncateMode.START. The text is cut by
        // truncateToLimit, and the message is kept as the target for the dialog.
        mode.value = TruncateMode.START
        text.value = ChatHelpers.truncateToLimit(m.text, TruncateMode.START)
        target.value = m
        return Unit
    }
}

/** The reversed message list, latest message first: it hides its actions while streaming and offers retry when cut off. */
class MessageListContent(private val vm: ChatViewModel, private val onReport: (Any?) -> Any?, private val requests: MutableIntState, kind: Byte) : (Any?) -> Any? {
    /**
     * Builds items over the message count with no keys and no content types. Position i maps to
     * messages[size - 1 - i], so with 3 messages, i = 0 shows messages[2].
     */
    override fun invoke(a: Any?): Any = (a as LazyScope).items(vm.messages.size, null, null, UiComposableLambda(-1482763013, true,
        { _: Any?, i: Any?, c: Any?, _: Any? ->
            val last = i == 0
            // Only item 0, the newest message, hides its actions while streaming. It also gets the
            // retry action, and only while canRegenerate holds.
            ChatScreensKt.MessageBubble(vm.messages[vm.messages.size - 1 - i as Int], last && vm.isStreaming(), onReport,
                if (last && vm.canRegenerate()) MessageAction(vm, requests, 18) else null, c as UiComposer, 0)
        }))
}

/** While a secret mode shows, the window is marked secure; disposing clears it. */
class SecureWindowEffect(kind: Byte, private val ctx: Context, private val secret: Boolean) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any {
        // Unwraps ContextWrapper layers until it reaches an Activity or a plain Context. With no
        // Activity the window is null and no flag is touched.
        var c: Context? = ctx
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        val window = (c as? Activity)?.window
        // A non-secret effect neither adds nor clears the flag, so its dispose leaves alone any
        // flag set by another effect.
        if (secret) window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        return (a as DisposableEffectScope).onDispose { if (secret) window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
}

/** Semantics: errors and the replying row are announced (2, 3: fields, nothing to set here). */
class LiveRegionSemantics(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any {
        // Kinds 2 and 3 return without touching the scope. Every other kind makes the node a
        // polite live region, so changes to it are announced.
        if (kind.toInt() != 2 && kind.toInt() != 3) (a as SemanticsScope).liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        return Unit
    }
}

/** Semantics: 28 names the menu button, 29 announces the link error. */
class DescriptionSemantics(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any {
        // Every kind other than 28 makes the node a polite live region instead.
        if (kind.toInt() == 28) (a as SemanticsScope).contentDescription = "Menu"
        else (a as SemanticsScope).liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        return Unit
    }
}

class LoadingSemantics(private val loading: Boolean) : (Any?) -> Any? {
    /**
     * Sets the "Loading" description while loading is true and removes it otherwise.
     */
    override fun invoke(a: Any?): Any = (a as SemanticsScope).run { stateDescription = if (loading) "Loading" else null }
}
