package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ChatHelpers.OFFLINE_MESSAGES
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Refreshes view model state:
 *  1. Waits for startup init to finish
 *  2. Syncs the session unless a sync job is already active
 *  3. Pulls the model status
 *  4. Pulls usage for the current session
 */
internal suspend fun usageSyncWorker(
    vm: ChatViewModel,
    isAnonActivated: Boolean,
) {
    val sb = vm.client

    // 1. Wait for startup init to finish
    vm.initJob.join()

    // 2. Sync session unless a sync job is already active
    val syncedSession = if (vm.syncJob?.isActive != true) vm.mutex.withLock {
        withContext(vm.ioDispatcher) { syncSession(vm) }
    } else null
    if (syncedSession != null) {
        // Rechecked after the lock-held sync, since another caller may have started a sync job
        // meanwhile.
        if (vm.syncJob?.isActive != true) {
            vm.syncJob = AppScope.launch { runAuthSideEffects(vm, syncedSession) }
        }
    }

    // 3. Pull model status
    val cdnModel = try {
        sb.request("/__example/model-status") { parseModelStatus(it) }
    } catch (e: ValidationException) {
        null
    }
    // An "unknown" status never overwrites the last known one; a failed request yields null and
    // also leaves it unchanged.
    if (cdnModel != null && cdnModel.status != "unknown") {
        vm.status.value = cdnModel
    }

    // Clear an offline error once the model is ready.
    if (!isAnonActivated && cdnModel?.status == "ready" && vm.errorMessage.value in OFFLINE_MESSAGES) {
        vm.setErrorMessage(null)
    }

    // 4. Pull usage for the current session
    val me = vm.getCurrentUser()
    val sessionId = me?.apiKey

    if (sessionId != null && !vm.isStreaming()) {
        try {
            val usage = sb.request("/v1/usage", apiKey = sessionId) { parseUsage(it) }
            // The user may have changed during the request; usage fetched for an old session is
            // discarded.
            if (vm.getCurrentUser()?.apiKey == sessionId) {
                vm.credits.value = usage.value
                vm.planActive.value = usage.flag
            }
        } catch (e: ValidationException) {
            // Other validation errors are swallowed, leaving usage at its previous values.
            if (e.code == "invalid_api_key") {
                if (vm.getCurrentUser()?.apiKey == sessionId) {
                    val chatId = vm.startNewChat(e.message)
                    withContext(Dispatchers.IO) { invalidKeySession(vm, chatId) }
                }
            }
        }
    }
}
