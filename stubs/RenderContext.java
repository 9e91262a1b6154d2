// Stands in for Compose's Composer under a second readable name; Impl is the one concrete adapter.
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class RenderContext extends UiComposer {
    RenderContext(Composer c) {
        super(c);
    }

    public final boolean shouldRender(int flags, boolean changed) {
        return S(flags, changed);
    }

    public final void skipGroup() {
        V();
    }

    static final class Impl extends RenderContext {
        Impl(Composer c) {
            super(c);
        }
    }
}
