/*
 * A composable two-argument body whose kind picks one of two nested layers. Kind 1 wraps content
 * in a Panels panel around a kind 0 instance. Kind 0 provides the holder through
 * ProviderLocals.CURRENT around ActionContent. Both branches skip to the group end when the
 * composer declines to execute.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final ViewState state;
    public final ProviderHolder holder;
    public final ActionCallback callback;
    public final byte kind;

    /**
     * Argument order decides the kind: state first gives kind 1, holder first gives kind 0.
     */
    public ComposeLambda(ViewState viewState, ProviderHolder providerHolder, ActionCallback actionCallback) {
        this.kind = 1;
        this.state = viewState;
        this.holder = providerHolder;
        this.callback = actionCallback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UiComposer context = (UiComposer) first;
        int flags = (Integer) second;
        switch (this.kind) {
            case 0:
                // The low two flag bits feed shouldExecute; a flags value of 2 passes false as the
                // second argument.
                if (context.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ElementKeys.provideLocal(ProviderLocals.CURRENT.provides(this.holder), LambdaFactory.rememberComposableLambda(610483127, new ActionContent(this.callback, this.state), context), context, 56);
                } else {
                    context.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (context.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // The nested instance is built from the same three references, so both layers
                    // share state, holder and callback.
                    Panels.panel(this.state, LambdaFactory.rememberComposableLambda(-284825865, new ComposeLambda(this.holder, this.callback, this.state), context), context, 48);
                } else {
                    context.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    public ComposeLambda(ProviderHolder providerHolder, ActionCallback actionCallback, ViewState viewState) {
        this.kind = 0;
        this.holder = providerHolder;
        this.callback = actionCallback;
        this.state = viewState;
    }
}
