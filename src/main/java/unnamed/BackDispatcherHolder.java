/*
 * Holds a navigation dispatcher and a back-pressed dispatcher, either of which may be null;
 * construction fails through Warnings when both are null.
 */
package unnamed;

public final class BackDispatcherHolder {
    public final NavigationDispatcher navigationDispatcher;
    public final BackPressedDispatcher backDispatcher;

    public BackDispatcherHolder(NavigationDispatcher navigationDispatcher, BackPressedDispatcher backPressedDispatcher) {
        this.navigationDispatcher = navigationDispatcher;
        this.backDispatcher = backPressedDispatcher;
        // The chosen operand is null only when both arguments are null.
        if ((navigationDispatcher != null ? navigationDispatcher : backPressedDispatcher) == null) {
            Warnings.throwIllegalStateException("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
            throw null;
        }
    }
}
