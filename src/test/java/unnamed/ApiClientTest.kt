/*
 * Tests AuthClient against an ApiServer started on a free port for each test instance, pointing
 * the client at it through the nimbo.api.base system property. Helpers run suspend calls with
 * runBlocking, reach the server's developer paths through sendRequest with an identity callback,
 * and expect failing calls to throw ValidationException. Chat streams are collected with
 * callbackFlow into one string, so a test checks either the whole reply or the error that ended
 * it. Accounts, sessions and keys live in that instance's server, so every test signs in again.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

class ApiClientTest {
    /**
     * Port 0 lets the system pick a free port, and port() then reports the one in use.
     */
    private val server = ApiServer.start(0)
    private val client = AuthClient()

    /**
     * The client is created before this property is set, yet it reaches the server.
     * nonJsonErrorAndNoConnection also changes the base between calls on the same client, so the
     * base is read for each request.
     */
    @Before fun base() { System.setProperty("nimbo.api.base", "http://127.0.0.1:${server.port()}") }
    @After fun stop() { server.stop(); System.clearProperty("nimbo.api.base") }

    private fun <T> call(block: suspend AuthClient.() -> T): T = runBlocking { client.block() }
    /**
     * Sends with no key and nulls for the other arguments, and returns the parsed JSON body
     * unchanged.
     */
    private fun dev(path: String, body: JSONObject? = null) = call { sendRequest(path, body, null, null, { j, _ -> j }) as JSONObject }
    /**
     * A call that does not throw reaches fail(), whose AssertionError is not caught here, so the
     * test fails. The throw after it only gives the expression a type.
     */
    private fun failure(block: suspend AuthClient.() -> Any?): ValidationException =
        try { call(block); fail(); throw AssertionError() } catch (e: ValidationException) { e }

    /** Account-number sign-in with a provisioned key: (session, key). */
    private fun signIn(): AuthSession {
        // Mints an account, signs in with its number, and then provisions keys with the returned
        // token. keys.first is the full API key and keys.second is its prefix.
        val token = call { signInWithAccountNumber(dev("/__example/accounts", JSONObject()).getString("accountNumber")) }
        val keys = call { provisionConsole(token) }
        return AuthSession("", keys.first, keys.second, token)
    }

    private fun chat(text: String, key: String) = runBlocking {
        // Sends one user message at HIGH with 5.0. toList waits until the channel closes, so an
        // error that closes the stream is thrown from toList.
        callbackFlow { ChatRequestCoroutine(arrayListOf(ChatMessage("user", text)), ReplyPriority.HIGH, 5.0, false, client, key)(this) }
            .toList().joinToString("")
    }

    /** The same stream as ChatRequestCoroutine's, with a body of the test's own. */
    private fun rawChat(body: JSONObject, key: String) = runBlocking {
        callbackFlow {
            // Uses the test's own body, so streamErrors can send max_completion_tokens of 3.
            val call = HttpCall(client.httpClient, client.buildRequest("/v1/chat/completions", body, key, null))
            CoroutineBuilders.launch(this, Dispatchers.IO, StreamCallBlock(call, this, null))
            // awaitClose keeps the flow open until the stream ends, then runs CallAction kind 1 on
            // the call.
            awaitClose { CallAction(call, 1).invoke() }
        }.toList().joinToString("")
    }

    @Test fun emailCodeSignIn() {
        call { sendEmailCode("ann@mail.example") }
        // The wrong code is tried first, so the later success shows that a failed attempt leaves
        // the pending code usable.
        assertEquals("invalid_code", failure { verifyEmailCode("ann@mail.example", "x") }.code)
        val code = dev("/__example/outbox?email=ann@mail.example").getString("code")
        val keys = call { provisionConsole(verifyEmailCode("ann@mail.example", code)) }
        assertTrue(ChatHelpers.API_KEY_PATTERN.matches(keys.first) && keys.first.startsWith(keys.second))
    }

    @Test fun apiKeyCheckAndUsage() {
        val s = signIn()
        // TaggedCallback(23) turns the usage JSON into a CreditInfo, and a freshly minted account
        // holds 5.0.
        val usage = call { request("/v1/usage", s.apiKey) { TaggedCallback(23).invoke(it, null) as CreditInfo } }
        assertEquals(5.0, usage.value, 0.0)
        // A working key checks as UNTRACKED and an unknown key checks as EXPIRED. A request made
        // with the unknown key fails with the signed-out message.
        assertEquals(AuthState.UNTRACKED, call { checkSession(s) })
        assertEquals(AuthState.EXPIRED, call { checkSession(s.copy(apiKey = "vuto_sk_nope")) })
        assertEquals("This device was signed out. Sign in again.", failure { request("/v1/usage", "vuto_sk_nope") { it } }.message)
    }

    @Test fun accountNumberSignIn() {
        assertTrue(signIn().keyPrefix.startsWith("vuto_sk_"))
        assertEquals("That account number did not work.", failure { signInWithAccountNumber("7K2M9QH4TX8RB3NV5CW1ZD6P") }.message)
    }

    @Test fun streamedCompletionCharges() {
        val key = signIn().apiKey
        val reply = chat("Why is the sky blue?", key)
        // The reply repeats the question in bold, the priority as code and the style, so these
        // checks confirm what the request carried; the charge leaves less than the starting 5.0.
        assertTrue(reply, reply.contains("You asked: **Why is the sky blue?**") && reply.contains("`high`") && reply.contains("Style: adhd"))
        assertTrue(call { request("/v1/usage", key) { it.getDouble("availableCredits") } } < 5.0)
    }

    @Test fun report() {
        val key = signIn().apiKey
        // The report shows up in the server's report list, while an empty excerpt is refused with
        // invalid_excerpt.
        call { sendRequest("/v1/reports", JSONObject().put("excerpt", "a wrong passage"), key, null, TaggedCallback(20)) }
        assertEquals("a wrong passage", dev("/__example/reports").getJSONArray("reports").getJSONObject(0).getString("excerpt"))
        assertEquals("invalid_excerpt", failure { sendRequest("/v1/reports", JSONObject().put("excerpt", ""), key, null, TaggedCallback(20)) }.code)
    }

    @Test fun endSession() {
        val s = signIn()
        // Both the key and the account token are ended. After that the session checks as EXPIRED,
        // and the token can no longer provision.
        call { endSession(s.apiKey); endSession(s.accountToken!!) }
        assertEquals(AuthState.EXPIRED, call { checkSession(s) })
        assertEquals("session_expired", failure { provisionConsole(s.accountToken!!) }.code)
    }

    @Test fun streamErrors() {
        val key = signIn().apiKey
        // Same as failure, but for a block that blocks on its own instead of a suspend call.
        fun streamFailure(block: () -> Any) = try { block(); fail(); throw AssertionError() } catch (e: ValidationException) { e }
        // The server reacts to markers in the text: "[error]" answers with model_busy and "[cut]"
        // cuts the reply off. Three tokens cut a reply short, and a bad key fails mid-stream with
        // invalid_api_key.
        assertEquals("model_busy", streamFailure { chat("[error] please", key) }.code)
        assertEquals("The answer was cut off. Try again.", streamFailure { chat("[cut] please", key) }.message)
        val body = JSONObject().put("messages", org.json.JSONArray().put(JSONObject().put("role", "user").put("content", "hi"))).put("max_completion_tokens", 3)
        assertEquals("The answer was cut short.", streamFailure { rawChat(body, key) }.message)
        assertEquals("invalid_api_key", streamFailure { chat("hi", "vuto_sk_nope") }.code)
    }

    @Test fun nonJsonErrorAndNoConnection() {
        val html = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every path with 502 and an HTML body, so the client gets no JSON error and falls
        // back to an http_ code with a general message.
        html.createContext("/") { it.sendResponseHeaders(502, 0); it.responseBody.use { o -> o.write("<html>Bad gateway</html>".toByteArray()) } }
        html.start()
        System.setProperty("nimbo.api.base", "http://127.0.0.1:${html.address.port}")
        val e = failure { request("/v1/usage", "k") { it } }
        html.stop(0)
        assertEquals("http_502 That did not work. Try again.", "${e.code} ${e.message}")
        // A port bound and closed at once has no listener, so the connection fails.
        System.setProperty("nimbo.api.base", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        assertEquals("No connection. Check the network and try again.", failure { request("/v1/usage", "k") { it } }.message)
    }
}
