// Stands in for kotlin-stdlib helpers the decompiled code calls that Java cannot reach (functions with defaults, NoWhenBranchMatchedException), delegating to kotlin-stdlib; Utils.springSpec stands in for Compose's spring spec, and Strings.concat/join are plain string work.
package unnamed

object Utils {
    /** Compose's spring() animation spec (Scrolling.kt). */
    val springSpec: Any = SpringSpec(1f, 1500f)
}

object Strings {
    @JvmStatic fun concat(prefix: String, value: Int): String = prefix + value
    @JvmStatic fun join(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}

/** kotlin.text's functions with defaults, as the decompiled code calls them (their \$default forms are synthetic). */
object StringUtils {
    /** indexOf with the decompiled default mask: bit 2 = start index defaulted, bit 4 = ignoreCase defaulted. */
    @JvmStatic fun indexOfChar(text: CharSequence, c: Char, start: Int, mask: Int): Int =
        text.indexOf(c, if (mask and 2 != 0) 0 else start)
    @JvmStatic fun removeLastChar(text: String): String = text.dropLast(1)
    @JvmStatic fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
    @JvmStatic fun split(text: CharSequence, delimiter: String): List<String> = text.split(delimiter)
    @JvmStatic fun substringBefore(text: String, c: Char): String = text.substringBefore(c)
}

object Checks {
    @JvmStatic fun fail(): Nothing = throw NoWhenBranchMatchedException()
}
