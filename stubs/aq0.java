// Stands in for the ComposableSingletons holder (its UiComposableLambda fields), AnimatedVisibility, graphicsLayer and kotlinx launch$default under a minified name.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class aq0 {
    public static final UiComposableLambda b = s(1), c_2 = s(3), d = b(8), e = b(12), f = s(18), g = s(19), h = b(21), i = b(22),
            j = s(20), k = s(21), l = b(9), m = b(6), n = s(17), o = s(22), p = b(23), q = b(24), r = b(25), s = b(26), t = b(27),
            u = s(2), v = b(1), w = b(2), x = s(4), y = b(3), z = b(4), A = s(5), B = s(6), C = b(5), D = b(7), E = s(7), F = s(8),
            G = s(9), H = s(10), I = s(11), J = s(12), K = s(13), L = s(14), M = b(10), N = b(11), O = s(15), P = s(16), Q = b(13),
            R = b(14), S = b(15), T = b(16), U = b(17), V = b(18), W = b(10), X = b(20);

    private static UiComposableLambda s(int kind) {
        return new UiComposableLambda(kind, false, new LambdaSwitch((byte) kind));
    }

    private static UiComposableLambda b(int kind) {
        return new UiComposableLambda(100 + kind, false, new AccountButtonAction((byte) kind));
    }

    public static Job B(CoroutineScope scope, CoroutineContext ctx, Function2 block, int mask) {
        return Bridge.launch(scope, (mask & 1) != 0 ? null : ctx, block);
    }

    /** AnimatedVisibility: content shown while visible, without animation. */
    public static void b(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit, String label, UiComposableLambda content, UiComposer c, int changed) {
        Ui.animatedVisibility(visible, modifier, content, c);
    }

    /** graphicsLayer with only rotationZ given (mask bit 8 clear). */
    public static Modifier z(Modifier modifier, float rotationZ, Object shape, int mask) {
        return (mask & 256) != 0 ? modifier : modifier.then(new RotateMod(rotationZ));
    }
}
