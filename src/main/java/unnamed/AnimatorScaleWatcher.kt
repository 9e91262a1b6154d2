package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Registers [observer] on [uri] and emits the current animator duration scale
 * each time [dispatcher] delivers a signal. The observer is unregistered on exit.
 */
private suspend fun animatorScaleWatcher(
    scope: FlowCollector<Any?>,
    resolver: ContentResolver,
    uri: Uri,
    observer: ScaleObserver,
    dispatcher: ScaleDispatcher,
    context: Context,
) {
    resolver.registerContentObserver(uri, false, observer)
    try {
        val poller = Poller(dispatcher)
        while (poller.next()) {
            // Reset before reading, so a change during the read still triggers another pass.
            poller.reset()
            // Defaults to 1 when the setting is absent.
            val scale = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
            scope.emit(scale)
        }
    } finally {
        // Runs on cancellation too.
        resolver.unregisterContentObserver(observer)
    }
}
