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

public final class Effects {
    public static void LaunchedEffect(Object key1, Object key2, Function2 block, UiComposer c) {
        EffectsKt.LaunchedEffect(key1, key2, SuspendEffects.suspending(block), c.real, 0);
    }

    public static void LaunchedEffect(Function2 block, UiComposer c, Object key) {
        EffectsKt.LaunchedEffect(key, SuspendEffects.suspending(block), c.real, 0);
    }

    /** effect gets the DisposableEffectScope and returns its onDispose(...) result. */
    public static void DisposableEffect(Object key1, Object key2, Function1 effect, UiComposer c) {
        EffectsKt.DisposableEffect(key1, key2, (DisposableEffectScope scope) -> (DisposableEffectResult) effect.invoke(scope), c.real, 0);
    }

    public static CoroutineScope createCompositionCoroutineScope(UiComposer c) {
        return new Scope(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, c.real));
    }

    /** BackHandler: defaults bit 1 means enabled = true. */
    public static void BackHandler(boolean enabled, Function0 onBack, UiComposer c, int changed, int defaults) {
        // The dispatcher comes from the host, not from the OnBackPressedDispatcherOwner local that
        // the library's BackHandler reads.
        ComposeHost host = (ComposeHost) c.consume(ComposeHost.LOCAL);
        c.startReplaceGroup(-361453782);
        Object entry = c.rememberedValue();
        if (entry == ComposerCompanion.Empty) {
            entry = new BackEntry(host.back.backDispatcher);
            c.updateRememberedValue(entry);
        }
        ((BackEntry) entry).set((defaults & 1) != 0 || enabled, onBack);
        c.end(false);
    }

    public static long Color(long argb) {
        return argb << 32;
    }

    public static Modifier background(Modifier modifier, long color, RoundedCornerShape shape) {
        return modifier.then(new BackgroundMod(color, shape == null ? 0f : shape.radius));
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
