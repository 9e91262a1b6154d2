package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Mode 0 renders receiver with the int in second. Mode 1 and every other value start a
 * CreditsPollTask, passing byte 2 for mode 1 and byte 1 otherwise. receiver must be a ThemeContent
 * for mode 0 and a CreditsPoller otherwise, or the cast throws.
 */
public final class ModeLambda extends BoundReference implements Function2 {
    public final byte mode;

    public ModeLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, byte b) {
        super(arity, receiver, owner, name, signature, flags);
        this.mode = b;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (mode) {
            case 0: {
                UiComposer composer = (UiComposer) first;
                ((ThemeContent) receiver).render(((Number) second).intValue(), composer);
                return Unit.INSTANCE;
            }
            case 1: {
                long value = ((Velocity) first).packedValue;
                Continuation continuation = (Continuation) second;
                CreditsPoller creditsPoller = (CreditsPoller) receiver;
                // The result of ComposableSingletons.launch is discarded and continuation is never used; invoke always
                // returns unit.
                ComposableSingletons.launch(creditsPoller.scope.coroutineScope(), null, new CreditsPollTask(creditsPoller, value, (byte) 2), 3);
                return Unit.INSTANCE;
            }
            default: {
                long value = ((Velocity) first).packedValue;
                Continuation continuation = (Continuation) second;
                CreditsPoller creditsPoller = (CreditsPoller) receiver;
                ComposableSingletons.launch(creditsPoller.scope.coroutineScope(), null, new CreditsPollTask(creditsPoller, value, (byte) 1), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
