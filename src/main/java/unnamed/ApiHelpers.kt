package unnamed

import org.json.JSONObject

/** ChatHelpers under the names the API code calls. */
object ApiHelpers {
    fun optStringOrNull(json: JSONObject, name: String): String? = ChatHelpers.optNonEmptyString(json, name)
    fun parseError(body: String, status: Int): Throwable = ChatHelpers.errorFromResponse(body, status)
    fun usesFullLimit(credits: Double?, unlimited: Boolean) = ChatHelpers.isOverLimit(credits, unlimited)
    fun requiredBudget(completionTokens: Int, inputBytes: Int) = ChatHelpers.estimateCost(completionTokens, inputBytes)
    /** Messages from errorFromResponse are already user text. */
    fun userMessage(message: String) = message
}

object JsonHelpers {
    @JvmStatic fun optNonEmptyString(json: JSONObject, name: String): String? = ChatHelpers.optNonEmptyString(json, name)
}

object Pricing {
    val creditErrorCodes: Set<*> get() = ChatHelpers.QUOTA_CODES
    fun cost(completionTokens: Int, inputBytes: Int) = ChatHelpers.estimateCost(completionTokens, inputBytes)
}

object AccountHelpers {
    fun normalizeAccountNumber(raw: String): String? = ChatHelpers.normalizeAccountNumber(raw)
}
