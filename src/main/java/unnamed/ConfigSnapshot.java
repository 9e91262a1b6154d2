/*
 * Holds a measured layout result: it stores the width, height, alignment map and rulers callback
 * given to the constructor and returns them unchanged from the getters. place() looks up
 * host.placeScope when it is called, not at construction, and runs the placement function with it.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ConfigSnapshot implements MeasuredLayout {
    public final int width;
    public final int height;
    public final Map alignments;
    public final LayoutCallback rulers;
    public final Function1 placement;
    public final MeasureHost host;

    public ConfigSnapshot(int width, int height, Map alignments, LayoutCallback rulers, Function1 placement, MeasureHost host) {
        this.width = width;
        this.height = height;
        this.alignments = alignments;
        this.rulers = rulers;
        this.placement = placement;
        this.host = host;
    }

    @Override
    public final Map getAlignments() {
        return alignments;
    }

    @Override
    public final void place() {
        PlaceScope placeScope = host.placeScope;
        placement.invoke(placeScope);
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final Function1 getRulers() {
        return rulers;
    }

    @Override
    public final int getWidth() {
        return width;
    }
}
