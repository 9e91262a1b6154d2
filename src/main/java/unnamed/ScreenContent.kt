/*
 * The composable pieces are function objects that take the composer as an argument. Many choose
 * their behaviour from a kind byte given at construction, and they read and write MutableState
 * holders owned by the screen that built them. label, textButton and click are the shared helpers;
 * click adapts a Unit lambda to the () -> Any? shape the buttons take. Clicks that change the
 * session or chat call into ChatViewModel (signOut, newChat, reportMessage). Navigation goes
 * through an open callback carrying one of the page constants, and PaneContent routes on them.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Composable content of the ChatScreensKt screens (dialog slots, button and menu contents, the page router), the markdown blocks and the clipboard local.

private const val TERMS_URL = "https://nimbus.example/terms"
/**
 * Page keys: TopBarMenu and SignInFooter pass them to open, and PaneContent compares page.value
 * against them to pick a section.
 */
const val PRIVACY_PAGE = "privacy"
const val LICENCES_PAGE = "licences"
const val DELETE_ACCOUNT_PAGE = "delete_account"

/**
 * A reply split for rendering: plain text, or code with its language. The language may be empty,
 * in which case the header shows "code".
 */
sealed class MarkdownBlock
class TextBlock(@JvmField val text: String) : MarkdownBlock()
class CodeBlock(@JvmField val language: String, @JvmField val code: String) : MarkdownBlock()

/** The clipboard local as ChatPane provides it. */
class SensitiveClipboard(clipboard: Clipboard) : Clipboard(clipboard.manager)

/** Text in the given style (else LocalTextStyle's), colour and line limit; the rest at their defaults. */
internal fun label(c: UiComposer, s: String, mod: Modifier? = null, style: TextStyleSpec? = null, color: Long = UNSPECIFIED_COLOR, weight: FontWeight? = null, maxLines: Int = Int.MAX_VALUE) =
    TextKt.Text(s, mod, color, 0L, weight, null, 0L, null, 0L, 1, true, maxLines, 1, style, c, 0, 0, if (style == null) 1 shl 17 else 0)

/**
 * Every text button here goes through this helper with just a click handler and its content
 * lambda.
 */
internal fun textButton(c: UiComposer, onClick: () -> Any?, content: UiComposableLambda) = Material.TextButton(onClick, null, false, null, null, null, content, c, 0, 508)

/**
 * Runs the body and returns Unit, matching the () -> Any? parameter the buttons expect.
 */
internal fun click(body: () -> Unit) = object : () -> Any? { override fun invoke(): Any = body().let { Unit } }

/**
 * The current Material colour scheme, read from its composition local.
 */
private fun scheme(c: UiComposer) = c.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme

/** 0: code block header (language, copy); 11: send/stop icon; 12: account-number check text; 13: resend countdown; 24: kotlin split's delimiter search. */
class InlineContent(private val o: Any?, private val kind: Byte) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? {
        // Kind 24 draws nothing. It finds the first of the delimiters in o at or after index b and
        // returns its index and length, or null. For example, "a**b" with ["**"] from 0 gives (1,
        // 2).
        if (kind.toInt() == 24) return (a as CharSequence).findAnyOf(o as List<String>, b as Int)?.let { Pair(it.first, it.second.length) }
        val c = a as UiComposer
        // Any kind not listed falls to the else branch, which reads o as the countdown state, so
        // 42 shows "Resend code in 42 s".
        when (kind.toInt()) {
            // A full-width row: the language label takes the leftover width with weight 1, and the
            // copy button for the block's code sits after it.
            0 -> Ui.box(c, Material.padding(Sizes.FillMaxWidth, 12f, 0f, 0f, 0f, 0), RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 0)) {
                ChatScreensKt.Caption((o as CodeBlock).language.ifEmpty { "code" }, LayoutWeightElement(1f, true), null, c, 0, 4)
                ChatScreensKt.CopyButton(o.code, null, null, null, c, 0, 14)
            }
            // isStreaming decides the content: Stop while a reply streams, and the send icon
            // otherwise.
            11 -> (o as ChatViewModel).isStreaming().let { stop ->
                c.group(if (stop) 1 else 2) {
                    if (stop) label(c, "Stop") else IconKt.Icon(Saveables.painterResource(2130968597, c), "Send", ComposableSingletons.graphicsLayer(EmptyModifier.INSTANCE, 180f, null, 0), 0L, c, 0, 8)
                }
            }
            12 -> label(c, (o as AccountStatus).message)
            else -> label(c, "Resend code in ${(o as MutableIntState).intValue} s")
        }
        return Unit
    }
}

/** Dialog dismiss buttons (1 sign-out, 2 new chat, 3 report) and, 4/5, the show/hide toggle of a secret field. */
class DismissButton(private val state: MutableState<Any?>, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any {
        val c = a as UiComposer
        // Kinds 1 to 3 each give the same dialog state a different FlagSetter. Any other kind
        // draws the consent toggle, which flips the boolean held in state.
        when (kind.toInt()) {
            1 -> textButton(c, FlagSetter(state, 8), ComposableSingletons.signOutDismiss)
            2 -> textButton(c, FlagSetter(state, 15), ComposableSingletons.newChatDismiss)
            3 -> textButton(c, FlagSetter(state, 16), ComposableSingletons.reportDismiss)
            else -> ChatScreensKt.ConsentButton(ChatScreensKt.isOn(state), click { ChatScreensKt.setFlag(state, !ChatScreensKt.isOn(state)) }, c, 0)
        }
        return Unit
    }
}

/** Dialog confirm buttons: 0 signs out, 1 starts a new chat; both close their dialog. */
class ConfirmButton(private val kind: Byte, private val vm: ChatViewModel, private val dialog: MutableState<Any?>) : (Any?, Any?) -> Any? {
    /**
     * The dialog flag is cleared before the action runs. Any kind other than 0 starts a new chat.
     */
    override fun invoke(a: Any?, b: Any?): Any = textButton(a as UiComposer, click {
        ChatScreensKt.clearFlag(dialog)
        if (kind.toInt() == 0) vm.signOut() else vm.newChat()
    }, if (kind.toInt() == 0) ComposableSingletons.signOutConfirm else ComposableSingletons.newChatConfirm)
}

/** Report dialog confirm: reports the chosen passage and closes the dialog. */
class ReportConfirmButton(private val report: (Any?, Any?) -> Any?, private val target: ChatMessage, private val text: MutableState<Any?>, private val message: MutableState<Any?>) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = textButton(a as UiComposer, click {
        // The excerpt sent is the preview text the user settled on. Setting message to null then
        // drops the dialog's target.
        report.invoke(target, ChatScreensKt.getText(text))
        message.value = null
    }, ComposableSingletons.reportConfirm)
}

/** 0: the report dialog's passage chooser (start, middle, end) and preview; 3: report(message, excerpt) in the scope, told by a toast. */
class ReportPassage private constructor(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Byte) : (Any?, Any?) -> Any? {
    constructor(target: ChatMessage, mode: MutableState<Any?>, text: MutableState<Any?>, kind: Byte) : this(target, mode, text as Any?, kind)
    constructor(scope: CoroutineScope, vm: ChatViewModel, ctx: Context, kind: Byte) : this(scope, vm, ctx as Any?, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Kind 3 launches in the given scope. runCatching turns any failure, cancellation
        // included, into false, so the toast then says the report could not be sent.
        if (kind.toInt() == 3) return (a as CoroutineScope).launch {
            val ok = runCatching { (b as ChatViewModel).reportMessage(first as ChatMessage, second as String) }.getOrDefault(false)
            Toast.makeText(c as Context, if (ok) "Reported." else "Could not send the report.", Toast.LENGTH_SHORT).show()
        }
        val composer = first as UiComposer
        val target = a as ChatMessage
        val mode = b as MutableState<Any?>
        val text = c as MutableState<Any?>
        Ui.box(composer, EmptyModifier.INSTANCE, ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(8f), Alignment.Start, composer, 0)) {
            // The chooser appears only for messages over 1500 characters. A 4000-character reply
            // gets Start, Middle and End, and each button stores its mode and sets the preview to
            // truncateToLimit for that mode.
            composer.group(if (target.text.length > 1500) 1 else 0) {
                if (target.text.length > 1500) Ui.box(composer, EmptyModifier.INSTANCE, RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 0)) {
                    // Buttons follow TruncateMode's declaration order. Each label is the
                    // lower-cased name with a capital first letter, so MIDDLE shows Middle, set in
                    // semi-bold when it is the chosen mode.
                    for (m in TruncateMode.entries) textButton(composer, click {
                        mode.value = m
                        text.value = ChatHelpers.truncateToLimit(target.text, m)
                    }, LambdaFactory.rememberComposableLambda(m.ordinal, { _: Any?, c2: Any?, _: Any? ->
                        label(c2 as UiComposer, m.name.lowercase().replaceFirstChar { it.uppercase() }, weight = if (mode.value == m) FontWeight.SemiBold else null)
                    }, composer))
                }
            }
            // The preview is capped at 12 lines in bodyMedium, however long the excerpt.
            label(composer, ChatScreensKt.getText(text), style = (composer.consume(TypeScaleLocal.CURRENT) as TypeScale).bodyMedium, maxLines = 12)
        }
        return Unit
    }
}

/** Sign-out dialog text. */
class SignOutDialogText(private val noAccountNumber: Boolean) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = label(a as UiComposer,
        if (noAccountNumber) "You can sign in again with your email or an API key." else "Keep your account number: you need it to sign in again.")
}

/** Message content: 0 the user's bubble, 1 the reply as markdown. */
class MessageContent(private val message: ChatMessage, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any {
        val c = a as UiComposer
        // Kind 1 renders the reply as markdown. Any other kind draws the user's bubble: a
        // secondaryContainer background with 16 rounded corners, padding 14 and 10, and
        // onSecondaryContainer text.
        if (kind.toInt() == 1) return ChatScreensKt.RenderMarkdown(message.text, c, 0)
        val s = scheme(c)
        return label(c, message.text, Material.padding(Effects.background(EmptyModifier.INSTANCE, s.secondaryContainer, RoundedCornerShapeKt.RoundedCornerShape(16f)), 14f, 10f), color = s.onSecondaryContainer)
    }
}

/** ChatPane's content: the open page (privacy, licences, delete account; back shows the page under it), else sign-in or chat. */
class PaneContent(private val page: MutableState<Any?>, private val under: MutableState<Any?>, private val vm: ChatViewModel, private val open: (Any?) -> Any?, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any {
        val c = a as UiComposer
        // back restores the page stored under the current one and forgets it, so back works one
        // level deep: a second back returns to sign-in or chat.
        val back = click { page.value = under.value; under.value = null }
        // With no page open, the session decides the screen: sign-in when getSession is null, and
        // the chat otherwise.
        when (page.value) {
            PRIVACY_PAGE -> ChatScreensKt.PrivacySection(back, c, 0)
            LICENCES_PAGE -> ChatScreensKt.LicencesSection(back, c, 0)
            // Confirming deletion clears both page slots before signOut, so no page stays over the
            // sign-in screen afterwards.
            DELETE_ACCOUNT_PAGE -> ChatScreensKt.DeleteAccountSection(vm, click { page.value = null; under.value = null; vm.signOut() }, back, c, 0)
            else -> if (vm.getSession() == null) ChatScreensKt.SignInScreen(vm, open, c, 0) else ChatScreensKt.ChatScreen(vm, open, c, 0)
        }
        return Unit
    }
}

/** 1: the menu button's credits label; 2: the copy button's label; 3: the jump-to-latest button. */
class ButtonContent(private val a: Any?, private val b: Any?, private val kind: Byte) : (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val c = composer as UiComposer
        when (kind.toInt()) {
            // Kind 1: b is the credits text, kept to one line.
            1 -> label(c, b as String, maxLines = 1)
            // Kind 2: a is the text style and b the copied flag, so the label reads Copied until
            // CopiedResetEffect clears the flag.
            2 -> label(c, if (ChatScreensKt.isOn(b as MutableState<Any?>)) "Copied" else "Copy", style = a as TextStyleSpec)
            else -> scheme(c).let { s ->
                IconButtonKt.FilledIconButton(0, ComposableSingletons.jumpToLatestIcon, click { (a as CoroutineScope).launch { (b as LazyListState).scrollToItem(0) } }, c, IconButtonColors(s.secondaryContainer, s.onSecondaryContainer, s.secondaryContainer, s.onSecondaryContainer), null, null, true)
            }
        }
        return Unit
    }
}

/** The top-bar menu; each item closes the menu first. */
class TopBarMenu(private val vm: ChatViewModel, private val fromStore: Boolean, private val ctx: Context, private val onNewChat: () -> Any?, private val open: (Any?) -> Any?,
          private val showSignOut: MutableState<Any?>, private val menuOpen: MutableState<Any?>) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val c = composer as UiComposer
        fun item(text: UiComposableLambda, action: () -> Unit) = DropdownMenuKt.DropdownMenuItem(text, click { ChatScreensKt.setFlag(menuOpen, false); action() }, c)
        // Buy credits is offered only when fromStore is true and the account is not unlimited.
        val buy = fromStore && !vm.isUnlimited()
        c.group(if (buy) 1 else 0) { if (buy) item(ComposableSingletons.menuBuyCredits) { SiteLinkAction(ctx, vm, 0).invoke() } }
        item(ComposableSingletons.menuNewChat) { onNewChat.invoke() }
        item(ComposableSingletons.menuPrivacy) { open.invoke(PRIVACY_PAGE) }
        item(ComposableSingletons.menuTerms) { openTerms(ctx, vm) }
        item(ComposableSingletons.menuDeleteAccount) { open.invoke(DELETE_ACCOUNT_PAGE) }
        item(ComposableSingletons.menuLicences) { open.invoke(LICENCES_PAGE) }
        // Sign out only raises the confirm dialog's flag; signOut itself runs from ConfirmButton.
        item(ComposableSingletons.menuSignOut) { ChatScreensKt.setFlag(showSignOut, true) }
        return Unit
    }
}

@Suppress("UNCHECKED_CAST")
private fun openTerms(ctx: Context, vm: ChatViewModel) = ChatScreensKt.openLink(ctx, StateAction(vm.errorMessage as MutableState<Any?>, 11), TERMS_URL)

/** The sign-in footer: privacy, terms, licences. */
class SignInFooter(private val open: (Any?) -> Any?, private val ctx: Context, private val vm: ChatViewModel, kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val c = composer as UiComposer
        // Privacy and licences open in-app pages through open, while terms go through openTerms.
        textButton(c, click { open.invoke(PRIVACY_PAGE) }, ComposableSingletons.privacyLink)
        textButton(c, click { openTerms(ctx, vm) }, ComposableSingletons.termsLink)
        textButton(c, click { open.invoke(LICENCES_PAGE) }, ComposableSingletons.licencesLink)
        return Unit
    }
}

/** LabeledButton's content: a small progress indicator while loading, else the label. */
class LabeledButtonContent(private val text: String, private val loading: Boolean) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val c = composer as UiComposer
        c.group(if (loading) 1 else 2) {
            // While loading, a small spinner in the scheme's onPrimary colour takes the label's
            // place.
            if (loading) ProgressIndicatorKt.CircularProgressIndicator(Sizes.size(EmptyModifier.INSTANCE, 20f), scheme(c).onPrimary, 2f, 0L, 0, 0f, c, 0) else label(c, text)
        }
        return Unit
    }
}

/** The secret field toggle's label. */
class SecretToggleLabel(private val selected: Boolean) : (Any?, Any?, Any?) -> Any? {
    /**
     * selected means the secret is visible, so the toggle offers Hide.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = label(composer as UiComposer, if (selected) "Hide" else "Show")
}
