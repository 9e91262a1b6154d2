// Stands in for kotlin-stdlib helpers under the minified names the screens call (StringsKt, MatchResult, ranges, Result.Failure, CoroutineContext fold types).
package unnamed

import java.util.regex.Matcher

object tj1 {
    @JvmStatic fun X(s: CharSequence) = s.isBlank()
    @JvmStatic fun Z(s: CharSequence) = s.lines()
    /** indexOf$default: mask bit 2 = start defaulted, 4 = ignoreCase defaulted. */
    @JvmStatic fun U(s: CharSequence, c: Char, start: Int, mask: Int) = s.indexOf(c, if (mask and 2 != 0) 0 else start)
    @JvmStatic fun i0(s: CharSequence) = s.trim()
    @JvmStatic fun j0(s: String, vararg chars: Char) = s.trim(*chars)
    @JvmStatic fun k0(s: String, vararg chars: Char) = s.trimEnd(*chars)
    @JvmStatic fun d0(s: CharSequence, delimiter: String) = s.split(delimiter)
    @JvmStatic fun g0(s: String, c: Char) = s.substringBefore(c)
}

object ak1 {
    @JvmStatic fun M(s: String, old: String, new: String) = s.replace(old, new)
    @JvmStatic fun O(s: String, prefix: String, ignoreCase: Boolean) = s.startsWith(prefix, ignoreCase)
}

object wk { @JvmStatic fun R(items: Iterable<*>) = if (items is Collection<*>) items.size else 10 }
object hp1 { @JvmStatic fun b(): Nothing = throw NoWhenBranchMatchedException() }

/** A regex match (groupValues as s()); k is the value a view-model delegate holds. */
open class g3 private constructor(private val matcher: Matcher?, @JvmField val k: Any?) {
    constructor(matcher: Matcher, input: CharSequence) : this(matcher, null)
    constructor(value: Any?) : this(null, value)
    fun s() = vp0(matcher!!)
}

/** groupValues: "" for a group that did not take part. */
class vp0(private val m: Matcher) : AbstractList<String>() {
    override val size get() = m.groupCount() + 1
    override fun get(index: Int): String = m.group(index) ?: ""
}

open class xd0(@JvmField val g: Int, @JvmField val h: Int)
class zd0(first: Int, last: Int) : xd0(first, last)

/** The ranges of input between delimiter matches; next(input, from) returns sz0(start, length) of a match or null. */
class ju(private val input: CharSequence, private val next: (Any?, Any?) -> Any?, kind: Byte) {
    fun iterator() = iu(input, next)
}

class iu(private val input: CharSequence, private val next: (Any?, Any?) -> Any?) : Iterator<zd0> {
    private var from: Int? = 0

    override fun hasNext() = from != null

    override fun next(): zd0 {
        val start = from ?: throw NoSuchElementException()
        val match = if (start > input.length) null else next.invoke(input, start) as sz0?
        if (match == null) return zd0(start, input.length - 1).also { from = null }
        val at = match.g as Int
        from = at + maxOf(match.h as Int, 1)
        return zd0(start, at - 1)
    }
}

class rf1(private val ranges: ju) : Iterable<zd0> {
    override fun iterator() = ranges.iterator()
}

/** Result.Failure as the code boxes caught exceptions. */
open class n81(exception: Throwable)
class FailureResult(exception: Throwable) : n81(exception)

/** The CoroutineContext types of the app's own fold lambdas. */
interface Context {
    fun minusKey(key: Any?): Context
    fun get(key: Any?): Any?
    fun plus(element: ContextElement): Context
}

interface ContextElement : Context {
    fun getKey(): Any?
}

interface ContextInterceptor : ContextElement

class CombinedContext(private val element: ContextElement, private val left: Context) : Context {
    override fun minusKey(key: Any?): Context = if (element.getKey() == key) left else left.minusKey(key).let { if (it === EmptyContext.INSTANCE) element else CombinedContext(element, it) }
    override fun get(key: Any?): Any? = if (element.getKey() == key) element else left.get(key)
    override fun plus(element: ContextElement): Context = CombinedContext(element, minusKey(element.getKey()))
}

class EmptyContext private constructor() : Context {
    override fun minusKey(key: Any?): Context = this
    override fun get(key: Any?): Any? = null
    override fun plus(element: ContextElement): Context = element
    companion object { @JvmField val INSTANCE = EmptyContext() }
}
