// Stands in for kotlin-stdlib types the screens use that Java cannot build (MatchResult, the delimited ranges, Result.Failure, CoroutineContext fold types).
package unnamed

import java.util.regex.Matcher

/** A regex match (its groupValues); state is the value a view-model delegate holds. */
open class MatcherMatchResult private constructor(private val matcher: Matcher?, @JvmField val state: Any?) {
    constructor(matcher: Matcher, input: CharSequence) : this(matcher, null)
    constructor(value: Any?) : this(null, value)
    fun getGroupValues() = GroupValues(matcher!!)
}

/** groupValues: "" for a group that did not take part. */
class GroupValues(private val m: Matcher) : AbstractList<String>() {
    override val size get() = m.groupCount() + 1
    override fun get(index: Int): String = m.group(index) ?: ""
}

open class IndexProgression(@JvmField val first: Int, @JvmField val last: Int)
class IndexRange(first: Int, last: Int) : IndexProgression(first, last)

/** The ranges of input between delimiter matches; next(input, from) returns Pair(start, length) of a match or null. */
class DelimitedRangesSequence(private val input: CharSequence, private val next: (Any?, Any?) -> Any?, kind: Byte) {
    fun iterator() = DelimitedRangesIterator(input, next)
}

class DelimitedRangesIterator(private val input: CharSequence, private val next: (Any?, Any?) -> Any?) : Iterator<IndexRange> {
    private var from: Int? = 0

    override fun hasNext() = from != null

    override fun next(): IndexRange {
        val start = from ?: throw NoSuchElementException()
        val match = if (start > input.length) null else next.invoke(input, start) as Pair<*, *>?
        if (match == null) return IndexRange(start, input.length - 1).also { from = null }
        val at = match.first as Int
        // After an empty match the next range starts one past it, so that character is dropped;
        // Kotlin's split starts the next range at the match and only searches one further on.
        from = at + maxOf(match.second as Int, 1)
        return IndexRange(start, at - 1)
    }
}

/** Sequence.asIterable over the delimited ranges. */
class RangesIterable(private val ranges: DelimitedRangesSequence) : Iterable<IndexRange> {
    override fun iterator() = ranges.iterator()
}

/** Result.Failure as the code boxes caught exceptions. */
class FailureResult(exception: Throwable)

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
    /**
     * Puts the new element outermost with no special place for an interceptor, where Kotlin's plus
     * keeps a ContinuationInterceptor last.
     */
    override fun plus(element: ContextElement): Context = CombinedContext(element, minusKey(element.getKey()))
}

class EmptyContext private constructor() : Context {
    override fun minusKey(key: Any?): Context = this
    override fun get(key: Any?): Any? = null
    override fun plus(element: ContextElement): Context = element
    companion object { @JvmField val INSTANCE = EmptyContext() }
}
