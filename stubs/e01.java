// Stands in for Compose's SnapshotMutableStateImpl under its minified name: it is the real snapshot state.
package unnamed;

import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.SnapshotStateKt;

public class e01<T> extends SnapshotMutableStateImpl<T> implements st0<T> {
    public e01(T value) {
        super(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
