package unnamed;

/**
 * Deferred call to CreditsSection with the stored arguments.
 */
public final class RenderAction implements Invokable2 {
    public final ChatViewModel viewModel;
    public final boolean enabled;
    public final Invokable0 onClick;
    public final Invokable1 onResult;
    public final int changedFlags;

    public RenderAction(ChatViewModel viewModel, boolean enabled,
            Invokable0 onClick,
            Invokable1 onResult,
            int changedFlags) {
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onResult = onResult;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int flags = CoreUtils.updateChangedFlags(this.changedFlags | 1);
        ChatScreensKt.CreditsSection(this.viewModel,
                this.enabled, this.onClick, this.onResult, composer, flags);
        return UnitValue.INSTANCE;
    }
}
