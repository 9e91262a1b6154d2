/*
 * Shows the chat. onCreate builds the view model over a PrefStore and gives a FrameLayout to
 * ComposeHost, which draws ChatPane inside AppTheme. Back presses go to the host first and reach
 * the default handling only when it declines them, and onDestroy disposes the host.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

/** The start: the chat pane in the app theme, on a view model with its storage. */
class MainActivity : Activity() {
    lateinit var viewModel: ChatViewModel
    private lateinit var host: ComposeHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new view model is made on every onCreate, including after a configuration change.
        viewModel = ChatViewModel(application, PrefStore(this))
        val content = FrameLayout(this)
        setContentView(content)
        host = ComposeHost.setContent(content, { c, _ ->
            ChatScreensKt.AppTheme(LambdaFactory.rememberComposableLambda(-1, { c2: Any?, _: Any? -> ChatScreensKt.ChatPane(viewModel, c2 as UiComposer, 0) }, c as UiComposer), c, 0)
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!host.onBackPressed()) super.onBackPressed()
    }

    override fun onDestroy() {
        host.dispose()
        super.onDestroy()
    }
}
