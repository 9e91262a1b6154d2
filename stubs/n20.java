// Stands in for Compose's mutableStateOf, Updater.set/init, Int.sp, Font and kotlin's throwOnFailure under a minified holder.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import java.util.Objects;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class n20 {
    public static <T> MutableState<T> G(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public static void T(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Updater.set: applies the setter when inserting or when the value changed. */
    public static void R(Function2<Object, Object, Unit> setter, v60 c, Object value) {
        if (c.S || !Objects.equals(c.P(), value)) {
            c.k0(value);
            c.c.apply(value, setter);
        }
    }

    /** Updater.init: runs on a new node only. */
    public static void N(v60 c, Function1<Object, Unit> init) {
        if (c.S) c.c.apply(Unit.INSTANCE, (Object node, Unit u) -> init.invoke(node));
    }

    /** Int.sp: a TextUnit. */
    public static long x(int sp) {
        return 0x1_0000_0000L | (Float.floatToRawIntBits(sp) & 0xFFFFFFFFL);
    }

    public static e81 a(f50 weight) {
        return new e81(weight);
    }
}
