// Stands in for kotlin.coroutines.Continuation under its minified name.
package unnamed;

import kotlin.coroutines.Continuation;

public interface iq extends Continuation<Object> {
}
