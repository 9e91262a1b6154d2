/*
 * Creates and caches Android EdgeEffect instances for overscroll, tinted with one color and
 * optionally sized from a packed width and height. Each getter builds its effect on first use
 * through createEdgeEffect and returns the same object after that. isActive and isStretched are
 * null-tolerant probes of an effect's state; the stretch distance is read only on API 31 and
 * above.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.EdgeEffect;

public final class OverscrollEffects {
    public final Context context;
    public final int color;
    /**
     * Packed width and height. 0 means unset, and createEdgeEffect then leaves the effect at its
     * default size.
     */
    public long size;
    public EdgeEffect endEdge;
    public EdgeEffect startEdge;
    public EdgeEffect topEdge;
    public EdgeEffect bottomEdge;
    public EdgeEffect leadingEdge;
    public EdgeEffect trailingEdge;
    public EdgeEffect upperEdge;
    public EdgeEffect lowerEdge;

    public OverscrollEffects(Context context, int color) {
        this.context = context;
        this.color = color;
        this.size = 0L;
    }

    public final EdgeEffect createEdgeEffect(ScrollOrientation orientation) {
        // API 31 and above get the effect from EdgeEffectApi31, and older versions use
        // LegacyEdgeEffect. This method applies size only when it creates an effect.
        EdgeEffect edgeEffect = Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.create(this.context) : new LegacyEdgeEffect(this.context);
        edgeEffect.setColor(this.color);
        if (!PackedSizes.equal(this.size, 0L)) {
            long packed = this.size;
            // The packed size holds width in the high and height in the low 32 bits.
            if (orientation == ScrollOrientation.Vertical) {
                edgeEffect.setSize((int) (packed >> 32), (int) (packed & 4294967295L));
            } else {
                // Horizontal swaps the two halves and passes height first; a packed 100 by 40
                // gives setSize(40, 100).
                edgeEffect.setSize((int) (4294967295L & packed), (int) (packed >> 32));
            }
        }
        return edgeEffect;
    }

    public static boolean isActive(EdgeEffect edgeEffect) {
        if (edgeEffect == null) {
            return false;
        }
        return !edgeEffect.isFinished();
    }

    /**
     * True only when the stretch distance is non-zero. Below API 31 the distance is taken as 0, so
     * the result is always false there.
     */
    public static boolean isStretched(EdgeEffect edgeEffect) {
        boolean z = false;
        if (edgeEffect == null) {
            return false;
        }
        if ((Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f) == 0.0f) {
            z = true;
        }
        return !z;
    }

    public final EdgeEffect getEndEffect() {
        EdgeEffect edgeEffect = this.endEdge;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        EdgeEffect createEdgeEffect = createEdgeEffect(ScrollOrientation.Vertical);
        this.endEdge = createEdgeEffect;
        return createEdgeEffect;
    }

    public final EdgeEffect getTopEffect() {
        EdgeEffect edgeEffect = this.topEdge;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        // Top and bottom effects are created with Horizontal orientation, so their packed size is
        // applied swapped; start and end use Vertical.
        EdgeEffect createEdgeEffect = createEdgeEffect(ScrollOrientation.Horizontal);
        this.topEdge = createEdgeEffect;
        return createEdgeEffect;
    }

    public final EdgeEffect getBottomEffect() {
        EdgeEffect edgeEffect = this.bottomEdge;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        EdgeEffect createEdgeEffect = createEdgeEffect(ScrollOrientation.Horizontal);
        this.bottomEdge = createEdgeEffect;
        return createEdgeEffect;
    }

    public final EdgeEffect getStartEffect() {
        EdgeEffect edgeEffect = this.startEdge;
        if (edgeEffect != null) {
            return edgeEffect;
        }
        EdgeEffect createEdgeEffect = createEdgeEffect(ScrollOrientation.Vertical);
        this.startEdge = createEdgeEffect;
        return createEdgeEffect;
    }
}
