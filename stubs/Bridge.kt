// Stands in for kotlinx.coroutines launch/withContext as the decompiled code calls them (d60 blocks get an rr and an iq).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Bridge {
    private class IqAdapter(val c: Continuation<Any?>) : iq {
        override val context get() = c.context
        override fun resumeWith(result: Result<Any?>) = c.resumeWith(result)
    }

    private class RrAdapter(scope: CoroutineScope) : rr {
        override val coroutineContext = scope.coroutineContext
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun asIq(c: Continuation<*>): iq = c as? iq ?: IqAdapter(c as Continuation<Any?>)

    @JvmStatic
    fun asRr(scope: CoroutineScope): rr = scope as? rr ?: RrAdapter(scope)

    /** Runs a decompiled block with [receiver] as is. */
    suspend fun call(block: d60, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> block.f(receiver, asIq(c)) }

    fun launch(scope: CoroutineScope, ctx: CoroutineContext?, block: suspend CoroutineScope.() -> Any?): Job =
        scope.launch(ctx ?: EmptyCoroutineContext) { block() }

    @JvmStatic
    fun launch(scope: CoroutineScope, ctx: CoroutineContext?, block: d60): Job =
        launch(scope, ctx) { call(block, asRr(this)) }

    suspend fun <T> withContext(ctx: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(ctx, block)

    suspend fun withContext(ctx: CoroutineContext, block: d60): Any? =
        withContext(ctx) { call(block, asRr(this)) }
}
