// Stands in for Compose's LaunchedEffect/DisposableEffect/rememberCoroutineScope/BackHandler (over the real runtime) and Color/background.
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RememberObserver;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ks {
    public static void k(Object key1, Object key2, Function2 block, v60 c) {
        EffectsKt.LaunchedEffect(key1, key2, Effects.suspending(block), c.c, 0);
    }

    public static void j(Function2 block, v60 c, Object key) {
        EffectsKt.LaunchedEffect(key, Effects.suspending(block), c.c, 0);
    }

    /** effect.g gets the DisposableEffectScope and returns its onDispose(...) result. */
    public static void h(Object key1, Object key2, Function1 effect, v60 c) {
        EffectsKt.DisposableEffect(key1, key2, (DisposableEffectScope scope) -> (DisposableEffectResult) effect.invoke(scope), c.c, 0);
    }

    public static CoroutineScope u(v60 c) {
        return new Scope(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, c.c));
    }

    /** BackHandler: defaults bit 1 means enabled = true. */
    public static void a(boolean enabled, Function0 onBack, v60 c, int changed, int defaults) {
        ComposeHost host = (ComposeHost) c.j(ComposeHost.LOCAL);
        c.a0(-361453782);
        Object entry = c.P();
        if (entry == co.a) {
            entry = new BackEntry(host.back.backDispatcher);
            c.k0(entry);
        }
        ((BackEntry) entry).set((defaults & 1) != 0 || enabled, onBack);
        c.p(false);
    }

    public static long d(long argb) {
        return argb << 32;
    }

    public static hr0 q(hr0 modifier, long color, q91 shape) {
        return modifier.c(new BackgroundMod(color, shape == null ? 0f : shape.radius));
    }

    /** The runtime's remembered scope as a CoroutineScope that is still the remember observer. */
    private static final class Scope implements CoroutineScope, RememberObserver {
        private final CoroutineScope scope;

        Scope(CoroutineScope scope) {
            this.scope = scope;
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return scope.getCoroutineContext();
        }

        @Override
        public void onRemembered() {
            ((RememberObserver) scope).onRemembered();
        }

        @Override
        public void onForgotten() {
            ((RememberObserver) scope).onForgotten();
        }

        @Override
        public void onAbandoned() {
            ((RememberObserver) scope).onAbandoned();
        }
    }
}
