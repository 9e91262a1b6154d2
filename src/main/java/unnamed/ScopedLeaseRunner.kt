package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

/**
 * Runs [block] with [body] while holding the lock of [bus].
 *
 * A lease for [host] and the current [Job] is registered on [bus] first and
 * cleared from it when [block] ends, normally or not.
 *
 * @param block The work to execute while the lease is held.
 * @return The result of [block].
 */
private suspend fun scopedLeaseRunner(
    host: LeaseStore,
    bus: LeaseRegistry,
    block: LeaseSource,
    body: LeaseAction,
): Any? {
    // Fails with a null-pointer error when the context has no Job.
    val job = coroutineContext[Job]!!
    val lease = LeaseToken(host, job)
    bus.add(lease)

    return bus.mutex.withLock {
        try {
            block(body)
        } finally {
            val no = bus.holder
            // Clears holder only while it still holds this lease; a different lease stored there
            // is left alone.
            while (! no.compareAndSet(lease, null) && no.get() == lease) {}
        }
    }
}
