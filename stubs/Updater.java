// Stands in for Compose's mutableStateOf, Updater.set/init, Int.sp, Font and kotlin's throwOnFailure in one holder.
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import java.util.Objects;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Updater {
    public static <T> MutableState<T> mutableStateOf(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Updater.set: applies the setter when inserting or when the value changed. */
    public static void set(Function2<Object, Object, Unit> setter, UiComposer c, Object value) {
        if (c.inserting || !Objects.equals(c.rememberedValue(), value)) {
            c.updateRememberedValue(value);
            c.real.apply(value, setter);
        }
    }

    /** Updater.init: runs on a new node only. */
    public static void init(UiComposer c, Function1<Object, Unit> init) {
        if (c.inserting) c.real.apply(Unit.INSTANCE, (Object node, Unit u) -> init.invoke(node));
    }

    /** Int.sp: a TextUnit. */
    public static long sp(int sp) {
        return 0x1_0000_0000L | (Float.floatToRawIntBits(sp) & 0xFFFFFFFFL);
    }

    /**
     * Every public Compose Font factory also takes a font source, such as a resource id or file,
     * but this stub builds a Font from the weight alone.
     */
    public static Font Font(FontWeight weight) {
        return new Font(weight);
    }
}
