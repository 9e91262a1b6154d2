/*
 * Builds a streaming chat-completion request from the conversation and feeds its output into the
 * caller's producer scope. The JSON body carries the messages, the reasoning effort and, when the
 * token budget allows, a completion cap. The HTTP call is run by StreamCallBlock on an IO
 * coroutine and is ended through CallAction once the producer closes.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import org.json.JSONArray
import org.json.JSONObject

class ChatRequestCoroutine(
    private val messages: ArrayList<ChatMessage>,
    private val settings: ReplyPriority,
    private val maxTokens: Double?,
    private val useDefaultLimit: Boolean,
    private val client: AuthClient,
    private val token: String,
) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val messagesArray =
            JSONArray(messages.map { JSONObject().put("role", it.role).put("content", it.content) })
        val body = JSONObject()
            .put("model", "vuto-code-1")
            .put("stream", true)
            .put("reasoning_effort", settings.reasoningEffort)
            .put("messages", messagesArray)
        // Only the serialized messages array is measured, not the whole body, and this byte count
        // is what the cost estimates use.
        val inputBytes = messagesArray.toString().toByteArray().size
        // Picks the largest completion budget that still fits within maxTokens.
        var tokenLimit: Int? = 16384
        // When isOverLimit reports true, the 16384 default is kept; otherwise a null maxTokens, or
        // one below the 8192 estimate, leaves the cap out of the body entirely.
        if (!ChatHelpers.isOverLimit(maxTokens, useDefaultLimit)) {
            tokenLimit = when {
                maxTokens == null -> null
                maxTokens >= ChatHelpers.estimateCost(16384, inputBytes) -> 16384
                maxTokens >= ChatHelpers.estimateCost(8192, inputBytes) -> 8192
                else -> null
            }
        }
        if (tokenLimit != null) body.put("max_completion_tokens", tokenLimit)
        val request = client.buildRequest("/v1/chat/completions", body, token, null).newBuilder()
        request.header("x-vuto-style", "adhd")
        val call = HttpCall(client.httpClient, HttpRequest(request))
        CoroutineBuilders.launch(scope, Dispatchers.IO, StreamCallBlock(call, scope, null))
        // Suspends until the channel closes, then runs CallAction with code 1 on the call, so
        // invoke stays alive for as long as the stream is produced.
        scope.awaitClose { CallAction(call, 1).invoke() }
    }
}
