package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AuthEffectLambda extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Object p$0;
    public final Object p$1;
    public final byte p$2;

    /**
     * Sets p$2 to 1 and keeps chatViewModel in L$0, which o() reads back when making a copy.
     */
    public AuthEffectLambda(ChatViewModel chatViewModel, MutableState codeState, MutableState submittedState, Continuation completion) {
        super(2, completion);
        this.p$2 = 1;
        this.L$0 = chatViewModel;
        this.p$0 = codeState;
        this.p$1 = submittedState;
    }

    /**
     * Sets p$2 to 0. L$0 stays unset until o() stores the scope in it.
     */
    public AuthEffectLambda(AuthSession session, AuthParams params, Continuation completion) {
        super(2, completion);
        this.p$2 = 0;
        this.p$0 = session;
        this.p$1 = params;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte $b = this.p$2;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) first;
        Continuation completion = (Continuation) second;
        switch ($b) {
            case 0:
                // Only mode 0 passes q's result through; the other mode returns unit whatever q
                // yields.
                return ((AuthEffectLambda) newInstance(completion, coroutineScope)).invokeSuspend(unit);
            default:
                ((AuthEffectLambda) newInstance(completion, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation newInstance(Continuation completion, Object value) {
        byte $b = this.p$2;
        Object second = this.p$1;
        Object first = this.p$0;
        switch ($b) {
            case 0: {
                AuthEffectLambda lambda = new AuthEffectLambda((AuthSession) first, (AuthParams) second, completion);
                lambda.L$0 = value;
                return lambda;
            }
            default:
                // value is not kept on this path, so q never reads a scope in mode 1.
                return new AuthEffectLambda((ChatViewModel) this.L$0, (MutableState) first, (MutableState) second, completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        byte $b = this.p$2;
        Object second = this.p$1;
        Object first = this.p$0;
        switch ($b) {
            case 0: {
                Updater.throwOnFailure($result);
                CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                // The byte 1 task is launched before the byte 2 task, and only the second launch's
                // result is returned.
                ComposableSingletons.launch(coroutineScope, null, new AuthLambda((AuthSession) first, (AuthParams) second, null, (byte) 1), 1);
                return ComposableSingletons.launch(coroutineScope, null, new AuthLambda((AuthSession) first, (AuthParams) second, null, (byte) 2), 1);
            }
            default: {
                Updater.throwOnFailure($result);
                State codeState = (MutableState) first;
                Palette palette = ChatScreensKt.AccentPalette;
                String entered = (String) codeState.getValue();
                MutableState submittedState = (MutableState) second;
                String submitted = (String) submittedState.getValue();
                ChatViewModel chatViewModel = (ChatViewModel) this.L$0;
                boolean isSending = chatViewModel.isSending();
                // Submit once six digits are entered, unless busy or already submitted.
                if (entered.length() == 6 && !isSending && !entered.equals(submitted)) {
                    // The code is recorded before the request, so a rerun with the same six digits
                    // is skipped. Example: "123456" with submitted "" submits and stores "123456".
                    // The same entry then does nothing, and "12345" never submits.
                    submittedState.setValue((String) codeState.getValue());
                    String code = (String) codeState.getValue();
                    chatViewModel.requestCompletion(new SubmitCodeLambda(chatViewModel, code, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
