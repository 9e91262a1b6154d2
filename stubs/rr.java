// Stands in for kotlinx.coroutines.CoroutineScope under its minified name.
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public interface rr extends CoroutineScope {
}
