/*
 * A placement step that positions one LayoutItem at the origin of a PlacementContext. The kind
 * byte chooses place, placeRelative or, for kind 3, a hand-mirrored placement that puts the item
 * against the right edge when the direction is not left-to-right.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementAction implements Function1 {
    public final LayoutItem placeable;
    /**
     * Kinds 0, 1, 2, 5 and 8, and every value not listed, use placeRelative; kinds 4, 6, 7 and 9
     * use place.
     */
    public final byte kind;

    public PlacementAction(LayoutItem placeable, byte b) {
        this.kind = b;
        this.placeable = placeable;
    }

    @Override
    public final Object invoke(Object obj) {
        PlacementContext scope = (PlacementContext) obj;
        switch (this.kind) {
            case 0:
                PlacementContext.placeRelative(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 1:
                PlacementContext.placeRelative(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 2:
                PlacementContext.placeRelative(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 3:
                // A parent width of 0 takes the left-aligned path even when the direction is not
                // Ltr.
                if (scope.direction() != ReadingDirection.Ltr && scope.parentWidth() != 0) {
                    // The x offset sits in the high 32 bits with zero in the low half. For
                    // example, a parent width of 400 and an item width of 100 give 300 << 32,
                    // which is then combined with the item's own offset.
                    long offsetX = (long) (scope.parentWidth() - placeable.width) << 32;
                    scope.beginPlacing(placeable);
                    placeable.placeAt(PackedOffsets.add(offsetX, placeable.offset), 0.0f, null);
                } else {
                    scope.beginPlacing(placeable);
                    placeable.placeAt(PackedOffsets.add(0L, placeable.offset), 0.0f, null);
                }
                return Unit.INSTANCE;
            case 4:
                PlacementContext.place(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 5:
                PlacementContext.placeRelative(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 6:
                PlacementContext.place(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 7:
                PlacementContext.place(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 8:
                PlacementContext.placeRelative(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            case 9:
                PlacementContext.place(scope, placeable, 0, 0);
                return Unit.INSTANCE;
            default:
                PlacementContext.placeRelative(scope, placeable, 0, 0);
                return Unit.INSTANCE;
        }
    }
}
