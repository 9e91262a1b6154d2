// Stands in for Compose UI layout: MeasureResult, Placeable over an Android View, Placeable.PlacementScope, LayoutDirection, IntOffset.
package unnamed

import android.view.View

interface MeasuredLayout {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getAlignments(): Map<*, *>
    fun getRulers(): (Any?) -> Any?
    fun place()
}

interface LayoutCallback : (Any?) -> Any?

open class PlaceScope

/** The node being measured; its children are placed with [placeScope]. */
class MeasureHost(@JvmField val placeScope: PlaceScope)

enum class ReadingDirection { Ltr, Rtl }

/** A measured view; placing it lays the view out at the position. */
class LayoutItem(private val view: View, @JvmField val width: Int, private val height: Int) {
    /** apparentToRealOffset, packed like IntOffset. */
    @JvmField val offset = 0L

    /**
     * zIndex and layerBlock are ignored and the view is only laid out, while Compose orders
     * siblings by zIndex and draws through the layer block.
     */
    fun placeAt(position: Long, zIndex: Float, layerBlock: Any?) {
        val x = (position shr 32).toInt()
        val y = position.toInt()
        view.layout(x, y, x + width, y + height)
    }
}

/** Placeable.PlacementScope of a parent [parentWidth] wide laid out in [direction]. */
class PlacementContext(private val direction: ReadingDirection, private val parentWidth: Int) : PlaceScope() {
    fun direction() = direction
    fun parentWidth() = parentWidth

    /** Marks the start of placing a child; this stand-in keeps no motion frame of reference. */
    fun beginPlacing(item: LayoutItem) {}

    companion object {
        @JvmStatic fun place(ctx: PlacementContext, item: LayoutItem, x: Int, y: Int) {
            ctx.beginPlacing(item)
            item.placeAt(PackedOffsets.add(PackedOffsets.of(x, y), item.offset), 0f, null)
        }

        /** Like place, mirrored to the right edge in RTL. */
        @JvmStatic fun placeRelative(ctx: PlacementContext, item: LayoutItem, x: Int, y: Int) =
            if (ctx.direction == ReadingDirection.Ltr || ctx.parentWidth == 0) place(ctx, item, x, y)
            else place(ctx, item, ctx.parentWidth - item.width - x, y)
    }
}

/** IntOffset arithmetic on two ints packed in a Long, x high. */
object PackedOffsets {
    @JvmStatic fun of(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    @JvmStatic fun add(a: Long, b: Long) = of((a shr 32).toInt() + (b shr 32).toInt(), a.toInt() + b.toInt())
}
