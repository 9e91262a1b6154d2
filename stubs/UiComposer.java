// Stands in for Compose's Composer under a readable name (the composer v60 is).
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class UiComposer extends v60 {
    UiComposer(Composer c) {
        super(c);
    }

    public final boolean shouldExecute(int flags, boolean changed) {
        return S(flags, changed);
    }

    public final void skipToGroupEnd() {
        V();
    }

    public final boolean changed(Object value) {
        return f(value);
    }

    public final Object consume(ly local) {
        return j(local);
    }
}
