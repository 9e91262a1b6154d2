package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sign-in steps of one login attempt. [generation] is the number of that attempt; once
 * [ChatViewModel.loginGeneration] has moved on, the attempt stops instead of signing in.
 */
internal class AccountSignInTask(private val client: ChatViewModel, private val generation: Long) {

    suspend fun signInWithAccountNumber(accountNumber: String) {
        val input = ChatHelpers.normalizeAccountNumber(accountNumber)
            ?: throw ValidationException(0, "invalid_account_number", "A Nimbo account number has 24 letters and digits. Check for typos and try again.")

        val token = client.client.signInWithAccountNumber(input)
        // A newer login attempt started meanwhile.
        if (client.loginGeneration != generation) { AppScope.launch { withContext(Dispatchers.IO) { client.client.endSession(token) } }; return }

        val provisioned = try {
            client.client.provisionConsole(token)
        } catch (e: Exception) {
            // Ending the account token is awaited before rethrowing, whatever the generation, so a
            // failed provisioning leaves no session open.
            withContext(Dispatchers.IO) { client.client.endSession(token) }
            throw e
        }

        // Sign-in by account number has no address, so email stays empty.
        val session = AuthSession(email = "", apiKey = provisioned.first, keyPrefix = provisioned.second, accountToken = token, accountNumber = input)

        if (client.loginGeneration != generation) { AppScope.launch { withContext(Dispatchers.IO) { client.client.endSession(session.apiKey); client.client.endSession(token) } }; return }
        client.signIn(session, null)
    }

    suspend fun signInWithPayload(payload: String) {
        val api = client.client
        // Without an address the code was sent to, there is nothing to verify, so the call does
        // nothing.
        val codeSent = client.codeSentTo ?: return

        // Reuse an account token already verified for this address instead of verifying the code again.
        val token = client.pendingSession?.takeIf { it.first == codeSent }?.second
            ?: api.verifyEmailCode(codeSent, payload).also {
                // Checkpoint the verified account token before the console-token exchange.
                if (client.loginGeneration == generation) client.pendingSession = Pair(codeSent, it)
                else { AppScope.launch { withContext(Dispatchers.IO) { client.client.endSession(it) } }; return }
            }

        val provisioned = try {
            api.provisionConsole(token)
        } catch (e: Exception) {
            // A newer login attempt started meanwhile: drop the checkpoint of this one.
            if (client.loginGeneration != generation) {
                // Clear the checkpoint only if it still holds this attempt's token; a newer
                // attempt may have stored its own.
                if (client.pendingSession?.second == token) client.pendingSession = null
                AppScope.launch { withContext(Dispatchers.IO) { client.client.endSession(token) } }
            }
            // While this attempt is still current, the checkpoint is kept, so a retry for the same
            // address skips verifying the code again.
            throw e
        }

        val session = AuthSession(email = codeSent, apiKey = provisioned.first, keyPrefix = provisioned.second, accountToken = token)

        // A stale attempt ends both its console session and its account token; AppScope lets this
        // cleanup outlive the caller's coroutine.
        if (client.loginGeneration != generation) {
            if (client.pendingSession?.second == token) client.pendingSession = null
            AppScope.launch {
                withContext(Dispatchers.IO) {
                    client.client.endSession(session.apiKey)
                    client.client.endSession(token)
                }
            }
            return
        }
        client.signIn(session, null)
    }
}
