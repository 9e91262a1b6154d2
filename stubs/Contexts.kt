// Stands in for kotlinx.coroutines scopes, dispatchers, Job, Mutex and context keys under the app's readable names.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

typealias LaunchedTask = Job
typealias JobContext = CoroutineContext
typealias JobScope = CoroutineScope
typealias TaskScope = CoroutineScope

object AppScope : rr {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}

object ChatScopes {
    val background: rr get() = AppScope
}

object IoDispatcher : CoroutineDispatcher() {
    val instance: CoroutineContext get() = Dispatchers.IO
    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)
}

object IoContext {
    val dispatcher: CoroutineContext get() = IoDispatcher
}

object StorageContext {
    /** One at a time, so saves keep their order. */
    val shared: CoroutineContext = Dispatchers.IO.limitedParallelism(1)
}

object Contexts {
    val empty: CoroutineContext get() = EmptyCoroutineContext
}

class SessionLock : Mutex by Mutex()

object ContextKeys {
    val TASK: CoroutineContext.Key<Job> = Job
}

@OptIn(InternalCoroutinesApi::class)
fun Job.cancellationException() = getCancellationException()
