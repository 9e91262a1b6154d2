package unnamed

import kotlinx.coroutines.delay

/**
 * Waits [ms], then posts a timeout event for [ms] to the handler of [hooks], if it has one.
 */
private suspend fun delayedEmitter(ms: Long, hooks: DelayedOwner) {
    // The last 8 ms are waited separately.
    delay(ms - 8L)
    // When ms is under 8, the wait is still 8 ms.
    delay(8L)
    hooks.proc?.post(TimeoutEvent(TimeoutValue(ms)))
}
