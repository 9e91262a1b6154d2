/*
 * Serves two separate uses: parsing a chat event stream and finishing a fling. For a stream,
 * parseLine is called on each line. It returns the content delta and records finish_reason or the
 * [DONE] marker. checkFinish, called afterwards, throws ValidationException for a truncated,
 * filtered or cut-off answer. When built from a FlingSource, finishReason holds the source and
 * done holds the enabled flag, and awaitDelay uses both.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONException
import org.json.JSONObject

class StreamParser() {
    // Finish reason of the stream, or the fling source when built from one.
    var finishReason: Any? = null
    var done = false

    constructor(source: FlingSource, enabled: Int) : this() {
        finishReason = source
        done = enabled != 0
    }

    fun checkFinish() {
        when {
            finishReason == "length"         -> throw ValidationException(0, "length",          "The answer was cut short.")
            finishReason == "content_filter"  -> throw ValidationException(0, "content_filter",  "Nexlo stopped this answer.")
            // "length" and "content_filter" throw even after [DONE]; the connection error applies
            // only when neither [DONE] nor any finish reason arrived, and any other reason passes.
            !done && finishReason == null -> throw ValidationException(0, "connection", "The answer was cut off. Try again.")
        }
    }

    /**
     * Lines after [DONE], or without the data: prefix, give null. For example, data:
     * {"choices":[{"delta":{"content":"Hi"}}]} returns Hi.
     */
    fun parseLine(it: String): String? = if (done || !it.startsWith("data:")) null else {
        val d = it.removePrefix("data:").trim()
        if (d == "[DONE]") {
            done = true
            null
        } else try {
            // A payload with an error key throws before choices are read; only the first choice is
            // examined, and a blank content gives null.
            JSONObject(d).also { b -> if (b.has("error")) throw ChatHelpers.errorFromResponse(d, 0) }
                .optJSONArray("choices")?.optJSONObject(0)?.also { c ->
                    ChatHelpers.optNonEmptyString(c, "finish_reason")?.let { r -> finishReason = r }
                }?.optJSONObject("delta")?.let { ChatHelpers.optNonEmptyString(it, "content") }
        } catch (_: JSONException) {
            throw ValidationException(0, "invalid_stream", "That did not work. Try again.")
        }
    }

    suspend fun postFling(consumed: Long, available: Long): PackedVelocity =
        suspendCoroutineUninterceptedOrReturn { awaitDelay(consumed, available, it) }

    /**
     * postFling with its continuation: a [ContinuationState] whose sign bit is set continues from
     * its saved step; any other continuation gets a new one, which keeps available and the step
     * while the fling is suspended.
     */
    fun awaitDelay(consumed: Long, available: Long, continuation: Continuation<*>): Any? {
        // A resumed continuation has its sign bit cleared here before its saved step is read.
        val c = if (continuation is ContinuationState && continuation.state < 0) continuation.apply { state = state and Int.MAX_VALUE }
            else ContinuationState(this, continuation)
        var result = 0L
        // Step 1 means animateFling had suspended: the result is the saved available amount minus
        // what the fling returned.
        if (c.state == 1) {
            Updater.throwOnFailure(c.result)
            result = PackedVelocity.minus(c.savedLong, (c.result as PackedVelocity).packed)
        } else if (done) {
            val logic = finishReason as ScrollLogic
            var left = 0L
            // While a fling is already running, none is started and left stays 0, so the whole
            // available amount is reported.
            if (!logic.isFlinging) {
                c.savedLong = available
                c.state = 1
                val fling = suspend { logic.animateFling(available) }.startCoroutineUninterceptedOrReturn(c)
                // Returning the suspended marker leaves savedLong and step 1 in place for the
                // resumed call to finish the subtraction.
                if (fling === COROUTINE_SUSPENDED) return fling
                left = (fling as PackedVelocity).packed
            }
            result = PackedVelocity.minus(available, left)
        }
        return PackedVelocity(result)
    }
}
