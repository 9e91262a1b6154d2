// Stands in for kotlinx.coroutines launch/withContext/isActive under the app's readable helper names.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

object Coroutines {
    /** [mask] is launch$default's; a null [context] is the empty one. A returned block is run too. */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, mask: Int, block: suspend CoroutineScope.() -> Any?): Job =
        Bridge.launch(scope, context) { runReturned(block()) }

    private suspend fun CoroutineScope.runReturned(result: Any?): Any? = when (result) {
        is d60 -> Bridge.call(result, Bridge.asRr(this))
        else -> result
    }

    suspend fun <T> withContext(ctx: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        Bridge.withContext(ctx, block)

    fun isActive(ctx: CoroutineContext): Boolean = ctx.isActive
}

object CoroutineBuilders {
    fun launch(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, block: d60): Job =
        Bridge.launch(scope, context, block)

    suspend fun withContext(ctx: CoroutineContext, block: d60): Any? = Bridge.withContext(ctx, block)
}

object ContextSwitch {
    suspend fun run(ctx: CoroutineContext, block: d60): Any? = Bridge.withContext(ctx, block)
}
