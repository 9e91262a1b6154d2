/*
 * Holds the chat screen's state as Compose snapshot values and runs sign-in, sending, streaming,
 * saving and sign-out as coroutines on viewModelScope or AppScope. Four counters (sessionId,
 * messageSeq, epoch, chatVersion) are captured when work starts, so that later work can compare
 * them with the current value. Methods that start a new chat, sign in or cancel a reply bump these
 * counters before touching state. The mutex serializes the session writes done by submitWithLock
 * and signIn, and the stored "chat", "draft" and "chatOwner" entries are kept in step with the
 * in-memory lists.
 */
package unnamed

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Main view model for chat UI state and message flow
class ChatViewModel(application: Application, val storage: PrefStore) : ViewModel(), AuthParams {

    /**
     * Holds startAssistantReply as a ChatViewModel extension, so it can reach the view model's
     * internal fields such as epoch, messages and sendJob.
     */
    companion object {
        const val stableFlags = 8

        // Starts one assistant generation for this local session
        internal fun ChatViewModel.startAssistantReply(
            authToken: String,
            snapshot: ArrayList<ChatMessage>,
            history: RetryPolicy
        ) {
            // Picks the reply priority from the last user message. Empty means LOW. A code fence,
            // a multi-line code shape, a coding match or 200+ characters means HIGH. 90–199 plain
            // characters means MEDIUM. Under 90 characters it is MEDIUM only with two or more '?'
            // or a list item, so "Why? How?" is MEDIUM and "Hi" stays LOW.
            val lastUserContent = snapshot.lastOrNull { it.role == "user" }?.content.orEmpty()
            var priority = ReplyPriority.LOW
            val query = lastUserContent.trim()
            if (query.isNotEmpty()) {
                val hasFence = query.contains("```")
                val hasCodeShape = query.contains('\n') && ChatHelpers.CODE_SNIPPET_PATTERN.containsMatchIn(query)
                if (query.length < 200 && !hasFence && !hasCodeShape && !ChatHelpers.CODING_PATTERN.containsMatchIn(query)) {
                    if (query.length < 90) {
                        val questionMarks = query.count { it == '?' }
                        if (questionMarks >= 2 || ChatHelpers.LIST_ITEM_PATTERN.containsMatchIn(query)) {
                            priority = ReplyPriority.MEDIUM
                        }
                    } else priority = ReplyPriority.MEDIUM
                } else priority = ReplyPriority.HIGH
            }
            // The epoch is read before the placeholder is added, and the same value goes to both
            // the save and the request task; a later cancelResponse or startNewChat increments
            // epoch, so this captured value then differs.
            val d = epoch
            // An empty assistant message is the placeholder the reply fills. It is added before
            // the snapshot, so the stored copy includes it, marked interrupted by
            // snapshotMessages(true).
            val pending = ChatMessage("assistant", "", false, false)
            setErrorMessage(null)
            messages.add(pending)
            setStreaming(true)
            saveMessages(snapshotMessages(true), d)
            // Keeping the job lets cancelResponse, stopReply and startNewChat cancel this reply.
            sendJob = viewModelScope.launch { ChatRequestTask(this@startAssistantReply, authToken, snapshot, priority, d, history).run(this) }
        }
    }

    val client = AuthClient()
    val messageCache = MessageCache(application)
    val ioDispatcher = Dispatchers.IO

    internal val timeoutMs: Short = 2000
    private val retryPolicy: RetryPolicy = RetryPolicies(1)
    internal val serializer: Serializer = DefaultSerializer
    /**
     * Held around the IO work in submitWithLock and signIn, so those two session writes never
     * overlap.
     */
    internal val mutex = Mutex()

    // Async jobs used by chat network work
    internal var sendJob: Job? = null
    private var chatJob: Job? = null

    // Bumped on every new chat and every sign-in
    @Volatile private var sessionId = 0L

    // Bumped to invalidate sign-in requests still in flight
    @Volatile private var messageSeq = 0L

    // local history epoch
    internal var epoch = 0L
    internal var draftVersion = 0L
    internal var chatVersion = 0L

    /**
     * Only the second element is read here, as the address clearSession hands to LinkStepAction.
     */
    internal var pendingSession: Pair<String, String>? = null

    val currentUserState: MutableState<AuthSession?> = mutableStateOf(null)
    val loading: MutableState<Boolean> = mutableStateOf(false)
    val pending: MutableState<String?> = mutableStateOf(null)
    @JvmField val credits: MutableState<Double?> = mutableStateOf(null)
    @JvmField val planActive: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Both holders persist through storage under the keys "codeSentTo" and "resendAt", and the
     * delegated properties below read and write through them.
     */
    @JvmField val pendingEmail = ValueHolder(storage, "codeSentTo", PrefSerializers(2))
    var codeSentTo: String? by pendingEmail
    @JvmField val codeExpiry = ValueHolder(storage, "resendAt", PrefSerializers(3))
    var resendAt: Long? by codeExpiry
    @JvmField val draft: MutableState<String> = mutableStateOf("")
    val sending: MutableState<Boolean> = mutableStateOf(false)
    val streaming: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val errorMessage: MutableState<String?> = mutableStateOf(null)
    @JvmField val messages = SnapshotStateList<ChatMessage>()

    val initJob: Job

    // The names other files read these members under.
    internal val loginGeneration get() = messageSeq
    internal val activeStartedAt get() = sessionId
    internal val activeRequestId get() = epoch
    @JvmField val status: MutableState<ChatStatus?> = mutableStateOf(null)
    internal var syncJob: Job? = null
    fun getSession() = getCurrentUser()
    fun isBusy() = isSending()

    /**
     * The counters and stored strings are read synchronously, before the coroutine starts, so
     * initChat receives the values as they were at construction.
     */
    init {
        val startSessionId = sessionId
        val startMessageSeq = epoch
        val startChatVersion = draftVersion
        val startChatLoadBytes = storage.get("chat") as? String
        val startDraftBytes = storage.get("draft") as? String
        val cachedDraft = startDraftBytes ?: ""
        val storedChatOwner = storage.get("chatOwner") as? String
        initJob = viewModelScope.launch {
            initChat(startSessionId, startMessageSeq, startChatVersion, storedChatOwner, startChatLoadBytes, cachedDraft)
        }
        // The background usage refresh is started alongside initJob, not after it.
        refreshState(false)
    }

    /**
     * Only one auth step runs at a time. Each one gets a fresh messageSeq value, and clearSession
     * or startNewChat bump it again, so a step that finishes later no longer matches
     * loginGeneration.
     */
    fun requestCompletion(verifier: (Any?, Any?) -> Any?) {
        if (isSending()) return
        val sendId = ++messageSeq
        setSending(true)
        setErrorMessage(null)
        viewModelScope.launch {
            requestCompletionTask(verifier, sendId, this@ChatViewModel)
        }
    }

    // Drops the pending code step
    fun clearSession() {
        // The address is read before pendingSession is nulled a few lines below.
        val address = pendingSession?.second as String?
        messageSeq++
        setSending(false)
        codeSentTo = null
        pendingSession = null
        setErrorMessage(null)
        if (address != null) AppScope.launch {
            LinkStepAction(this@ChatViewModel, address)
        }
    }

    // Take one stable copy of chat state for UI updates and saving
    internal fun snapshotMessages(markLastStreamingReply: Boolean): List<ChatMessage> {
        if (messages.isEmpty()) return emptyList()
        val lastIndex = messages.size - 1
        return messages.mapIndexed { index, item ->
            if (markLastStreamingReply && index == lastIndex) item.copy(interrupted = true) else item
        }
    }

    /**
     * Returns the sessionId after its increment; signOut hands it to SessionRefreshJob. The error
     * field ends up holding loadingText.
     */
    fun startNewChat(loadingText: String): Long {
        sessionId++
        val generation = sessionId
        messageSeq++
        setSending(false)
        epoch++
        sendJob?.cancel(null)
        sendJob = null
        setStreaming(false)
        val cache = client.cache
        // The cache entries are replaced while holding the cache's own monitor, the same lock
        // signIn uses.
        synchronized(cache) {
            cache.entries = emptyList()
        }
        pendingSession = null
        codeSentTo = null
        currentUserState.value = null
        loading.value = true
        credits.value = null
        planActive.value = false
        messages.clear()
        clearChatStorage()
        saveDraft("")
        // Removing the owner means the next signIn treats any stored chat as foreign and clears
        // it.
        storage.remove("chatOwner")
        setErrorMessage(loadingText)
        return generation
    }

    suspend fun submitWithLock(session: AuthSession) {
        // The lock is taken outside try, and the finally releases it even when SubmitTask throws.
        mutex.lock()
        try {
            withContext(ioDispatcher) {
                SubmitTask(this@ChatViewModel, session)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    fun clearChatStorage() {
        chatJob?.cancel(null)
        chatJob = null
        // Storage takes the value first and the key second, so this writes an empty JSON array
        // under "chat".
        chatVersion++
        storage.put("[]", "chat")
    }

    // Binds local chat state and rating to this session, then saves the session off the main thread
    suspend fun signIn(user: AuthSession, rVal: CreditInfo?) {
        // The fingerprint is compared with the stored owner, and a missing owner counts as a
        // mismatch. On a mismatch the chat, its stored copy and the draft are all cleared before
        // the new session is shown.
        val local = ChatHelpers.fingerprint(user)
        val owner = storage.get("chatOwner")
        if (owner as? String != local) {
            epoch++
            messages.clear()
            clearChatStorage()
            draftVersion++
            draft.value = ""
            storage.put("", "draft")
        }
        pendingSession = null
        val cache = client.cache
        synchronized(cache) {
            cache.entries = emptyList()
        }
        // The incremented value is kept as generation; if another sign-in or new chat bumps
        // sessionId during SignInTask, the save warning below is not shown.
        sessionId++
        val generation = sessionId
        currentUserState.value = user
        loading.value = true
        codeSentTo = null
        storage.put(local, "chatOwner")
        if (rVal != null) {
            credits.value = rVal.value
            planActive.value = rVal.flag
        }
        mutex.lock()
        val saved: Boolean = try {
            withContext(ioDispatcher) {
                SignInTask(this@ChatViewModel, generation, user)
            }
        } finally {
            mutex.unlock(null)
        }
        if (!saved && sessionId == generation) {
            setErrorMessage("Signed in for this visit only: this phone could not save the session.")
        }
        refreshState(false)
    }

    fun isUnlimited(): Boolean = ChatHelpers.isOverLimit(credits.value, planActive.value)

    /**
     * True only when nothing streams, a user is signed in, and the conversation ends with a user
     * message followed by an interrupted assistant reply, for example [user,
     * assistant(interrupted)].
     */
    fun canRegenerate(): Boolean {
        if (isStreaming() || getCurrentUser() == null || messages.size < 2) return false
        val last = messages.last()
        return last.role == "assistant" && last.interrupted &&
                messages[messages.size - 2].role == "user"
    }

    fun isStreaming(): Boolean = streaming.value

    fun getCurrentUser(): AuthSession? = currentUserState.value

    fun isSending(): Boolean = sending.value

    fun cancelResponse() {
        // Epoch is bumped first, so the save below is tagged with the new value.
        epoch++
        sendJob?.cancel(null)
        sendJob = null
        // Only the pending reply stops: it stays, marked interrupted, so it can be regenerated.
        if (isStreaming()) messages[messages.size - 1] = messages.last().copy(interrupted = true)
        setStreaming(false)
        saveMessages(snapshotMessages(false), epoch)
        setErrorMessage(null)
    }

    // New chat: stops any reply and clears the conversation and its stored copy.
    fun newChat() {
        // cancelResponse saves the stopped reply first; then clearChatStorage bumps chatVersion
        // again and overwrites "chat" with an empty array.
        cancelResponse()
        messages.clear()
        clearChatStorage()
    }

    internal fun saveMessages(visibleMessages: List<ChatMessage>, currentEpoch: Long) {
        // Each save is numbered with a fresh chatVersion, higher than every save issued before it.
        val value = ++chatVersion
        viewModelScope.launch {
            SaveMessagesTask(this@ChatViewModel, value, currentEpoch, visibleMessages)
        }
    }

    // Checks the session with the server and reacts to its state
    suspend fun checkAuthState(user: AuthSession, cancelIfLoggedOut: Boolean) {
        // An untracked session is submitted. An expired one shows the signed-out message unless
        // cancelIfLoggedOut is set. A session needing verification is submitted and also shows the
        // message.
        when (client.checkSession(user)) {
            AuthState.UNTRACKED -> submitWithLock(user)
            AuthState.EXPIRED -> { if (!cancelIfLoggedOut) { setErrorMessage(ChatHelpers.signedOutMessage(user.keyPrefix)) } }
            AuthState.VERIFY -> { submitWithLock(user); setErrorMessage(ChatHelpers.signedOutMessage(user.keyPrefix)) }
        }
    }

    // Sends a report for one message. True means the server accepted it
    suspend fun reportMessage(message: ChatMessage, reason: String): Boolean {
        // Returns false without a request when no user or API key is present; only
        // ValidationException is turned into false, and other failures propagate.
        val user = getCurrentUser() ?: return false
        val issued = user.apiKey ?: return false
        val startEpoch = epoch
        try {
            client.sendRequest("/v1/reports",
                JSONObject().put("excerpt", ChatHelpers.truncatePreview(reason, message.content)),
                issued, null, TaggedCallback(20)
            )
        } catch (e: ValidationException) {
            return false
        }
        // If a new chat or a cancel moved the epoch during the request, the report still counts as
        // accepted, but nothing is marked or saved.
        if (epoch != startEpoch) return true
        // indexOf finds the first element equal to the reported message, so an equal earlier
        // message would be the one marked.
        val index = messages.indexOf(message)
        if (index >= 0) messages[index] = message.copy(reported = true)
        val visible = snapshotMessages(isStreaming())
        saveMessagesSuspend(visible, startEpoch)
        return true
    }

    private suspend fun saveMessagesSuspend(visibleMessages: List<ChatMessage>, currentEpoch: Long) {
        val value = ++chatVersion
        // Unlike saveMessages, this waits for the save to finish on the storage context before
        // returning.
        withContext(StorageContext.shared) {
            SaveMessagesTask(this@ChatViewModel, value, currentEpoch, visibleMessages)
        }
    }

    // Refreshes signed-in state in the background
    fun refreshState(clearCooldownOnSuccess: Boolean) {
        viewModelScope.launch {
            usageSyncWorker(this@ChatViewModel, clearCooldownOnSuccess)
        }
    }

    // Stores the draft, capped at 32768 chars
    fun saveDraft(draft: String) {
        // The in-memory draft keeps the full text, while storage gets at most 32768 characters, so
        // a 40000-character draft is stored as its first 32768.
        draftVersion++
        this.draft.value = draft
        storage.put(draft.take(32768), "draft")
        // Keep draft bound to sign-in session
        getCurrentUser()?.let { storage.put(ChatHelpers.fingerprint(it), "chatOwner") }
    }

    fun setErrorMessage(v: String?) {
        errorMessage.value = v
    }

    fun setStreaming(v: Boolean) {
        streaming.value = v
    }

    fun setSending(v: Boolean) {
        sending.value = v
    }

    fun sendMessage() {
        val user = getCurrentUser() ?: return
        val text = draft.value.trim()
        // Sending is refused while a reply streams, so only one assistant reply is ever pending.
        if (text.isEmpty() || isStreaming()) return
        messages.add(ChatMessage("user", text))
        saveDraft("")
        // The copy is taken after the user message is added and before the placeholder is
        // appended.
        startAssistantReply(user.apiKey, ArrayList(messages), retryPolicy)
    }

    // Ends the streaming reply and keeps what arrived; ChatRequestTask's cleanup saves it.
    fun stopReply() {
        // Only the job is cancelled; epoch and the streaming flag are left to the task's cleanup.
        sendJob?.cancel(null)
    }

    fun regenerate() {
        if (!canRegenerate()) return
        // The interrupted assistant reply is dropped, so the resent snapshot ends with the user
        // message; canRegenerate has already checked that a user is present.
        messages.removeAt(messages.size - 1)
        startAssistantReply(getCurrentUser()!!.apiKey, ArrayList(messages), retryPolicy)
    }

    fun signOut() {
        // The user is captured first, because startNewChat nulls currentUserState.
        val user = getCurrentUser() ?: return
        val id = startNewChat("")
        setErrorMessage(null)
        AppScope.launch { SessionRefreshJob(this@ChatViewModel, true, user, id)() }
    }

    fun finishSignOut(user: AuthSession, removeFailed: Boolean) {
        // The message appears only if removal failed and nobody has signed in since.
        if (removeFailed && getCurrentUser() == null) setErrorMessage(ChatHelpers.signedOutMessage(user.keyPrefix))
    }

    fun requestEmailCode(email: String) = requestCompletion(AuthStep { generation ->
        client.sendEmailCode(email)
        if (loginGeneration == generation) {
            codeSentTo = email
            // The resend cooldown is one minute from now.
            resendAt = System.currentTimeMillis() + 60_000
        }
    })

    fun signInWithApiKey(key: String) = requestCompletion(AuthStep { generation ->
        if (!ChatHelpers.API_KEY_PATTERN.matches(key)) {
            // The format is checked before any network call, and the failure is reported through
            // the same ValidationException type the server path uses.
            throw ValidationException(0, "invalid_api_key_format", "That is not an API key. Keys start with vuto_sk_ and have 51 characters.")
        }
        val usage = client.request("/v1/usage", key) { parseUsage(it) }
        // The session keeps the first 12 characters of the key as the prefix shown in signed-out
        // messages.
        if (loginGeneration == generation) signIn(AuthSession("", key, key.take(12), null), usage)
    })

    fun signInWithAccountNumber(number: String) =
        requestCompletion(AuthStep { AccountSignInTask(this, it).signInWithAccountNumber(number) })
}
