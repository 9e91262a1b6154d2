/*
 * Re-runs ChatScreensKt.CreditsSection as a two-argument composable lambda, using the view model,
 * enabled flag, both callbacks and changed flags captured at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RenderAction implements Function2 {
    public final ChatViewModel viewModel;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onResult;
    public final int changedFlags;

    public RenderAction(ChatViewModel viewModel, boolean enabled,
            Function0 onClick,
            Function1 onResult,
            int changedFlags) {
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onResult = onResult;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UiComposer composer = (UiComposer) first;
        // The second argument is ignored; bit 1 is ORed into a copy of the stored flags before
        // updateChangedFlags, and the captured changedFlags field itself is never modified.
        int flags = CoreUtils.updateChangedFlags(this.changedFlags | 1);
        ChatScreensKt.CreditsSection(this.viewModel,
                this.enabled, this.onClick, this.onResult, composer, flags);
        return Unit.INSTANCE;
    }
}
