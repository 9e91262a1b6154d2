/*
 * Runs one of two account actions when invoked, chosen by kind: 0 copies the account number to the
 * clipboard and, on success, sets state to true; any other value opens a support mail link asking
 * to close the account, with the number appended to the body. invoke returns Unit.INSTANCE on both
 * paths.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountAction implements Function0 {
    public final byte kind;
    public final Context context;
    public final String accountNumber;
    public final MutableState state;

    @Override
    public final Object invoke() {
        if (kind == 0) {
            ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
            boolean copied;
            // A missing clipboard service counts as a failed copy, so state is left unchanged.
            if (clipboard == null) {
                copied = false;
            } else {
                ClipData clip = ClipData.newPlainText("Lumora", accountNumber);
                ChatScreensKt.markClipSensitive(clip);
                Object result;
                // Any Throwable from setPrimaryClip is caught and turned into a FailureResult, so
                // a failed copy leaves state untouched instead of propagating out of invoke.
                try {
                    clipboard.setPrimaryClip(clip);
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = new FailureResult(e);
                }
                copied = !(result instanceof FailureResult);
            }
            if (copied) {
                state.setValue(Boolean.TRUE);
            }
        } else {
            ChatScreensKt.openLink(context, new StateAction(state, (byte) 11),
                    ChatHelpers.buildSupportMailto("Delete my Lumora account",
                            "Please close my Lumora account and delete its data.\n\nAccount: ".concat(accountNumber)));
        }
        return Unit.INSTANCE;
    }

    public AccountAction(Context context, String accountNumber, MutableState state, byte kind) {
        this.kind = kind;
        this.context = context;
        this.accountNumber = accountNumber;
        this.state = state;
    }
}
