/*
 * Runs one of two coroutine bodies chosen by mode, each started through invoke, which copies the
 * lambda with newInstance and runs invokeSuspend on the copy with unit. In mode 0 the copy stores
 * the incoming CoroutineScope in held and launches two AuthLambda tasks in it, built from the same
 * session and params with bytes 1 and 2. In mode 1 held carries a ChatViewModel, and the body
 * compares the code in one state with the last submitted code in another before asking the view
 * model to submit it. firstArg and secondArg carry each mode's two arguments into every copy.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AuthEffectLambda extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    /**
     * Not final because mode 0 copies receive the scope after construction, so what held contains
     * depends on mode and it must be cast to match.
     */
    public Object held;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Every switch tests only for 0, so any other value behaves as mode 1.
     */
    public final byte mode;

    /**
     * Sets mode to 1 and keeps chatViewModel in held, which newInstance() reads back when making a copy.
     */
    public AuthEffectLambda(ChatViewModel chatViewModel, MutableState codeState, MutableState submittedState, Continuation completion) {
        super(2, completion);
        this.mode = 1;
        this.held = chatViewModel;
        this.firstArg = codeState;
        this.secondArg = submittedState;
    }

    /**
     * Sets mode to 0. held stays unset until newInstance() stores the scope in it.
     */
    public AuthEffectLambda(AuthSession session, AuthParams params, Continuation completion) {
        super(2, completion);
        this.mode = 0;
        this.firstArg = session;
        this.secondArg = params;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        CoroutineScope coroutineScope = (CoroutineScope) first;
        Continuation completion = (Continuation) second;
        switch (mode) {
            case 0:
                // Only mode 0 passes invokeSuspend's result through; the other mode returns unit
                // whatever it yields.
                return ((AuthEffectLambda) newInstance(completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                ((AuthEffectLambda) newInstance(completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation newInstance(Continuation completion, Object value) {
        switch (mode) {
            case 0: {
                AuthEffectLambda lambda = new AuthEffectLambda((AuthSession) firstArg, (AuthParams) secondArg, completion);
                lambda.held = value;
                return lambda;
            }
            default:
                // value is not kept on this path, so invokeSuspend never reads a scope in mode 1.
                return new AuthEffectLambda((ChatViewModel) this.held, (MutableState) firstArg, (MutableState) secondArg, completion);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (mode) {
            case 0: {
                Updater.throwOnFailure($result);
                CoroutineScope coroutineScope = (CoroutineScope) this.held;
                // The first launch's result is dropped, and only the second one's is returned from
                // invokeSuspend and, through invoke, to the caller.
                ComposableSingletons.launch(coroutineScope, null, new AuthLambda((AuthSession) firstArg, (AuthParams) secondArg, null, (byte) 1), 1);
                return ComposableSingletons.launch(coroutineScope, null, new AuthLambda((AuthSession) firstArg, (AuthParams) secondArg, null, (byte) 2), 1);
            }
            default: {
                Updater.throwOnFailure($result);
                State codeState = (MutableState) firstArg;
                Palette palette = ChatScreensKt.AccentPalette;
                String entered = (String) codeState.getValue();
                MutableState submittedState = (MutableState) secondArg;
                String submitted = (String) submittedState.getValue();
                ChatViewModel chatViewModel = (ChatViewModel) this.held;
                boolean isSending = chatViewModel.isSending();
                // Submit once six digits are entered, unless busy or already submitted.
                if (entered.length() == 6 && !isSending && !entered.equals(submitted)) {
                    // The code is recorded before completion is requested, so a rerun with the
                    // same digits fails the equals test even while isSending is still false.
                    // Example: entered 123456, submitted 123450, not sending: submittedState
                    // becomes 123456 and one request goes out, and a rerun sends nothing.
                    submittedState.setValue((String) codeState.getValue());
                    String code = (String) codeState.getValue();
                    chatViewModel.requestCompletion(new SubmitCodeLambda(chatViewModel, code, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
