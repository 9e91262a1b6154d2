/*
 * Holds the view model's storage and its background steps. PrefStore keeps screen state in one
 * SharedPreferences file, and MessageCache keeps the session as a JSON string in another.
 * DefaultSerializer converts the message list to and from a JSON array. The task functions capture
 * a ChatViewModel counter when work starts (activeStartedAt, chatVersion, epoch, draftVersion,
 * loginGeneration or activeRequestId) and compare it before writing. That way a result arriving
 * after a sign-out, new chat or newer attempt is dropped rather than overwriting newer state. Most
 * classes here are SuspendBlocks or function objects that other code starts.
 */
package unnamed

import android.app.Application
import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** The view model as the sign-in side effects receive it. */
interface AuthParams

/** Screen state kept across restarts: the chat, the draft, its owner and the code step. */
class PrefStore(context: Context) {
    private val prefs = context.getSharedPreferences("chat_state", Context.MODE_PRIVATE)
    /**
     * Reads through prefs.all, so a value comes back in the type it was stored as: a Long for Long
     * puts and a String for anything else.
     */
    fun get(key: String): Any? = prefs.all[key]
    /**
     * null removes the key, a Long stays a Long, and any other value is stored by toString, so Int
     * 5 reads back as "5". apply writes in the background and reports no result, unlike
     * MessageCache's commit.
     */
    fun put(value: Any?, key: String) = prefs.edit().apply {
        when (value) { null -> remove(key); is Long -> putLong(key, value); else -> putString(key, value.toString()) }
    }.apply()
    fun remove(key: String) = prefs.edit().remove(key).apply()
}

/** How a ValueHolder's value is stored: kind 2 a String?, kind 3 a Long?. */
class PrefSerializers(private val kind: Int) {
    /**
     * Kind 3 accepts any Number and widens it to Long. Every other kind keeps only Strings, so a
     * stored Long read with kind 2 yields null.
     */
    fun decode(stored: Any?): Any? = if (kind == 3) (stored as? Number)?.toLong() else stored as? String
}

/** The signed-in session, kept in app-private storage (never backed up). */
class MessageCache(application: Application) {
    private val prefs = application.getSharedPreferences("session", Context.MODE_PRIVATE)
    /**
     * The whole session is one JSON string under one key. commit writes synchronously and returns
     * success, which SubmitTask and SignInTask pass on. A null accountToken or accountNumber is
     * left out, because org.json's put with a null value removes the key.
     */
    fun save(s: AuthSession): Boolean = prefs.edit().putString("session", JSONObject().put("email", s.email).put("apiKey", s.apiKey)
        .put("keyPrefix", s.keyPrefix).put("accountToken", s.accountToken).put("accountNumber", s.accountNumber).toString()).commit()
    /**
     * email, apiKey and keyPrefix are required: a missing one, or a malformed stored string, makes
     * JSONObject or getString throw a JSONException.
     */
    fun load(): AuthSession? = prefs.getString("session", null)?.let { JSONObject(it) }?.let {
        AuthSession(it.getString("email"), it.getString("apiKey"), it.getString("keyPrefix"),
            ChatHelpers.optNonEmptyString(it, "accountToken"), ChatHelpers.optNonEmptyString(it, "accountNumber"))
    }
    /**
     * Clears the whole session file synchronously. A false result means the write did not succeed.
     */
    fun clear(): Boolean = prefs.edit().clear().commit()
}

interface Serializer {
    fun encode(list: List<ChatMessage>): String
    fun decode(text: String): List<ChatMessage>
}

object DefaultSerializer : Serializer {
    /**
     * status is not written, so after a round trip it comes back null.
     */
    override fun encode(list: List<ChatMessage>) = JSONArray(list.map {
        JSONObject().put("role", it.role).put("content", it.content).put("interrupted", it.interrupted).put("reported", it.reported)
    }).toString()
    override fun decode(text: String) = JSONArray(text).let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.map {
            // optBoolean yields false for a missing flag, so entries without interrupted or
            // reported still load. A missing role or content throws.
            ChatMessage(it.getString("role"), it.getString("content"), it.optBoolean("interrupted"), it.optBoolean("reported"))
        }
    }
}

/** Runs when a reply's empty placeholder is dropped. */
fun interface RetryPolicy { fun fire() }
class RetryPolicies(kind: Int) : RetryPolicy { override fun fire() {} }

/**
 * Mutable boxes that let a block report values back to whoever built it, as SessionRemovalBlock
 * does with its two FlagHolders.
 */
class LongHolder { @JvmField var value = 0L }
class FlagHolder { @JvmField var value = false }

/** A sign-in step run through requestCompletion: it gets the attempt's generation. */
open class AuthStep(private val step: suspend (Long) -> Unit) : SuspendBlock() {
    /**
     * The input must be a Long generation, or the cast throws.
     */
    override suspend fun run(input: Any?): Any? = step(input as Long)
}

/**
 * Each run builds a new AccountSignInTask for the generation it receives and hands the typed code
 * to signInWithPayload.
 */
class SubmitCodeLambda(vm: ChatViewModel, code: String, completion: Continuation<*>?) :
    AuthStep({ AccountSignInTask(vm, it).signInWithPayload(code) })

/** Stores the session again, unless it was signed out meanwhile. */
fun SubmitTask(vm: ChatViewModel, session: AuthSession) = vm.getCurrentUser() != session || vm.messageCache.save(session)

/** False only when the session of this sign-in could not be stored. */
fun SignInTask(vm: ChatViewModel, generation: Long, session: AuthSession): Boolean =
    vm.activeStartedAt != generation || vm.messageCache.save(session)

/**
 * Writes only if neither the chat version nor the epoch moved since the snapshot, so a late save
 * cannot bring back a cleared chat. Only the last 20 messages are kept: 35 messages save as the
 * 16th to the 35th.
 */
fun SaveMessagesTask(vm: ChatViewModel, version: Long, epoch: Long, list: List<ChatMessage>) {
    if (vm.chatVersion == version && vm.epoch == epoch) vm.storage.put(vm.serializer.encode(list.takeLast(20)), "chat")
}

/**
 * Decoding runs on Dispatchers.Default. On resume, the captured epoch and draft version decide
 * whether the restored chat and draft still apply, so a new chat or a draft typed during the load
 * is not overwritten.
 */
internal suspend fun ChatViewModel.initChat(sessionId0: Long, epoch0: Long, draftVersion0: Long, owner: String?, chatJson: String?, draft: String) {
    // A null chatJson gives an empty list, while malformed JSON throws out of initChat.
    val restored = withContext(Dispatchers.Default) { chatJson?.let { serializer.decode(it) }.orEmpty() }
    // addAll appends after any messages already present rather than replacing them.
    if (epoch == epoch0) messages.addAll(restored)
    if (draftVersion == draftVersion0) this.draft.value = draft
}

/**
 * Restores the stored session at startup (before any sign-in or sign-out); a session of another
 * account wipes the chat. Returns the session to check, or null.
 */
fun syncSession(vm: ChatViewModel): AuthSession? {
    // An already signed-in user wins, and nothing is loaded.
    vm.getCurrentUser()?.let { return it }
    // A non-zero activeStartedAt means a sign-in or sign-out has begun, so the stored session must
    // not be restored over it.
    if (vm.activeStartedAt != 0L) return null
    val session = vm.messageCache.load() ?: return null
    vm.currentUserState.value = session
    // The stored chat is tagged with its owner's fingerprint. On a mismatch, epoch is bumped first
    // so pending saves and restores for the old chat are dropped, and then messages, the stored
    // chat and the draft are wiped.
    if (vm.storage.get("chatOwner") != ChatHelpers.fingerprint(session)) {
        vm.epoch++
        vm.messages.clear()
        vm.clearChatStorage()
        vm.saveDraft("")
    }
    return session
}

/**
 * coroutineScope hands Bridge.call this scope and returns only after every child started in it has
 * finished.
 */
suspend fun runAuthSideEffects(vm: ChatViewModel, session: AuthSession) = coroutineScope {
    Bridge.call(AuthEffectLambda(session, vm, null), this)
}

/** Kind 1 checks the session with the server, kind 2 pulls its credits. */
class AuthLambda(private val session: AuthSession, private val params: AuthParams, completion: Continuation<*>?, private val kind: Byte) : SuspendBlock() {
    /**
     * params must be the ChatViewModel. A ValidationException from either kind is swallowed,
     * leaving state unchanged, while any other exception propagates.
     */
    override suspend fun run(input: Any?): Any? {
        val vm = params as ChatViewModel
        try {
            if (kind.toInt() == 1) vm.checkAuthState(session, true) else {
                val usage = vm.client.request("/v1/usage", session.apiKey) { parseUsage(it) }
                // Credits apply only while this session is still the current user, so an answer
                // for a signed-out account is ignored.
                if (vm.getCurrentUser() == session) { vm.credits.value = usage.value; vm.planActive.value = usage.flag }
            }
        } catch (e: ValidationException) {
        }
        return Unit
    }
}

/**
 * Both run a TaggedCallback with no response context and cast its result to the expected type.
 */
fun parseUsage(json: JSONObject) = TaggedCallback(23).invoke(json, null) as CreditInfo
fun parseModelStatus(json: JSONObject) = TaggedCallback(22).invoke(json, null) as StatusInfo

/**
 * Cancellation is rethrown so the coroutine can end. The error message and the sending flag are
 * touched only while loginGeneration still equals sendId. For example, if attempt 4 fails after
 * attempt 5 began, attempt 4 leaves the UI alone.
 */
suspend fun requestCompletionTask(verifier: (Any?, Any?) -> Any?, sendId: Long, vm: ChatViewModel) {
    try {
        Bridge.call(verifier, sendId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (vm.loginGeneration == sendId) vm.setErrorMessage(ChatHelpers.normalizeError(e).message)
    } finally {
        if (vm.loginGeneration == sendId) vm.setSending(false)
    }
}

/** Ends an account token that was checked but never turned into a session. */
suspend fun LinkStepAction(vm: ChatViewModel, token: String) {
    // Only a ValidationException is ignored, so a failed logout of the token does not stop the
    // caller; other exceptions still propagate.
    try { vm.client.endSession(token) } catch (e: ValidationException) { }
}

suspend fun invalidKeySession(vm: ChatViewModel, id: Long) {
    // The mutex orders this against other session writes, and the activeStartedAt check keeps a
    // stale invalid-key result from clearing a session that a newer sign-in stored.
    vm.mutex.withLock { if (vm.activeStartedAt == id) vm.messageCache.clear() }
}

/** Ends the session on the server (when [keep]) and removes it from the phone. */
class SessionRemovalBlock(
    private val keep: Boolean, private val vm: ChatViewModel, private val session: AuthSession, private val result: ValueHolder,
    private val removeFailed: FlagHolder, private val startedAt: Long, private val writeFailed: FlagHolder, completion: Continuation<*>?,
) : SuspendBlock() {
    override suspend fun run(input: Any?): Any? {
        // The API key is ended first, then the account token if there is one. The first
        // ValidationException skips the rest and stores its message in result, and removeFailed is
        // cleared only when both calls succeed.
        if (keep) try {
            vm.client.endSession(session.apiKey)
            session.accountToken?.let { vm.client.endSession(it) }
            removeFailed.value = false
        } catch (e: ValidationException) {
            result.value = e.message
        }
        // Local removal happens whether or not the server calls failed, but only if no newer
        // sign-in or sign-out started. A failed commit sets writeFailed.
        if (vm.activeStartedAt == startedAt && !vm.messageCache.clear()) writeFailed.value = true
        return Unit
    }
}

/** Appends each streamed delta to the reply and saves the chat at most every timeoutMs. */
class ChatStreamCollector(
    private val vm: ChatViewModel, private val requestId: Long, first: ValueHolder, private val lastUpdate: LongHolder, second: ValueHolder,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Deltas of a request that is no longer active are dropped, as are deltas arriving when no
        // message exists.
        if (vm.activeRequestId != requestId) return
        val last = vm.messages.lastOrNull() ?: return
        // ChatMessage is immutable, so the last message is replaced by a copy with the delta
        // appended.
        vm.messages[vm.messages.lastIndex] = last.copy(content = last.content + value)
        val now = System.currentTimeMillis()
        // Long.MIN_VALUE marks that nothing has been saved yet, and it is tested first because now
        // minus MIN_VALUE would overflow. With timeoutMs 1000 and deltas at 0, 400 and 1100 ms,
        // saves happen at 0 and at 1100.
        if (lastUpdate.value == Long.MIN_VALUE || now - lastUpdate.value >= vm.timeoutMs) {
            lastUpdate.value = now
            vm.saveMessages(vm.snapshotMessages(true), requestId)
        }
    }
}

/**
 * Returns a reference to a new ChatRequestCoroutine's invoke, which serves as the channel
 * producer's body.
 */
fun ChatStreamProducer(
    history: ArrayList<ChatMessage>, settings: ReplyPriority, credits: Double?, premium: Boolean, api: AuthClient, token: String, completion: Any?,
): suspend (ProducerScope<Any?>) -> Unit = ChatRequestCoroutine(history, settings, credits, premium, api, token)::invoke
