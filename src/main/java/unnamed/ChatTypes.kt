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

class CodePair(first: String, second: String) : sz0(first, second) {
    val first: String get() = g as String
    val second: String get() = h as String
}

enum class AccountState { EMPTY, TYPING, VALID, INVALID }

/** Live check of the account-number field. */
class AccountStatus(@JvmField val status: AccountState, @JvmField val message: String)

/** Which 1500-character part of a long reply is reported: the head, the middle or the tail. */
enum class TruncateMode { START, MIDDLE, END }

/** An inline code span: the opening backtick run at start, content up to closeStart, the closing run up to end. */
class MarkdownSpan(@JvmField val start: Int, @JvmField val contentStart: Int, @JvmField val closeStart: Int, @JvmField val end: Int)
