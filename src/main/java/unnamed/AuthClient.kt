/*
 * Wraps the vendor HTTP API over OkHttp. buildRequest turns a path, an optional JSON body and two
 * optional credentials into a Request. sendRequest runs that request on the IO dispatcher and
 * hands the JSON body to a parser callback, rethrowing every failure through ChatHelpers. The
 * sign-in calls are thin shells over sendRequest that differ only in path, body, credentials and
 * TaggedCallback parser, and request is the typed GET form. Streaming is handled separately:
 * StreamCallBlock reads a streamed answer line by line into a producer channel, and CallAction
 * cancels that call.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Cookie
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject


/** checkSession's answer: UNTRACKED = the key is valid (re-saved), EXPIRED = the key is gone, VERIFY = the key works but the account token expired. */
enum class AuthState { UNTRACKED, EXPIRED, VERIFY }

/** The answer a parser may read besides its JSON body. */
class ResponseContext(val response: Response)

/** The cookies the view model clears; the account token is always passed explicitly, so no cookie is kept or sent. */
class CookieCache {
    var entries: List<Cookie> = emptyList()
}

/** The vendor API over OkHttp; the base URL is the system property nimbo.api.base, else [BASE_URL]. */
class AuthClient {
    /**
     * One client per AuthClient, shared by every request built here, so OkHttp's connection pool
     * is reused across calls.
     */
    val cache = CookieCache()
    val httpClient: OkHttpClient = OkHttpClient.Builder().build()

    /** A body means POST JSON, else GET. [token] goes as Bearer, [extra] (an account token) as the session cookie. */
    fun buildRequest(path: String, body: JSONObject?, token: String?, extra: String?): Request =
        Request.Builder().url(System.getProperty("nimbo.api.base", BASE_URL) + path).apply {
            // Calling post switches the builder from its default GET to POST. endSession and
            // provisionConsole pass JSONObject(), so they go out as POST with the body "{}", while
            // request passes null and stays a GET.
            body?.let { post(it.toString().toRequestBody(JSON)) }
            // Each header is added only when its argument is non-null, so sendEmailCode, with both
            // null, sends neither Authorization nor Cookie.
            token?.let { header("Authorization", "Bearer $it") }
            // The account token travels only in this hand-built Cookie header; nothing reads or
            // stores cookies from answers for later requests.
            extra?.let { header("Cookie", "session=$it") }
        }.build()

    /** Non-2xx throws errorFromResponse; any other failure is normalised. [parser] gets the JSON body and the answer. */
    suspend fun sendRequest(path: String, body: JSONObject?, token: String?, extra: String?, parser: (Any?, Any?) -> Any?): Any? =
        withContext(Dispatchers.IO) {
            // The catch covers every Exception raised inside, so I/O errors, JSON parse errors and
            // parser failures all leave through normalizeError.
            try {
                // use closes the response, and its body, even when the status check or the parser
                // throws. The body is read to a string first so the error text is available for a
                // non-2xx status.
                httpClient.newCall(buildRequest(path, body, token, extra)).execute().use { r ->
                    val text = r.body!!.string()
                    if (!r.isSuccessful) throw ChatHelpers.errorFromResponse(text, r.code)
                    // An empty body becomes "{}" so the parser still runs. Non-JSON text makes
                    // JSONObject throw into the catch. The ResponseContext lets a parser read
                    // headers, as extractSessionCookie does.
                    parser.invoke(JSONObject(text.ifEmpty { "{}" }), ResponseContext(r))
                }
            } catch (e: Exception) {
                throw ChatHelpers.normalizeError(e)
            }
        }

    /**
     * A GET with apiKey as Bearer and no cookie. The unchecked cast to T holds because the
     * wrapping lambda returns parse's result unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> request(path: String, apiKey: String? = null, parse: (JSONObject) -> T): T =
        sendRequest(path, null, apiKey, null, { json, _ -> parse(json as JSONObject) }) as T

    /**
     * Any successful answer counts as UNTRACKED, whatever the body says. Only a
     * ValidationException coded invalid_api_key or session_expired maps to a state, for example
     * session_expired gives VERIFY. Any other code, or any other exception type, propagates.
     */
    suspend fun checkSession(s: AuthSession): AuthState = try {
        sendRequest("/v1/auth/session", null, s.apiKey, s.accountToken, TaggedCallback(this, 21))
        AuthState.UNTRACKED
    } catch (e: ValidationException) {
        when (e.code) { "invalid_api_key" -> AuthState.EXPIRED; "session_expired" -> AuthState.VERIFY; else -> throw e }
    }

    /**
     * The parser's result is dropped, so the caller learns of a failure only by a thrown error.
     */
    suspend fun sendEmailCode(email: String) {
        sendRequest("/v1/auth/email/code", JSONObject().put("email", email), null, null, TaggedCallback(this, 19))
    }

    /** Returns the account token the answer sets as cookie. */
    suspend fun verifyEmailCode(email: String, code: String): String =
        sendRequest("/v1/auth/email/verify", JSONObject().put("email", email).put("code", code), null, null, TaggedCallback(this, 26)) as String

    /**
     * An unauthenticated POST whose parser result is cast to String, the same shape as
     * verifyEmailCode.
     */
    suspend fun signInWithAccountNumber(n: String): String =
        sendRequest("/v1/auth/account-number", JSONObject().put("accountNumber", n), null, null, TaggedCallback(this, 27)) as String

    /** A new API key for the account token: (apiKey, keyPrefix). */
    suspend fun provisionConsole(accountToken: String): Pair<String, String> =
        sendRequest("/v1/console/keys", JSONObject(), null, accountToken, TaggedCallback(this, 28)) as Pair<String, String>?
            ?: throw ValidationException(0, "bad_response", "That did not work. Try again.")

    /** Ends an API key or an account token: it goes both as Bearer and as cookie. */
    suspend fun endSession(token: String) {
        // Sending the token both as Bearer and as cookie lets one logout call end either an API
        // key or an account token.
        sendRequest("/v1/auth/logout", JSONObject(), token, token, TaggedCallback(this, 24))
    }

    companion object {
        /**
         * buildRequest reads the system property on every call, so setting it changes the base for
         * all later requests without a new client.
         */
        const val BASE_URL = "https://api.nimbus.example"
        /**
         * Media type for every request body built by buildRequest.
         */
        private val JSON = "application/json".toMediaType()

        /**
         * Cookie.parseAll reads the answer's Set-Cookie headers against the request URL, and the
         * first cookie named session wins. If no such cookie exists, a bad_response
         * ValidationException is thrown with the user-facing retry text.
         */
        @JvmStatic
        fun extractSessionCookie(context: ResponseContext): String =
            Cookie.parseAll(context.response.request.url, context.response.headers).firstOrNull { it.name == "session" }?.value
                ?: throw ValidationException(0, "bad_response", "That did not work. Try again.")
    }
}

/**
 * Function forms of newCall and Request.Builder.build, named like constructors.
 */
@Suppress("FunctionName")
fun HttpCall(client: OkHttpClient, request: Request): Call = client.newCall(request)

@Suppress("FunctionName")
fun HttpRequest(builder: Request.Builder): Request = builder.build()

/** Cancels the call once the stream's channel closes. */
class CallAction(private val call: Call, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Any? {
    // Cancelling makes a blocking execute or body read in StreamCallBlock fail with an
    // IOException. Its catch then closes the channel with the normalised error.
    override fun invoke(): Any {
        call.cancel()
        return Unit
    }
}

/** Runs the streamed completion: every delta goes to [scope], then the channel closes, with the error if one came. */
class StreamCallBlock(private val call: Call, private val scope: ProducerScope<Any?>, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : (Any?, Any?) -> Any? {
    /**
     * Adapts the two-argument function shape to a suspend call. The second argument is the
     * caller's continuation, and run starts on it directly, returning COROUTINE_SUSPENDED if it
     * suspends. The first argument is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? = suspend { run() }.startCoroutineUninterceptedOrReturn(b as Continuation<Unit>)

    private suspend fun run() {
        try {
            // use releases the streamed connection after the last line or on any failure.
            call.execute().use { r ->
                if (!r.isSuccessful) throw ChatHelpers.errorFromResponse(r.body!!.string(), r.code)
                // A fresh parser serves each answer, and checkFinish runs only once readUtf8Line
                // returns null at the end of the body.
                val parser = StreamParser()
                val lines = r.body!!.source()
                // Lines the parser maps to null are skipped. send suspends while the channel is
                // full, so a slow collector holds back further reads.
                while (true) parser.parseLine(lines.readUtf8Line() ?: break)?.let { scope.send(it) }
                parser.checkFinish()
            }
            // The channel closes normally only after the body ended and checkFinish passed. Any
            // failure, including a cancelled call, closes it with the error instead, which the
            // collecting side receives as an exception.
            scope.close()
        } catch (e: Exception) {
            scope.close(ChatHelpers.normalizeError(e))
        }
    }
}
