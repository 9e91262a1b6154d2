/*
 * Streams one chat reply for a given request id and then tidies the session. It builds a producer
 * from the history, settings, current credits and unlimited flag, buffers it, and feeds each
 * emission to a collector that shares lastUpdate and the two holders. A ValidationException
 * becomes an error message on the session and, for an invalid key, can start a new chat. Cleanup
 * in finally runs only while the session's active request id still equals this one, so a newer
 * request keeps its state.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.withContext

class ChatRequestTask(
    private val chatSession: ChatViewModel,
    private val modelId: String,
    private val history: ArrayList<ChatMessage>,
    private val settings: ReplyPriority,
    private val requestId: Long,
    private val onDone: RetryPolicy
) {
    suspend fun run(scope: CoroutineScope) {
        val lastUpdate = LongHolder()
        lastUpdate.value = Long.MIN_VALUE
        // Both holders and lastUpdate are passed to the collector, so what it stores persists
        // across emissions.
        val firstState = ValueHolder()
        val secondState = ValueHolder()
        try {
            val api = chatSession.client
            val credits = chatSession.credits.value as Double?
            val premium = chatSession.isUnlimited()
            val producer = ChatStreamProducer(history, settings, credits, premium, api, modelId, null)
            // With SUSPEND overflow the producer waits when the buffer is full instead of dropping
            // chunks.
            BufferedStream(producer, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
                .collect(ChatStreamCollector(chatSession, requestId, firstState, lastUpdate, secondState))
        } catch (e: ValidationException) {
            // A newer request has replaced this one.
            if (chatSession.activeRequestId != requestId) {
                return
            }
            val messages = chatSession.messages
            // A non-premium credit error with a balance still covering ChatHelpers.estimateCost(1024, 0) is
            // blamed on this chat's size; a null balance counts as zero.
            val text = if (ChatHelpers.QUOTA_CODES.contains(e.code) && !chatSession.isUnlimited()) {
                val credits = chatSession.credits.value as Double?
                if ((credits ?: 0.0) >= ChatHelpers.estimateCost(1024, 0)) {
                    "Not enough credits for this chat. Start a new chat."
                } else {
                    e.message
                }
            } else {
                e.message
            }
            chatSession.setErrorMessage(text)
            val last = messages.lastOrNull()
            if (last != null) {
                // Only a trailing assistant message with non-empty content has its status cleared;
                // an empty placeholder is removed later in finally.
                val reply = if (last.role != "assistant" || last.content.length <= 0) null else last
                if (reply != null) {
                    messages[messages.lastIndex] = reply.copy(status = null)
                }
            }
            if (e.code == "invalid_api_key") {
                val model = chatSession.getCurrentUser()
                // A new chat starts only when the current user's apiKey equals modelId; otherwise
                // the error message alone is shown.
                if (model?.apiKey == modelId) {
                    val noticeId = chatSession.startNewChat(e.message)
                    // NonCancellable plus IO lets invalidKeySession finish even if this coroutine
                    // is already being cancelled.
                    withContext(NonCancellable + Dispatchers.IO) { invalidKeySession(chatSession, noticeId) }
                }
            }
        } finally {
            // Runs after success, error or cancellation, so this request's stream job is always
            // cancelled and cleared; a newer request's job is left running.
            val job = if (chatSession.activeRequestId == requestId) chatSession.sendJob else null
            job?.cancel(null)
            if (job != null) chatSession.sendJob = null

            if (chatSession.activeRequestId == requestId) {
                val messages = chatSession.messages
                val last = messages.lastOrNull()
                if (last != null) {
                    val content = last.content
                    // Drop the placeholder reply that never received any text.
                    if (content != null && content.length == 0) {
                        messages.removeAt(messages.lastIndex)
                        // onDone fires only when a placeholder was actually removed.
                        onDone.fire()
                    }
                }
                // Streaming is cleared before the snapshot, and sending is cleared before the list
                // is saved under this request id.
                chatSession.setStreaming(false)
                val list = chatSession.snapshotMessages(false)
                chatSession.setSending(false)
                chatSession.saveMessages(list, requestId)
            }
        }
    }
}
