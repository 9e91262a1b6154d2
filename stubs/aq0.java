// Stands in for the ComposableSingletons holder, AnimatedVisibility, graphicsLayer and kotlinx launch$default under a minified name.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class aq0 {
    public static Job B(rr scope, CoroutineContext ctx, d60 block, int mask) {
        return Bridge.launch(scope, (mask & 1) != 0 ? null : ctx, block);
    }

    /** AnimatedVisibility: content shown while visible, without animation. */
    public static void b(boolean visible, hr0 modifier, l00 enter, g10 exit, String label, zm content, v60 c, int changed) {
        Ui.animatedVisibility(visible, modifier, content, c);
    }

    /** graphicsLayer with only rotationZ given (mask bit 8 clear). */
    public static hr0 z(hr0 modifier, float rotationZ, Object shape, int mask) {
        return (mask & 256) != 0 ? modifier : modifier.c(new RotateMod(rotationZ));
    }
}
