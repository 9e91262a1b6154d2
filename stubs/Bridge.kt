// Stands in for kotlinx.coroutines launch/withContext as the decompiled code calls them (Function2 blocks get a CoroutineScope and a Continuation).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Bridge {
    /** Runs a decompiled block with [receiver] as is. */
    suspend fun call(block: (Any?, Any?) -> Any?, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> block.invoke(receiver, c) }

    @JvmStatic
    fun launch(scope: CoroutineScope, ctx: CoroutineContext?, block: (Any?, Any?) -> Any?): Job =
        scope.launch(ctx ?: EmptyCoroutineContext) { call(block, this) }

    suspend fun withContext(ctx: CoroutineContext, block: (Any?, Any?) -> Any?): Any? =
        kotlinx.coroutines.withContext(ctx) { call(block, this) }
}
