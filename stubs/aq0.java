// Stands in for the ComposableSingletons holder and kotlinx launch$default under a minified name.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class aq0 {
    public static Job B(rr scope, CoroutineContext ctx, d60 block, int mask) {
        return Bridge.launch(scope, (mask & 1) != 0 ? null : ctx, block);
    }
}
