// Stands in for Compose's CompositionLocalProvider (the real one) and material3 HorizontalDivider.
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import kotlin.jvm.functions.Function2;

public final class Providers {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void CompositionLocalProvider(Object provided, UiComposableLambda content, UiComposer c, int changed) {
        CompositionLocalKt.CompositionLocalProvider((ProvidedValue<?>) provided, (Function2) content, c.real, changed);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void CompositionLocalProvider(ProvidedValue<?>[] provided, Function2 content, UiComposer c) {
        // The changed flags are always 0 here, whatever the caller's were.
        CompositionLocalKt.CompositionLocalProvider(provided, content, c.real, 0);
    }

    public static void HorizontalDivider(Modifier modifier, float thickness, long color, UiComposer c, int changed) {
        Ui.divider(modifier, thickness, color, c);
    }
}
