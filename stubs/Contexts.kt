// Stands in for the app's coroutine scopes: one process-wide background scope and a one-at-a-time storage context.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}

object StorageContext {
    /** One at a time, so saves keep their order. */
    val shared: CoroutineContext = Dispatchers.IO.limitedParallelism(1)
}
