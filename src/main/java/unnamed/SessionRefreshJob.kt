/*
 * Removes the session during a sign-out, holding the view model's mutex and running on its IO
 * dispatcher, then reports the outcome. SessionRemovalBlock fills a result message and two failure
 * flags. Errors are shown only while activeStartedAt still equals this job's startedAt, so a newer
 * attempt's state is not overwritten.
 */
package unnamed

class SessionRefreshJob(
    private val viewModel: ChatViewModel,
    private val keep: Boolean,
    private val initialSession: AuthSession,
    private val startedAt: Long,
) {
    suspend operator fun invoke() {
        // Starts as true, so finishSignOut receives a failure unless the removal block clears the
        // flag.
        val removeFailed = FlagHolder().also { it.value = true }
        val writeFailed = FlagHolder()
        val result = ValueHolder()
        val lock = viewModel.mutex
        lock.lock()
        try {
            CoroutineBuilders.withContext(
                viewModel.ioDispatcher,
                SessionRemovalBlock(
                    keep,
                    viewModel,
                    initialSession,
                    result,
                    removeFailed,
                    startedAt,
                    writeFailed,
                    null,
                ),
            )
        } finally {
            lock.unlock(null)
        }
        (result.value as String?)?.let { message ->
            if (viewModel.activeStartedAt == startedAt) viewModel.setErrorMessage(message)
        }
        if (keep) viewModel.finishSignOut(initialSession, removeFailed.value)
        // If writing failed, the initial session is restored into currentUserState before the
        // error is shown.
        if (writeFailed.value && viewModel.activeStartedAt == startedAt) {
            viewModel.currentUserState.value = initialSession
            viewModel.setErrorMessage("Could not remove the session from this phone. Try signing out again.")
        }
    }
}
