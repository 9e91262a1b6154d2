/*
 * Turns fling gestures into focus moves on the host's focus owner, along the host's axis, unless
 * the host is disabled. The other boolean callbacks return true and the void ones do nothing.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingFocusListener implements GestureDetector.OnGestureListener {
    public final FocusHost host;

    public FlingFocusListener(FocusHost focusHost) {
        this.host = focusHost;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        ViewHost viewHost = this.host.viewHost;
        if (!this.host.disabled) {
            int i = host.axis;
            // Axis 1 reacts only to mostly horizontal flings and axis 2 only to mostly vertical
            // ones; a positive velocity gives direction 1, otherwise 2. Example: axis 1 with
            // velocities 300 and -100 moves focus in direction 1.
            if (i == 1) {
                if (Math.abs(f) > Math.abs(f2)) {
                    int direction = f > 0.0f ? 1 : 2;
                    ((FocusController) viewHost.owner.getFocusOwner()).moveFocus(direction, false);
                    return true;
                }
            } else if (i == 2 && Math.abs(f2) > Math.abs(f)) {
                int direction2 = f2 > 0.0f ? 1 : 2;
                ((FocusController) viewHost.owner.getFocusOwner()).moveFocus(direction2, false);
            }
        }
        // True is returned whether or not focus moved, including when the host is disabled or the
        // axis matches neither case.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
