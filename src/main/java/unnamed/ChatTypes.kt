/*
 * Declares the plain data the other files pass around: the session, the single exception type used
 * for API and UI errors, the chat message, and the account-number check states. It also holds the
 * report and inline-code helpers, the reasoning level, and the usage and model-status answers.
 * Only ChatStatus carries logic, choosing banner text from the status and whether the model starts
 * on request.
 */
package unnamed

/** The signed-in account: the key used for every API call and what identifies the account. */
data class AuthSession(
    val email: String,
    val apiKey: String,
    val keyPrefix: String,
    val accountToken: String?,
    @JvmField val accountNumber: String? = null,
)

/** Every API and UI error; message is text for the user. */
class ValidationException(val status: Int, val code: String, override val message: String) : Exception(message)

enum class AccountState { EMPTY, TYPING, VALID, INVALID }

/** Live check of the account-number field. */
class AccountStatus(@JvmField val status: AccountState, @JvmField val message: String)

/** Which 1500-character part of a long reply is reported: the head, the middle or the tail. */
enum class TruncateMode { START, MIDDLE, END }

/** An inline code span: the opening backtick run at start, content up to closeStart, the closing run up to end. */
class MarkdownSpan(@JvmField val start: Int, @JvmField val contentStart: Int, @JvmField val closeStart: Int, @JvmField val end: Int)

data class ChatMessage(
    @JvmField val role: String,
    @JvmField val content: String,
    @JvmField val interrupted: Boolean = false,
    @JvmField val reported: Boolean = false,
    @JvmField val status: String? = null,
) {
    /**
     * Because they sit outside the primary constructor, text and truncated take no part in equals
     * or hashCode. They are recomputed from content and interrupted in every copy.
     */
    @JvmField val text = content
    @JvmField val truncated = interrupted
}

/** How hard the model thinks; sent as reasoning_effort. */
enum class ReplyPriority(val reasoningEffort: String) { LOW("low"), MEDIUM("medium"), HIGH("high") }

/** GET /v1/usage: the balance ([value]) and the unlimited [flag]. */
class CreditInfo(val value: Double, val flag: Boolean)

/** The model status; [message] is the banner text, one of ChatHelpers.OFFLINE_MESSAGES, or null when there is none. */
open class ChatStatus(val status: String, val startsOnRequest: Boolean) {
    /**
     * "offline" with startsOnRequest true falls through to the starting text, while "offline" with
     * false gives the offline text. Every status other than offline or starting gives null.
     */
    fun message(): String? = when {
        status == "offline" && !startsOnRequest -> "Nimbus 2 is offline right now."
        status == "starting" || status == "offline" -> "Nimbus 2 is starting. This can take up to an hour."
        else -> null
    }
}
class StatusInfo(status: String, startsOnRequest: Boolean) : ChatStatus(status, startsOnRequest)
