/*
 * Holds the recompose callbacks for the chat screen composables. Each class captures the arguments
 * of one call together with its changed bits, and when invoked with a composer it calls the same
 * ChatScreensKt function again with them; the second invoke argument is ignored. Every restart
 * passes restartFlags(changed), which sets bit 0 of the stored bits before
 * CoreUtils.updateChangedFlags. The classes that also store a mask pass it on unchanged. Two of
 * the classes choose between two composables by their kind.
 */
package unnamed

// Restart lambdas of the ChatScreensKt composables (stored in RestartScope.updateScope): compose again with the stored arguments.

internal fun restartFlags(changed: Int) = CoreUtils.updateChangedFlags(changed or 1)

class RenderMarkdownRestart(private val text: String?, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.RenderMarkdown(text, a as UiComposer, restartFlags(changed))
}

/**
 * ChatPane takes only the view model, so its restart stores nothing else.
 */
class ChatPaneRestart(private val vm: ChatViewModel, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.ChatPane(vm, a as UiComposer, restartFlags(changed))
}

/**
 * Kind 0 composes ChatScreen again, and any other kind composes SignInScreen, both with the same
 * view model and handler.
 */
class ScreenRestart(private val vm: ChatViewModel, private val handler: ((Any?) -> Any?)?, private val changed: Int, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any =
        if (kind.toInt() == 0) ChatScreensKt.ChatScreen(vm, handler, a as UiComposer, restartFlags(changed))
        else ChatScreensKt.SignInScreen(vm, handler, a as UiComposer, restartFlags(changed))
}

/**
 * Only changed gets bit 0 set; mask goes through exactly as it was captured.
 */
class CopyButtonRestart(private val text: String?, private val modifier: Modifier?, private val padding: PaddingValues?, private val style: TextStyleSpec?,
          private val changed: Int, private val mask: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.CopyButton(text, modifier, padding, style, a as UiComposer, restartFlags(changed), mask)
}

class DeleteAccountRestart(private val vm: ChatViewModel, private val onSignOut: (() -> Any?)?, private val onClose: (() -> Any?)?, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.DeleteAccountSection(vm, onSignOut, onClose, a as UiComposer, restartFlags(changed))
}

/**
 * Kind 0 restarts PrivacySection and any other kind restarts LicencesSection, each with the same
 * back callback.
 */
class PageRestart(private val onBack: (() -> Any?)?, private val changed: Int, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any =
        if (kind.toInt() == 0) ChatScreensKt.PrivacySection(onBack, a as UiComposer, restartFlags(changed))
        else ChatScreensKt.LicencesSection(onBack, a as UiComposer, restartFlags(changed))
}

class MessageBubbleRestart(private val message: ChatMessage?, private val hideActions: Boolean, private val onReport: ((Any?) -> Any?)?, private val onRetry: (() -> Any?)?,
          private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.MessageBubble(message, hideActions, onReport, onRetry, a as UiComposer, restartFlags(changed))
}

class CaptionRestart(private val text: String?, private val modifier: Modifier?, private val align: TextAlign?, private val changed: Int, private val mask: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.Caption(text, modifier, align, a as UiComposer, restartFlags(changed), mask)
}

class VerticalSpacerRestart(private val size: Float, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.VerticalSpacer(size, a as UiComposer, restartFlags(changed))
}

class ConsentButtonRestart(private val selected: Boolean, private val onClick: (() -> Any?)?, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.ConsentButton(selected, onClick, a as UiComposer, restartFlags(changed))
}

/**
 * kind is not stored; only the content lambda and changed are kept.
 */
class AppThemeRestart(private val content: UiComposableLambda?, private val changed: Int, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.AppTheme(content, a as UiComposer, restartFlags(changed))
}

class LabeledButtonRestart(private val label: String?, private val enabled: Boolean, private val loading: Boolean, private val onClick: (() -> Any?)?,
          private val changed: Int, private val mask: Int) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any = ChatScreensKt.LabeledButton(label, enabled, loading, onClick, a as UiComposer, restartFlags(changed), mask)
}
