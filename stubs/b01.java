// Stands in for Compose's SnapshotMutableIntStateImpl under its minified name (h = intValue, i = set): the real int state.
package unnamed;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

public class b01 extends SnapshotMutableIntStateImpl {
    public b01(int value) {
        super(value);
    }

    public int h() {
        return getIntValue();
    }

    public void i(int value) {
        setIntValue(value);
    }
}
