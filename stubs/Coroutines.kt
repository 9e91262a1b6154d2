// Stands in for kotlinx.coroutines launch/withContext for the decompiled blocks (Function2) under the app's readable helper names.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object CoroutineBuilders {
    fun launch(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, block: (Any?, Any?) -> Any?): Job =
        Bridge.launch(scope, context, block)

    suspend fun withContext(ctx: CoroutineContext, block: (Any?, Any?) -> Any?): Any? = Bridge.withContext(ctx, block)
}
