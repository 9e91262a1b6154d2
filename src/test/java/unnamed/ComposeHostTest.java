/*
 * Renders composable content into a FrameLayout through ComposeHost and checks the resulting
 * views. Fixed labels appear, a TextButton ignores clicks while disabled, and a state write both
 * recomposes the text and restarts a LaunchedEffect keyed on it. Each test idles the main looper
 * after setContent or a state change, so that composition has run before the view tree is
 * searched.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComposeHostTest {
    private final FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A breadth-first search that appends children to the list it walks. It returns the first
     * TextView whose whole text equals the given string, or null.
     */
    private TextView find(String text) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
        }
        return null;
    }

    @Test
    public void showsLambdaSwitchAndButtonLabels() {
        ComposeHost.setContent(root, (c, changed) -> {
            ComposableSingletons.newChatTitle.invoke(c, 0);
            Material.TextButton(() -> null, null, false, null, null, null, ComposableSingletons.buyCreditsButton, (UiComposer) c, 0, 508);
            return null;
        });
        idle();
        assertNotNull(find("Start a new chat?"));
        assertNotNull(find("Buy credits"));
    }

    @Test
    public void textButtonClicksOnlyWhenEnabled() {
        MutableState<Boolean> enabled = Updater.mutableStateOf(true);
        // A one-element array, so that the click lambda can change the count.
        int[] clicks = {0};
        ComposeHost.setContent(root, (c, changed) -> {
            Material.TextButton(() -> clicks[0]++, null, enabled.getValue(), null, null, null, ComposableSingletons.newChatButton, (UiComposer) c, 0, 376);
            return null;
        });
        idle();
        find("New chat").performClick();
        assertEquals(1, clicks[0]);
        // After disabling and idling, the button is still found by its label, but a click no
        // longer reaches the lambda.
        enabled.setValue(false);
        idle();
        find("New chat").performClick();
        assertEquals(1, clicks[0]);
    }

    @Test
    public void stateWriteRecomposesAndRestartsKeyedEffect() {
        MutableState<String> text = Updater.mutableStateOf("one");
        List<Object> started = new ArrayList<>();
        ComposeHost.setContent(root, (c, changed) -> {
            String value = text.getValue();
            TextKt.Text(value, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (UiComposer) c, 0, 0, 262142);
            // The effect is keyed on value, so it starts once for one and again after the write to
            // two.
            Effects.LaunchedEffect((scope, cont) -> started.add(value), (UiComposer) c, value);
            return null;
        });
        idle();
        assertNotNull(find("one"));
        text.setValue("two");
        idle();
        assertNotNull(find("two"));
        assertEquals(List.of("one", "two"), started);
    }
}
