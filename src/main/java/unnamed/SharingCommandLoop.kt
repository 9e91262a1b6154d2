package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Emits [SharingCommand.START] while there are subscribers. Otherwise emits
 * [SharingCommand.STOP] and, after the replay expiration delay, resets the replay cache.
 */
private suspend fun sharingCommandLoop(api: SharingHost, dispatcher: FlowCollector<Any?>, graceMs: Int) {
    // Any positive graceMs starts sharing; zero or negative stops it.
    if (graceMs > 0) {
        // Subscribers present: start sharing
        dispatcher.emit(SharingCommand.START)
    } else {
        // No subscribers: stop, then reset the replay cache
        delay(0L)
        // STOP is emitted before the long wait, so sharing halts at once.
        dispatcher.emit(SharingCommand.STOP)
        delay(Long.MAX_VALUE)
        dispatcher.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
