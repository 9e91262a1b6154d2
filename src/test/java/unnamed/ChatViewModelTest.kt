/*
 * Drives ChatViewModel through its public operations against a local ApiServer. One PrefStore on
 * the Robolectric application is shared by every view model a test creates, so making a second one
 * acts like an app restart. The /__example endpoints, reached through dev with a separate
 * AuthClient, mint accounts with set credits, read sent codes and reports, and set the model
 * status. Results land on the main looper, so await drains it and polls a condition. The base URL
 * reaches the client through a system property that is set before each test and cleared after it.
 */
package unnamed

import android.app.Application
import android.os.Looper
import java.net.ServerSocket
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The view model's jobs against the stand-in server, through its own operations. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    /**
     * Port 0 lets the server take a free port, and each test instance starts its own server.
     */
    private val server = ApiServer.start(0)
    private val app: Application = RuntimeEnvironment.getApplication()
    private val storage = PrefStore(app)
    private val api = AuthClient()

    @Before fun base() { System.setProperty("nimbo.api.base", "http://127.0.0.1:${server.port()}") }
    @After fun stop() { server.stop(); System.clearProperty("nimbo.api.base") }

    private fun vm() = ChatViewModel(app, storage)

    /**
     * Idles the main looper before each check so that posted results land, then sleeps 5 ms
     * between polls; fails after ten seconds, naming what it waited for.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(5)
        }
    }

    /**
     * Calls the server directly, outside the view model; the handler hands back the response JSON
     * unchanged.
     */
    private fun dev(path: String, body: JSONObject? = null) =
        runBlocking { api.sendRequest(path, body, null, null, { j, _ -> j }) as JSONObject }

    private fun mint(options: JSONObject = JSONObject()) = dev("/__example/accounts", options).getString("accountNumber")

    /**
     * Waits for both a user and the end of the busy state, so that later steps start from a
     * settled view model.
     */
    private fun signedIn(options: JSONObject = JSONObject()): ChatViewModel = vm().also { vm ->
        vm.signInWithAccountNumber(mint(options))
        await("sign-in") { vm.getCurrentUser() != null && !vm.isBusy() }
    }

    /**
     * sendMessage takes its text from the draft, so the draft is saved first; the wait ends when
     * streaming stops.
     */
    private fun send(vm: ChatViewModel, text: String) {
        vm.saveDraft(text)
        vm.sendMessage()
        await("reply") { !vm.isStreaming() }
    }

    @Test fun emailCodeSignIn() {
        val vm = vm()
        vm.requestEmailCode("ann@mail.example")
        await("code sent") { vm.codeSentTo == "ann@mail.example" }
        assertTrue(vm.resendAt!! > System.currentTimeMillis())
        // 000000 is not the code that was sent, so sign-in fails with the wrong-or-expired text.
        vm.requestCompletion(SubmitCodeLambda(vm, "000000", null))
        await("wrong code") { !vm.isBusy() }
        assertEquals("That code is wrong or has expired.", vm.errorMessage.value)
        val code = dev("/__example/outbox?email=ann@mail.example").getString("code")
        // The six-digit auto-submit: five digits do nothing, six submit once.
        val entered = Updater.mutableStateOf(code.take(5))
        val submitted = Updater.mutableStateOf("")
        // Runs the effect body once in place. With only five digits nothing is submitted, and the
        // view model stays idle.
        runBlocking { Bridge.call(AuthEffectLambda(vm, entered, submitted, null), null) }
        assertFalse(vm.isBusy())
        entered.value = code
        runBlocking { Bridge.call(AuthEffectLambda(vm, entered, submitted, null), null) }
        // With the sixth digit, the same effect records the code as submitted and starts the
        // sign-in, which then clears the pending address.
        assertEquals(code, submitted.value)
        await("signed in") { vm.getCurrentUser() != null }
        assertEquals("ann@mail.example", vm.getCurrentUser()!!.email)
        assertNull(vm.codeSentTo)
    }

    @Test fun staleCodeAttemptIsDropped() {
        val vm = vm()
        vm.requestEmailCode("bo@mail.example")
        await("code sent") { vm.codeSentTo != null }
        val code = dev("/__example/outbox?email=bo@mail.example").getString("code")
        vm.requestCompletion(SubmitCodeLambda(vm, code, null))
        // One looper pass starts the code check without letting its answer land.
        shadowOf(Looper.getMainLooper()).idle() // the check of the code is under way
        vm.clearSession() // "Use another email" while the code is checked
        assertNull(vm.codeSentTo)
        // Gives the server's answer time to arrive; because the session was cleared first, the
        // answer must not sign anyone in.
        Thread.sleep(300)
        await("idle") { !vm.isBusy() }
        assertNull(vm.getCurrentUser())
    }

    @Test fun apiKeySignIn() {
        val vm = vm()
        vm.signInWithApiKey("not-a-key")
        await("rejected") { vm.errorMessage.value != null }
        assertTrue(vm.errorMessage.value!!.startsWith("That is not an API key."))
        // This key passes the format check, but the server does not know it, so the signed-out
        // text shows.
        vm.signInWithApiKey("vuto_sk_" + "a".repeat(43))
        await("unknown") { !vm.isBusy() }
        assertEquals("This device was signed out. Sign in again.", vm.errorMessage.value)
        // A real key comes from signing in with a minted number and then provisioning; its 12.34
        // credits must appear in the view model.
        val token = runBlocking { api.signInWithAccountNumber(mint(JSONObject().put("credits", 12.34))) }
        val key = runBlocking { api.provisionConsole(token) }.first
        vm.signInWithApiKey(key)
        await("signed in") { vm.getCurrentUser() != null }
        assertEquals(key, vm.getCurrentUser()!!.apiKey)
        assertEquals(12.34, vm.credits.value!!, 0.0)
    }

    @Test fun accountNumberSignIn() {
        val number = mint()
        val vm = vm()
        // Lowercase groups of four joined by dashes still sign in, the stored number is the
        // canonical minted one, and the user receives a key matching the key pattern.
        vm.signInWithAccountNumber(number.chunked(4).joinToString("-").lowercase())
        await("signed in") { vm.getCurrentUser() != null }
        assertEquals(number, vm.getCurrentUser()!!.accountNumber)
        assertTrue(ChatHelpers.API_KEY_PATTERN.matches(vm.getCurrentUser()!!.apiKey))
        await("idle") { !vm.isBusy() }
        // This number is one character off the valid test number, so it is rejected with the long
        // account-number message.
        vm.signInWithAccountNumber("7K2M9QH4TX8RB3NV5CW1ZD6Q")
        await("rejected") { !vm.isBusy() }
        assertEquals("A Nimbo account number has 24 letters and digits. Check for typos and try again.", vm.errorMessage.value)
    }

    @Test fun chatStreamsReplyAndChargesCredits() {
        val vm = signedIn()
        await("credits") { vm.credits.value == 5.0 }
        send(vm, "What is a **monad**?")
        assertEquals(2, vm.messages.size)
        assertEquals("user", vm.messages[0].role)
        // The reply contains the question and a code fence; the content is passed as the assertion
        // message so that a failure shows it.
        assertTrue(vm.messages[1].content, vm.messages[1].content.contains("What is a **monad**?") && vm.messages[1].content.contains("```"))
        assertEquals("", vm.draft.value)
        vm.refreshState(false)
        await("charged") { vm.credits.value!! < 5.0 }
    }

    @Test fun stopKeepsWhatArrived() {
        val vm = signedIn()
        vm.saveDraft("Tell me a long story")
        vm.sendMessage()
        val end = System.currentTimeMillis() + 10_000
        // Runs one main-looper task at a time until the reply has some text, so stopReply lands
        // mid-reply.
        while (vm.messages.size < 2 || vm.messages[1].content.isEmpty()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).runOneTask() // one delta at a time, so the stop comes mid-reply
        }
        vm.stopReply()
        await("stopped") { !vm.isStreaming() }
        // Waits for any late deltas and drains them; the reply must stay partial, without its
        // closing sentence.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, vm.messages.size)
        assertTrue(vm.messages[1].content.isNotEmpty() && !vm.messages[1].content.contains("That is all."))
        // Cancelling a reply keeps the chat and its stored copy; the cut-off reply can be regenerated.
        vm.saveDraft("And then?")
        vm.sendMessage()
        // Cancels right after sending. Both turns stay, giving four messages, the cut reply can be
        // regenerated, and the stored chat equals the list.
        vm.cancelResponse()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.messages.size == 4 && vm.canRegenerate())
        assertEquals(vm.messages.toList(), DefaultSerializer.decode(storage.get("chat") as String))
    }

    @Test fun retryAfterRestartWithInterruptedReply() {
        val vm = signedIn()
        val user = vm.getCurrentUser()!!
        // What a restart finds after the app died mid-reply: the saved reply is marked interrupted.
        storage.put(DefaultSerializer.encode(listOf(ChatMessage("user", "Hi"), ChatMessage("assistant", "Hel", true))), "chat")
        val restarted = vm()
        await("restored") { restarted.getCurrentUser() == user && restarted.messages.size == 2 }
        assertTrue(restarted.canRegenerate())
        // Regenerate replaces the reply in place: two messages remain, and the new one answers Hi
        // and is no longer marked interrupted.
        restarted.regenerate()
        await("retried") { !restarted.isStreaming() && restarted.messages.size == 2 }
        assertTrue(restarted.messages[1].content.contains("Hi") && !restarted.messages[1].interrupted)
    }

    @Test fun newChatClearsConversation() {
        val vm = signedIn()
        send(vm, "Hello")
        vm.newChat()
        assertTrue(vm.messages.isEmpty())
        // A new chat is stored as an empty JSON array.
        assertEquals("[]", storage.get("chat"))
    }

    @Test fun reportStoresPassage() {
        val vm = signedIn()
        send(vm, "Hello")
        val reply = vm.messages[1]
        // The excerpt the server stores equals the trimmed reply, cut with START.
        assertTrue(runBlocking { vm.reportMessage(reply, ChatHelpers.truncateToLimit(reply.content, TruncateMode.START)) })
        assertTrue(vm.messages[1].reported)
        assertEquals(reply.content.trim(), dev("/__example/reports").getJSONArray("reports").getJSONObject(0).getString("excerpt"))
    }

    @Test fun creditErrors() {
        val empty = signedIn(JSONObject().put("credits", 0.1))
        send(empty, "Hello")
        // 0.1 credits cannot pay for a reply, so the no-credits text shows and only the user
        // message stays.
        assertEquals("No credits left.", empty.errorMessage.value)
        assertEquals(1, empty.messages.size)
        // A balance that covers a small reply but not this long chat is blamed on the chat.
        val low = signedIn(JSONObject().put("credits", 0.2))
        await("usage") { low.credits.value == 0.2 }
        // 0.2 credits cover a short reply but not a 5000-character prompt, so the error blames the
        // chat.
        send(low, "x".repeat(5000))
        assertEquals("Not enough credits for this chat. Start a new chat.", low.errorMessage.value)
        val unlimited = signedIn(JSONObject().put("unlimited", true))
        await("usage") { unlimited.isUnlimited() }
    }

    @Test fun signOutEndsAndRemovesSession() {
        val vm = signedIn()
        val user = vm.getCurrentUser()!!
        vm.signOut()
        // The user is gone at once, but the stored session is removed later, so that check waits;
        // the server also stops accepting the old session.
        assertNull(vm.getCurrentUser())
        await("removed") { vm.messageCache.load() == null }
        assertEquals(AuthState.EXPIRED, runBlocking { api.checkSession(user) })
        assertNull(vm.errorMessage.value)
    }

    @Test fun restartKeepsChatDraftAndSession() {
        val vm = signedIn()
        send(vm, "Hello")
        vm.saveDraft("unsent " + "y".repeat(40000))
        // A 40007-character draft is stored at 32768 characters, and a restart restores that same
        // length.
        assertEquals(32768, (storage.get("draft") as String).length)
        val restarted = vm()
        await("restored") { restarted.getCurrentUser() == vm.getCurrentUser() && restarted.messages.size == 2 }
        assertEquals(32768, restarted.draft.value.length)
        // Another account wipes the chat and the draft.
        restarted.signInWithAccountNumber(mint())
        await("switched") { restarted.getCurrentUser() != vm.getCurrentUser() && !restarted.isBusy() }
        assertTrue(restarted.messages.isEmpty())
        assertEquals("", restarted.draft.value)
    }

    @Test fun supersededReplyLeavesTheNewOneAlone() {
        val vm = signedIn()
        vm.saveDraft("First question")
        vm.sendMessage()
        await("streaming") { vm.isStreaming() }
        // Starts a new chat mid-reply and then sends a second question; text from the first reply
        // must not reach the new chat.
        vm.newChat()
        vm.saveDraft("Second question")
        vm.sendMessage()
        await("second reply") { !vm.isStreaming() && vm.messages.size == 2 && vm.messages[1].content.isNotEmpty() }
        assertEquals("Second question", vm.messages[0].content)
        assertFalse(vm.messages[1].content.contains("First question"))
    }

    @Test fun statusNoConnectionAndInvalidKey() {
        val vm = signedIn()
        dev("/__example/model-status", JSONObject().put("state", "starting"))
        vm.refreshState(false)
        // No refresh still in flight may bring back an older status.
        await("status") { vm.status.value?.message() == "Nimbus 2 is starting. This can take up to an hour." && vm.viewModelScope.coroutineContext.job.children.none() }
        dev("/__example/model-status", JSONObject().put("state", "ready"))
        vm.refreshState(false)
        await("ready") { vm.status.value?.message() == null }
        // Ends the session on the server without the view model knowing. The next send then signs
        // the device out and removes the stored session.
        runBlocking { api.endSession(vm.getCurrentUser()!!.apiKey) }
        send(vm, "Hello")
        assertNull(vm.getCurrentUser())
        assertEquals("This device was signed out. Sign in again.", vm.errorMessage.value)
        await("stored session removed") { vm.messageCache.load() == null }
        val number = mint()
        // Binding port 0 and closing the socket at once gives a port that nothing listens on, so
        // sign-in fails with the no-connection text.
        System.setProperty("nimbo.api.base", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        vm.signInWithAccountNumber(number)
        await("offline") { !vm.isBusy() && vm.errorMessage.value != null }
        assertEquals("No connection. Check the network and try again.", vm.errorMessage.value)
    }
}
