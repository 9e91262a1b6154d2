// Stands in for kotlinx.coroutines launch/withContext/isActive under the app's readable helper names.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

object Coroutines {
    /** [mask] is launch$default's; a null [context] is the empty one. */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, mask: Int, block: suspend CoroutineScope.() -> Any?): Job =
        Bridge.launch(scope, context, block)

    suspend fun <T> withContext(ctx: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        Bridge.withContext(ctx, block)

    fun isActive(ctx: CoroutineContext): Boolean = ctx.isActive
}

object CoroutineBuilders {
    fun launch(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, block: d60): Job =
        Bridge.launch(scope, context, block)

    suspend fun withContext(ctx: CoroutineContext, block: d60): Any? = Bridge.withContext(ctx, block)
}
