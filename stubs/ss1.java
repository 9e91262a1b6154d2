// Stands in for Compose's CompositionLocalProvider (the real one) and material3 HorizontalDivider.
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import kotlin.jvm.functions.Function2;

public final class ss1 {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void c(Object provided, zm content, v60 c, int changed) {
        CompositionLocalKt.CompositionLocalProvider((ProvidedValue<?>) provided, (Function2) content, c.c, changed);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void c(ProvidedValue<?>[] provided, Function2 content, v60 c) {
        CompositionLocalKt.CompositionLocalProvider(provided, (Function2) content, c.c, 0);
    }

    public static void h(hr0 modifier, float thickness, long color, v60 c, int changed) {
        Ui.divider(modifier, thickness, color, c);
    }
}
