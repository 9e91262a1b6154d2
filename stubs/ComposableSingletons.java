// Stands in for the ComposableSingletons holder (its UiComposableLambda fields), and for AnimatedVisibility, graphicsLayer and kotlinx launch$default, which the same holder carries.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ComposableSingletons {
    public static final UiComposableLambda apiKeyLabel = text(1), apiKeyPlaceholder = text(3), getApiKeyButton = button(8), apiKeyUseEmailButton = button(12), accountNumberLabel = text(18), accountNumberPlaceholder = text(19), getAccountNumberButton = button(21), accountUseEmailButton = button(22),
            emailLabel = text(20), emailPlaceholder = text(21), useApiKeyButton = button(9), useAccountNumberButton = button(6), codeLabel = text(17), codePlaceholder = text(22), resendCodeButton = button(23), useAnotherEmailButton = button(24), privacyLink = button(25), termsLink = button(26), licencesLink = button(27),
            jumpToLatestIcon = text(2), buyCreditsButton = button(1), newChatButton = button(2), messagePlaceholder = text(4), newChatConfirm = button(3), newChatDismiss = button(4), newChatTitle = text(5), newChatText = text(6), reportConfirm = button(5), reportDismiss = button(7), reportTitle = text(7), menuBuyCredits = text(8),
            menuNewChat = text(9), menuPrivacy = text(10), menuTerms = text(11), menuDeleteAccount = text(12), menuLicences = text(13), menuSignOut = text(14), signOutConfirm = button(10), signOutDismiss = button(11), signOutTitle = text(15), replyHeader = text(16), retryButton = button(13),
            reportButton = button(14), privacyBack = button(15), openPolicyButton = button(16), deleteAccountBack = button(17), emailSupportButton = button(18), deleteAccountSignOut = button(10), licencesBack = button(20);

    private static UiComposableLambda text(int kind) {
        return new UiComposableLambda(kind, false, new LambdaSwitch((byte) kind));
    }

    private static UiComposableLambda button(int kind) {
        return new UiComposableLambda(100 + kind, false, new AccountButtonAction((byte) kind));
    }

    public static Job launch(CoroutineScope scope, CoroutineContext ctx, Function2 block, int mask) {
        return Bridge.launch(scope, (mask & 1) != 0 ? null : ctx, block);
    }

    /** AnimatedVisibility: content shown while visible, without animation. */
    public static void AnimatedVisibility(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit, String label, UiComposableLambda content, UiComposer c, int changed) {
        // enter, exit and label are not used, so content appears and disappears at once, while the
        // library's AnimatedVisibility animates it in and out with those transitions.
        Ui.animatedVisibility(visible, modifier, content, c);
    }

    /** graphicsLayer with only rotationZ given (mask bit 8 clear). */
    public static Modifier graphicsLayer(Modifier modifier, float rotationZ, Object shape, int mask) {
        return (mask & 256) != 0 ? modifier : modifier.then(new RotateMod(rotationZ));
    }
}
