/*
 * Static wrappers over platform calls: reading a pointer's raw screen coordinates, building
 * WindowInsets one inset kind at a time, and creating and sizing a RenderNode. Each method makes
 * exactly one platform call.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.MotionEvent;
import android.view.WindowInsets;

public abstract class InsetsHelper {
    public static float rawX(MotionEvent motionEvent) {
        // Pointer index 0 is always read, so with several pointers down this is the first
        // pointer's screen coordinate.
        return motionEvent.getRawX(0);
    }

    public static float rawY(MotionEvent motionEvent) {
        return motionEvent.getRawY(0);
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static RenderNode createRenderNode() {
        // The name passed here only labels the node for debugging.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setNodePosition(RenderNode renderNode, int i, int i2) {
        // The node is anchored at the origin, so i and i2 become right and bottom, that is width
        // and height; for example 300 and 200 give bounds from 0,0 to 300,200.
        renderNode.setPosition(0, 0, i, i2);
    }
}
