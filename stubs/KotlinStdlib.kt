// Stands in for kotlin-stdlib helpers under the names the decompiled code calls, delegating to kotlin-stdlib; Utils.springSpec stands in for Compose's spring spec, and Strings.concat/join are plain string work.
package unnamed

import java.nio.charset.Charset
import java.util.regex.Pattern

object SetUtils {
    @JvmStatic fun setOf(elements: Array<Any?>): Set<Any?> = kotlin.collections.setOf(*elements)
}

object Lists {
    @JvmStatic fun listOf(elements: Array<Any?>): List<Any?> = kotlin.collections.listOf(*elements)
    @JvmStatic fun singletonOf(element: Any?): List<Any?> = kotlin.collections.listOf(element)
    @JvmStatic fun ofArray(elements: Array<Any?>): List<Any?> = kotlin.collections.listOf(*elements)
    @JvmStatic fun withFlag(value: Any?, flag: Boolean): List<Any?> = kotlin.collections.listOf(value, flag)
}

object ListUtils {
    @JvmStatic fun getOrNull(index: Int, list: List<Any?>): Any? = list.getOrNull(index)
    @JvmStatic fun contains(iterable: Iterable<Any?>, element: Any?): Boolean = iterable.contains(element)
    @JvmStatic fun lastOrNull(list: List<Any?>): Any? = list.lastOrNull()
}

object Utils {
    @JvmStatic fun lastIndex(list: List<Any?>): Int = list.lastIndex
    /** Compose's spring() animation spec (Scrolling.kt). */
    val springSpec: Any = SpringSpec(1f, 1500f)
}

object CharUtils {
    @JvmStatic fun isWhitespace(c: Char): Boolean = c.isWhitespace()
}

object Strings {
    @JvmStatic fun concat(prefix: String, value: Int): String = prefix + value
    @JvmStatic fun join(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}

object StringUtils {
    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()
    @JvmStatic fun trim(text: String, vararg chars: Char): String = text.trim(*chars)
    /** indexOf with the decompiled default mask: bit 2 = start index defaulted, bit 4 = ignoreCase defaulted. */
    @JvmStatic fun indexOfChar(text: CharSequence, c: Char, start: Int, mask: Int): Int =
        text.indexOf(c, if (mask and 2 != 0) 0 else start)
    @JvmStatic fun take(text: String, n: Int): String = text.take(n)
    @JvmStatic fun removeLastChar(text: String): String = text.dropLast(1)
}

object TextUtils {
    @JvmStatic fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}

object Checks {
    @JvmStatic fun fail(): Nothing = throw NoWhenBranchMatchedException()
}

object TextCodecs {
    @JvmField val UTF_8: Charset = Charsets.UTF_8
}

enum class RegexOptions(val option: RegexOption) { IGNORE_CASE(RegexOption.IGNORE_CASE), DOT_MATCHES_ALL(RegexOption.DOT_MATCHES_ALL) }

/** kotlin.text.Regex under its minified name: h is the compiled pattern, c is an entire match. */
open class c71(pattern: String, options: Set<RegexOption>) {
    val regex = Regex(pattern, options)
    @JvmField val h: Pattern = regex.toPattern()
    fun c(input: CharSequence): Boolean = regex.matches(input)
}

class TextPattern(pattern: String, options: Set<RegexOption>) : c71(pattern, options) {
    constructor(pattern: String) : this(pattern, emptySet())
    constructor(pattern: String, option: RegexOptions) : this(pattern, setOf(option.option))
    fun containsMatch(input: CharSequence): Boolean = regex.containsMatchIn(input)
    fun matchesEntire(input: CharSequence): Boolean = c(input)
    fun replace(input: CharSequence, replacement: String): String = regex.replace(input, replacement)
}
