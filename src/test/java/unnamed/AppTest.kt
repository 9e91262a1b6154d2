/*
 * Drives MainActivity through AppDriver against a fresh ApiServer for each test. Each test mints
 * its own accounts through the server's developer paths and reads back what the server recorded,
 * such as sent codes and reports. The base property points the app at the server; offline() points
 * it at a closed port, and tests set it back to reach the server again. Fields are found by their
 * hints, which message, number and key hold, and flows wait on shown text. While a streaming reply
 * keeps the looper busy, step runs the looper one task at a time instead.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The jobs through the screens: MainActivity driven by what it shows, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val server = ApiServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    private val base = "http://127.0.0.1:${server.port()}"
    private val message = "Message Quillo 2"
    private val number = "XXXX-XXXX-XXXX-XXXX-XXXX-XXXX"
    private val key = "quillo_sk_..."

    @Before fun base() { System.setProperty("nimbo.api.base", base) }
    @After fun stop() { server.stop(); System.clearProperty("nimbo.api.base") }

    /**
     * A new AuthClient with no key calls the developer paths, and the identity callback returns
     * the parsed body.
     */
    private fun dev(path: String, body: JSONObject? = null) =
        runBlocking { AuthClient().sendRequest(path, body, null, null, { j, _ -> j }) as JSONObject }

    /**
     * options go to the server when minting; tests pass credits or unlimited.
     */
    private fun mint(options: JSONObject = JSONObject()) = dev("/__example/accounts", options).getString("accountNumber")

    /**
     * Returns the driver so calls can chain, and waits for the chat's Send button before
     * returning.
     */
    private fun signIn(d: AppDriver = AppDriver(), options: JSONObject = JSONObject()) = d.apply {
        click("Use an account number")
        type(number, mint(options))
        click("Continue")
        await("chat") { has("Send") }
    }

    private fun send(d: AppDriver, text: String) {
        d.type(message, text)
        d.click("Send")
        // Waits on isStreaming rather than on text, so a send that ends in an error row also
        // counts as done.
        d.await("reply") { !d.activity.viewModel.isStreaming() }
    }

    /** Restarts onto a chat stored as the app saves it. */
    private fun restartWith(d: AppDriver, vararg messages: ChatMessage) {
        // Writes the chat under the "chat" key in the encoding the app uses, then restarts. The
        // wait needs both the messages and the signed-in user.
        PrefStore(app).put(DefaultSerializer.encode(messages.toList()), "chat")
        d.restart()
        d.await("restored") { d.activity.viewModel.messages.size == messages.size && d.activity.viewModel.getCurrentUser() != null }
    }

    /** Runs the main looper one task at a time (a streaming reply keeps idle() busy) until [done]. */
    private fun step(done: () -> Boolean) {
        // idle() does not return while a reply streams, but runOneTask returns after each task, so
        // done is checked between chunks.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) { assertTrue(System.currentTimeMillis() < end); shadowOf(Looper.getMainLooper()).runOneTask() }
    }

    private fun menu(d: AppDriver, item: String) { d.click("Menu"); d.click(item) }
    private fun back(d: AppDriver) { d.activity.onBackPressed(); d.idle() }
    /**
     * Reads FLAG_SECURE from the window attributes that SecureWindowEffect changes.
     */
    private fun secure(d: AppDriver) = d.activity.window.attributes.flags and FLAG_SECURE != 0
    /**
     * nextStartedActivity takes the recorded intent off the list, so each call returns the next
     * one started.
     */
    private fun opened() = shadowOf(app).nextStartedActivity
    private fun offline() = System.setProperty("nimbo.api.base", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
    private fun field(d: AppDriver, hint: String) = (d.find(hint) as EditText).text.toString()

    @Test fun startShowsSignInThenChatRefreshed() {
        val d = AppDriver()
        assertTrue(d.has("Sign in to chat with Nimbo 2.") && d.find("you@example.com") is EditText)
        // The minted 12.34 credits show with two decimals.
        signIn(d, JSONObject().put("credits", 12.34))
        // The model status is set after sign-in, so only the refresh at restart can show it.
        dev("/__example/model-status", JSONObject().put("state", "offline"))
        d.restart()
        d.await("refreshed") { d.has("12.34 credits") && d.has("Nimbus 2 is starting. This can take up to an hour.") }
    }

    @Test fun emailCodeSignIn() {
        val d = AppDriver()
        d.type("you@example.com", "ann@mail.example")
        d.click("Send code")
        d.click("Use another email")
        d.click("Send code")
        d.await("code sent") { d.has("Enter the 6-digit code sent to ann@mail.example.") }
        d.type("000000", "000000")
        d.await("wrong code") { d.has("That code is wrong or has expired.") }
        d.activity.viewModel.resendAt = System.currentTimeMillis() + 1000 // the countdown's last second
        // idleFor moves the looper 100 ms per check, so the countdown's ticks run until Resend
        // code shows.
        d.await("countdown") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); d.has("Resend code") }
        d.click("Resend code")
        d.await("countdown restarted") { d.texts().any { it.startsWith("Resend code in ") } }
        // The code is read after the resend, so it is the latest one sent.
        val code = dev("/__example/outbox?email=ann@mail.example").getString("code")
        // No button is clicked: typing all six digits submits the code, which must then fail
        // without a connection.
        offline()
        d.type("000000", code)
        d.await("no connection") { d.has("No connection. Check the network and try again.") }
        System.setProperty("nimbo.api.base", base)
        // With the server back, Sign in submits the same code again.
        d.click("Sign in")
        d.await("signed in") { d.has("Ask Nimbo 2 anything") }
    }

    @Test fun apiKeySignIn() {
        // A real key is made directly through the client from a minted account, without the UI.
        val real = runBlocking { AuthClient().let { it.provisionConsole(it.signInWithAccountNumber(mint())) } }.first
        val d = AppDriver()
        d.click("Use an API key instead")
        // The key is masked at first; Show removes the transformation and turns into Hide.
        assertTrue((d.find(key) as EditText).transformationMethod is PasswordTransformationMethod)
        d.click("Show")
        assertTrue(d.has("Hide") && (d.find(key) as EditText).transformationMethod == null)
        d.type(key, "nope")
        d.click("Continue")
        d.await("rejected") { d.has("That is not an API key. Keys start with vuto_sk_ and have 51 characters.") }
        d.type(key, real)
        d.click("Continue")
        d.await("signed in") { d.has("Ask Nimbo 2 anything") && d.has("5.00 credits") }
    }

    @Test fun accountNumberStatusAndSignIn() {
        val d = AppDriver()
        d.click("Use an account number")
        val n = mint()
        // Ten characters show "10 / 24". One changed character fails the check, and 25 characters
        // are too long. The number split into fours by dashes still counts as 24.
        for ((typed, status) in listOf(n.take(10) to "10 / 24 characters", "7K2M9QH4TX8RB3NV5CW1ZD6Q" to "Check for a typo in your account number.",
                n + "A" to "Too long (25 / 24 characters).", n.chunked(4).joinToString("-") to "24 / 24 · Ready to sign in")) {
            d.type(number, typed)
            assertTrue(status, d.has(status))
        }
        d.click("Continue")
        d.await("signed in") { d.has("Ask Nimbo 2 anything") }
        // The stored number equals the minted one without dashes, so the typed dashes were
        // dropped.
        assertEquals(n, d.activity.viewModel.getCurrentUser()!!.accountNumber)
    }

    @Test fun chatRendersStreamedMarkdown() {
        val d = signIn()
        send(d, "What is a monad?")
        d.await("reply") { d.has("That is all.") }
        // The user's message sits above the reply in the shown order.
        assertTrue(d.texts().indexOf("What is a monad?") < d.texts().indexOfFirst { it.startsWith("Answer") })
        val text = (d.views().first { it is TextView && it.text.startsWith("Answer") } as TextView).text as Spanned
        // Maps each span of the given kind to the text it covers.
        fun spanned(kind: Class<*>) = text.getSpans(0, text.length, kind).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        assertTrue(spanned(StyleSpan::class.java).containsAll(listOf("Answer", "What is a monad?")))
        // Only "low" carries a TypefaceSpan, so no other part of the reply is set in that
        // typeface.
        assertEquals(listOf("low"), spanned(TypefaceSpan::class.java))
        assertTrue(text.contains("• Your message has 4 words."))
        val header = d.find("text")!!.parent as ViewGroup // the fenced block's language and copy button
        // Copy in the fenced block's header copies the block's body, which holds the question.
        d.views(header).first { (it as? TextView)?.text == "Copy" }.performClick()
        d.idle()
        assertEquals("What is a monad?", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        assertTrue(d.has("Copied"))
    }

    @Test fun sendButtonStopsTheReply() {
        val d = signIn()
        d.type(message, "Tell me a story")
        d.find("Send")!!.performClick()
        // step instead of await, because idle would not return while the reply streams. It waits
        // until Stop and part of the answer are both shown.
        step { d.has("Stop") && d.texts().any { it.startsWith("Answer") } }
        d.click("Stop")
        // The real sleep gives the stopped stream time to deliver anything left; the reply's
        // closing line must still be missing.
        Thread.sleep(1000)
        d.idle()
        assertTrue(d.has("Send") && d.texts().any { it.startsWith("Answer") } && !d.has("That is all."))
    }

    @Test fun retryCutOffReply() {
        val d = signIn()
        // The saved assistant message has true as its third argument, and the screen shows it as
        // cut off.
        restartWith(d, ChatMessage("user", "Hi"), ChatMessage("assistant", "Hel", true))
        assertTrue(d.has("Answer was cut off"))
        d.click("Retry")
        d.await("answered") { d.has("That is all.") }
        // The retried reply replaces the cut one, so the old text is gone.
        assertFalse(d.has("Answer was cut off") || d.has("Hel"))
    }

    @Test fun newChatFromErrorRowAndMenu() {
        // With 0.2 credits, a 5000-character message gets the error row that offers a new chat.
        val d = signIn(options = JSONObject().put("credits", 0.2))
        d.await("credits") { d.has("0.20 credits") }
        send(d, "x".repeat(5000))
        d.await("error") { d.has("Not enough credits for this chat. Start a new chat.") }
        // The row's New chat asks first because the chat is not empty; the second click hits the
        // dialog's button.
        d.click("New chat")
        assertTrue(d.has("Start a new chat?"))
        d.click("New chat")
        d.await("cleared") { d.has("Ask Nimbo 2 anything") }
        send(d, "Hello")
        menu(d, "New chat")
        d.click("Cancel")
        assertTrue(d.has("That is all.") && !d.has("Start a new chat?"))
        menu(d, "New chat")
        d.click("New chat")
        d.await("cleared") { d.has("Ask Nimbo 2 anything") }
    }

    @Test fun copyAndReportAReply() {
        val d = signIn()
        // 400 times "word " plus "end" is 2003 characters, over 1500, so Report opens the passage
        // dialog.
        val long = "word ".repeat(400) + "end"
        restartWith(d, ChatMessage("user", "Hi"), ChatMessage("assistant", long))
        d.click("Copy")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(long, clip.getItemAt(0).text)
        // The copy is marked sensitive through the clip description's extras.
        assertTrue(clip.description.extras.getBoolean("android.content.extra.IS_SENSITIVE") && d.has("Copied"))
        d.click("Report")
        assertTrue(d.has("Choose passage to report"))
        // Choosing End makes the server's excerpt equal the END truncation, trimmed.
        d.click("End")
        d.click("Report")
        d.await("reported") { d.has("Reported.") }
        assertEquals("Reported.", ShadowToast.getTextOfLatestToast())
        val excerpt = dev("/__example/reports").getJSONArray("reports").getJSONObject(0).getString("excerpt")
        assertEquals(ChatHelpers.truncateToLimit(long, TruncateMode.END).trim(), excerpt)
    }

    @Test fun buyCreditsWhenNoneLeft() {
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, "org.fdroid.fdroid")
        val d = signIn(options = JSONObject().put("credits", 0.1))
        d.await("credits") { d.has("0.10 credits") }
        send(d, "Hello")
        d.await("error") { d.has("No credits left.") }
        // Both the error row and the menu open the credits page. opened() takes each intent in
        // turn.
        d.click("Buy credits")
        assertEquals("https://nimbus.example/credits", opened().dataString)
        menu(d, "Buy credits")
        assertEquals("https://nimbus.example/credits", opened().dataString)
    }

    @Test fun menuLinksPagesAndSignOut() {
        val d = signIn()
        menu(d, "Terms")
        assertEquals("https://nimbus.example/terms", opened().dataString)
        // checkActivities(true) makes starting an activity fail when nothing handles it, so the
        // no-browser message shows.
        shadowOf(app).checkActivities(true)
        menu(d, "Terms")
        assertTrue(d.has("No browser on this phone. Open https://nimbus.example/terms."))
        for ((item, title) in listOf("Privacy" to "Privacy policy", "Licences" to "Open-source licences", "Delete account" to "Delete your account")) {
            menu(d, item)
            assertTrue(title, d.has(title))
            // Each page has a Back button that returns to the chat.
            d.click("Back")
        }
        menu(d, "Sign out")
        assertTrue(d.has("Sign out?"))
    }

    @Test fun accountDialogNamesTheAccountNumber() {
        val d = signIn()
        menu(d, "Sign out")
        assertTrue(d.has("Keep your account number: you need it to sign in again."))
        d.click("Cancel")
        assertTrue(d.has("Send") && !d.has("Sign out?"))
    }

    @Test fun deleteAccountPage() {
        val d = signIn()
        menu(d, "Delete account")
        d.click("Open deletion form")
        assertEquals("https://nimbus.example/account/delete", opened().dataString)
        d.click("Email hello@lumora.example")
        val mail = opened()
        assertTrue(mail.action == Intent.ACTION_SENDTO && mail.dataString!!.startsWith("mailto:hello@nimbus.example?subject="))
        // After this, neither the browser nor the mail intent has a handler, so each shows its
        // message.
        shadowOf(app).checkActivities(true)
        d.click("Open deletion form")
        assertTrue(d.has("No browser on this phone. Open https://nimbus.example/account/delete."))
        d.click("Email hello@lumora.example")
        assertTrue(d.has("No mail app on this phone. Write to hello@nimbo.example."))
        d.click("Back")
        menu(d, "Delete account")
        // Sign out on this page signs out at once, with no confirm dialog.
        d.click("Sign out")
        d.await("signed out") { d.has("Send code") }
    }

    @Test fun privacyPage() {
        val d = AppDriver()
        d.click("Privacy")
        // Every privacy section must show both its title and its body.
        for (s in ChatHelpers.PRIVACY_SECTIONS) assertTrue((s as Pair<String, String>).first, d.has(s.first) && d.has(s.second))
        d.click("Open full policy")
        assertEquals("https://nimbus.example/privacy", opened().dataString)
        d.click("Back")
        assertTrue(d.has("Send code"))
    }

    @Test fun licencesPageLoadsAssetText() {
        val d = AppDriver()
        d.find("Licences")!!.performClick()
        // step runs while the page is still loading, so the spinner is seen before the asset text
        // arrives.
        step { d.has("Open-source licences") }
        assertTrue(d.views().any { it is ProgressBar && it.isShown })
        val text = app.assets.open("licences.txt").bufferedReader().use { it.readText() }
        d.await("licence text") { d.has(text) }
        assertFalse(d.views().any { it is ProgressBar && it.isShown })
        d.click("Back")
        assertTrue(d.has("Send code"))
    }

    @Test fun signOutEndsSessionOrSaysItCouldNot() {
        val d = signIn()
        val user = d.activity.viewModel.getCurrentUser()!!
        menu(d, "Sign out")
        d.click("Sign out")
        d.await("signed out") { d.has("Send code") }
        // The server also treats the old session as ended.
        assertEquals(AuthState.EXPIRED, runBlocking { AuthClient().checkSession(user) })
        d.restart()
        signIn(d)
        offline()
        menu(d, "Sign out")
        d.click("Sign out")
        // Offline, sign-out still happens on the device, and a message starting "Signed out. Key "
        // tells that the server was not reached.
        d.await("failure shown") { d.has("Send code") && d.texts().any { it.startsWith("Signed out. Key ") } }
    }

    @Test fun restartKeepsChatDraftAndSessionAnotherAccountStartsEmpty() {
        val d = signIn()
        send(d, "Hello")
        // The unsent text is kept through saveDraft and must come back after the restart.
        d.type(message, "unsent")
        d.restart()
        d.await("restored") { d.has("That is all.") && d.has("Hello") }
        assertEquals("unsent", field(d, message))
        menu(d, "Sign out")
        d.click("Sign out")
        // A different, unlimited account must start with an empty chat and an empty field.
        signIn(d, JSONObject().put("unlimited", true))
        d.await("unlimited") { d.has("Unlimited") }
        assertTrue(d.has("Ask Nimbo 2 anything") && field(d, message).isEmpty())
    }

    @Test fun errorRowsAndInvalidKey() {
        val d = signIn()
        // The "[error]" marker shows as the busy text in the chat.
        send(d, "Hello [error]")
        d.await("mapped") { d.has("Busy. Try again in a few seconds.") }
        offline()
        send(d, "Still there?")
        d.await("no connection") { d.has("No connection. Check the network and try again.") }
        System.setProperty("nimbo.api.base", base)
        // Ending the key on the server makes the next send sign the device out with that message.
        runBlocking { AuthClient().endSession(d.activity.viewModel.getCurrentUser()!!.apiKey) }
        send(d, "Hello?")
        d.await("signed out") { d.has("Send code") && d.has("This device was signed out. Sign in again.") }
    }

    @Test fun secretModesMarkTheWindowSecure() {
        val d = AppDriver()
        d.click("Use an API key instead")
        // Only a secret mode sets FLAG_SECURE; email mode and the chat leave it cleared.
        assertTrue(secure(d))
        d.click("Use an email code instead")
        assertFalse(secure(d))
        signIn(d)
        assertFalse(secure(d))
    }

    @Test fun backLeavesPagesAndSignInModes() {
        val d = AppDriver()
        d.click("Use an API key instead")
        d.type(key, "vuto_sk_x")
        // Back from the API key mode returns to email, and the typed key is gone when the mode is
        // opened again.
        back(d)
        assertTrue(d.has("Send code"))
        d.click("Use an API key instead")
        assertEquals("", field(d, key))
        back(d)
        d.type("you@example.com", "bo@mail.example")
        d.click("Send code")
        d.await("code sent") { d.has("6-digit code") }
        // Back from code entry returns to address entry.
        back(d)
        assertTrue(d.has("Send code"))
        signIn(d)
        menu(d, "Licences")
        back(d)
        assertTrue(d.has("Send"))
        // Back from the chat with no page open finishes the activity.
        back(d)
        assertTrue(d.activity.isFinishing)
    }

    @Test fun jumpToLatest() {
        val d = signIn()
        // Twelve messages of nine lines each overflow the list.
        restartWith(d, *Array(12) { ChatMessage(if (it % 2 == 0) "user" else "assistant", "Message $it\n" + "line\n".repeat(8)) })
        val list = d.views().filterIsInstance<ScrollView>().single { it.isShown }
        // The list starts at the newest message, which sits at a scroll position above 0.
        val latest = list.scrollY
        assertTrue(latest > 0 && !d.has("Jump to latest"))
        // Scrolling to the top shows Jump to latest, and clicking it returns exactly to the
        // starting position and hides the button.
        list.scrollTo(0, 0)
        d.click("Jump to latest")
        d.await("latest") { list.scrollY == latest && !d.has("Jump to latest") }
    }
}
