// Stands in for Compose UI's Modifier and foundation's size/padding/weight/background/border/scroll/semantics modifiers, layout policies and alignments.
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** A Modifier: a chain of elements compared by value (an element is its own chain). */
abstract class Modifier {
    open val items: List<Modifier> get() = listOf(this)
    fun then(other: Modifier): Modifier = ModChain(items + other.items)
}

private class ModChain(override val items: List<Modifier>) : Modifier() {
    override fun equals(other: Any?) = other is ModChain && other.items == items
    override fun hashCode() = items.hashCode()
}

open class EmptyModifier : Modifier() {
    override val items: List<Modifier> get() = emptyList()
    companion object { @JvmField val INSTANCE = EmptyModifier() }
}

data class FillElement(val width: Boolean, val height: Boolean) : Modifier()
data class LayoutWeightElement(val weight: Float, val fill: Boolean) : Modifier()
data class SemanticsElement(val semantics: (Any?) -> Any?, val merge: Boolean) : Modifier()
data class BorderElement(val width: Float, val brush: SolidColor, val shape: RoundedCornerShape) : Modifier()
data class PaddingMod(val start: Float, val top: Float, val end: Float, val bottom: Float) : Modifier()
data class SizeMod(val width: Float?, val height: Float?) : Modifier()
data class MinHeightMod(val dp: Float) : Modifier()
data class MaxWidthMod(val dp: Float) : Modifier()
data class BackgroundMod(val color: Long, val radius: Float) : Modifier()
data class AlignMod(val gravity: Int) : Modifier()
data class ScrollMod(val vertical: Boolean) : Modifier()
data class RotateMod(val degrees: Float) : Modifier()

data class SolidColor(val color: Long)
data class RoundedCornerShape(@JvmField val radius: Float)
data class PaddingValues(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)
internal val NO_PADDING = PaddingValues(0f, 0f, 0f, 0f)

object RoundedCornerShapeKt { @JvmStatic fun RoundedCornerShape(dp: Float): RoundedCornerShape = unnamed.RoundedCornerShape(dp) }

/** What a semantics block sets on its view. */
class SemanticsScope {
    @JvmField var contentDescription: String? = null
    @JvmField var stateDescription: String? = null
    @JvmField var liveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
}

internal fun argb(color: Long) = (color ushr 32).toInt()

/** A modifier chain read once for a view. */
internal class ModSet(m: Modifier) {
    private val pad = FloatArray(4)
    private var fillW = false
    private var fillH = false
    private var width: Float? = null
    private var height: Float? = null
    private var minHeight: Float? = null
    private var maxWidth: Float? = null
    private var weight: Float? = null
    private var gravity = -1
    private var background: BackgroundMod? = null
    private var border: BorderElement? = null
    private var rotation = 0f
    private val semantics = ArrayList<(Any?) -> Any?>()
    var scroll: Boolean? = null

    init {
        // Elements are merged without regard to their order. Padding always becomes view padding
        // inside the background, a later SizeMod overwrites an earlier one, and only the last
        // BackgroundMod is kept. In Compose, padding placed before background insets the
        // background, the first size in the chain wins, and several backgrounds all draw.
        for (e in m.items) when (e) {
            is PaddingMod -> { pad[0] += e.start; pad[1] += e.top; pad[2] += e.end; pad[3] += e.bottom }
            is FillElement -> { fillW = fillW || e.width; fillH = fillH || e.height }
            is SizeMod -> { e.width?.let { width = it }; e.height?.let { height = it } }
            is MinHeightMod -> minHeight = e.dp
            is MaxWidthMod -> maxWidth = e.dp
            is LayoutWeightElement -> weight = e.weight
            is AlignMod -> gravity = e.gravity
            is BackgroundMod -> background = e
            is BorderElement -> border = e
            is SemanticsElement -> semantics += e.semantics
            is ScrollMod -> scroll = e.vertical
            is RotateMod -> rotation = e.degrees
        }
    }

    fun params(parent: ViewGroup, v: View): ViewGroup.LayoutParams {
        val d = v.resources.displayMetrics.density
        val w = width?.let { Math.round(it * d) } ?: if (fillW) MATCH_PARENT else WRAP_CONTENT
        val h = height?.let { Math.round(it * d) } ?: if (fillH) MATCH_PARENT else WRAP_CONTENT
        return when (parent) {
            is LinearLayout -> LinearLayout.LayoutParams(w, h).also { lp ->
                weight?.let { if (parent.orientation == LinearLayout.HORIZONTAL) lp.width = 0 else lp.height = 0; lp.weight = it }
                lp.gravity = gravity
            }
            is FrameLayout -> FrameLayout.LayoutParams(w, h, gravity)
            else -> ViewGroup.LayoutParams(w, h)
        }
    }

    fun applyTo(n: UiNode, v: View, host: ComposeHost) {
        val base = n.padding()
        v.setPadding(host.px(pad[0] + base.start), host.px(pad[1] + base.top), host.px(pad[2] + base.end), host.px(pad[3] + base.bottom))
        minHeight?.let { if (v is TextView) v.minHeight = host.px(it) else v.minimumHeight = host.px(it) }
        maxWidth?.let { if (v is TextView) v.maxWidth = host.px(it) }
        v.rotation = rotation
        if (background != null || border != null) v.background = GradientDrawable().apply {
            setColor(background?.let { argb(it.color) } ?: 0)
            cornerRadius = host.px(background?.radius ?: border!!.shape.radius).toFloat()
            border?.let { setStroke(host.px(it.width), argb(it.brush.color)) }
        } else if (!n.ownsBackground) v.background = null
        if (semantics.isNotEmpty()) {
            val s = SemanticsScope()
            for (block in semantics) block.invoke(s)
            v.contentDescription = s.contentDescription
            v.stateDescription = s.stateDescription
            v.accessibilityLiveRegion = s.liveRegion
        }
    }
}

object Sizes {
    @JvmField val FillMaxWidth = FillElement(true, false)
    @JvmField val FillMaxSize = FillElement(true, true)
    @JvmStatic fun fillMaxSize(): Modifier = FillMaxSize
    @JvmStatic fun fillMaxWidth(m: Modifier): Modifier = m.then(FillMaxWidth)
    @JvmStatic fun height(m: Modifier, dp: Float): Modifier = m.then(SizeMod(null, dp))
    /** heightIn(min); mask bit 2 = max defaulted. */
    @JvmStatic fun heightIn(m: Modifier, dp: Float, mask: Int): Modifier = m.then(MinHeightMod(dp))
    @JvmStatic fun size(m: Modifier, dp: Float): Modifier = m.then(SizeMod(dp, dp))
    /**
     * Here dp is only a maximum, and applyTo uses it only on a TextView. In Compose, widthIn
     * constrains any layout.
     */
    @JvmStatic fun widthIn(dp: Float): Modifier = MaxWidthMod(dp)
}

/**
 * Always weight 1 with fill, unlike Compose's weight, which takes the weight as its argument.
 */
object ColumnScope { @JvmStatic fun weight(): Modifier = LayoutWeightElement(1f, true) }
object Semantics { @JvmStatic fun semantics(m: Modifier, semantics: (Any?) -> Any?): Modifier = m.then(SemanticsElement(semantics, false)) }
object BoxScope { @JvmStatic fun alignBottomEnd(): Modifier = AlignMod(Alignment.BottomEnd.gravity) }

object LayoutModifiers {
    @JvmField val DEFAULT: Any = false
    @JvmStatic fun align(m: Modifier, alignment: GravityAlignment?, unbounded: Any?): Modifier = if (alignment == null) m else m.then(AlignMod(alignment.gravity))
}

object Backgrounds {
    @JvmField val BASE: Modifier = Sizes.FillMaxWidth
    @JvmStatic fun background(m: Modifier, color: Long): Modifier = m.then(BackgroundMod(color, 0f))
}

object Tokens {
    @JvmField val spacing = 8f
    @JvmField val surfaceColor = Effects.Color(0xFFFEF7FFL)
}

/** Measure policies: column (ColumnMeasurePolicy), row (RowMeasurePolicy) or box (BoxMeasurePolicy), with spacing (dp) and gravity. */
abstract class LayoutPolicy {
    abstract val spacing: Float
    abstract val gravity: Int
}

data class ColumnMeasurePolicy(override val spacing: Float, override val gravity: Int) : LayoutPolicy()
data class RowMeasurePolicy(override val spacing: Float, override val gravity: Int) : LayoutPolicy()
data class BoxMeasurePolicy(override val spacing: Float, override val gravity: Int) : LayoutPolicy()

object ColumnKt { @JvmStatic fun columnMeasurePolicy(arrangement: SpacedAligned, align: HorizontalAlignment, c: UiComposer, changed: Int) = ColumnMeasurePolicy(arrangement.space, align.gravity or Gravity.TOP) }
object RowKt { @JvmStatic fun rowMeasurePolicy(arrangement: SpacedAligned, align: VerticalAlignment, c: UiComposer, changed: Int) = RowMeasurePolicy(arrangement.space, align.gravity or Gravity.START) }
/**
 * propagateMinConstraints is ignored, unlike Compose's Box, which passes its minimum constraints
 * on to its children when it is true.
 */
object BoxKt { @JvmStatic fun maybeCachedBoxMeasurePolicy(align: GravityAlignment, propagateMinConstraints: Boolean) = BoxMeasurePolicy(0f, align.gravity) }

/** Arrangement.spacedBy(space); the alignment lambda is not used. */
data class SpacedAligned(@JvmField val space: Float, val align: AlignmentLambda?)
open class AlignmentLambda(kind: Byte)

object Arrangement {
    @JvmField val Top = SpacedAligned(0f, null)
    @JvmField val Start = SpacedAligned(0f, null)
    @JvmStatic fun spacedBy(dp: Float) = SpacedAligned(dp, AlignmentLambda(1))
    @JvmStatic fun currentCompositeKeyHash(c: UiComposer) = c.compositeKeyHash
}

open class GravityAlignment(@JvmField val gravity: Int)
class HorizontalAlignment(gravity: Int) : GravityAlignment(gravity)
class VerticalAlignment(gravity: Int) : GravityAlignment(gravity)

class Alignment private constructor() {
    companion object {
        @JvmField val ContinuationInterceptorKey = Alignment()
        @JvmField val TopStart = GravityAlignment(Gravity.TOP or Gravity.START)
        @JvmField val CenterStart = GravityAlignment(Gravity.CENTER_VERTICAL or Gravity.START)
        @JvmField val Center = GravityAlignment(Gravity.CENTER)
        @JvmField val CenterEnd = GravityAlignment(Gravity.CENTER_VERTICAL or Gravity.END)
        @JvmField val BottomEnd = GravityAlignment(Gravity.BOTTOM or Gravity.END)
        @JvmField val CenterVertically = VerticalAlignment(Gravity.CENTER_VERTICAL)
        @JvmField val Bottom = VerticalAlignment(Gravity.BOTTOM)
        @JvmField val Start = HorizontalAlignment(Gravity.START)
        @JvmField val CenterHorizontally = HorizontalAlignment(Gravity.CENTER_HORIZONTAL)
    }
}

/** What 3-arg content receives as its layout scope. */
class AlignScope(@JvmField val alignment: GravityAlignment?)

/** The layout node protocol: factory (b) and setters (f policy, d modifier; e, g locals and key hash: no-ops). */
object ComposeUiNode {
    @JvmField val Constructor = UiNodeFactory { LayoutNode() }
    @JvmField val SetModifier = NodeSetter(0)
    @JvmField val SetResolvedCompositionLocals = NodeSetter(1)
    @JvmField val SetMeasurePolicy = NodeSetter(2)
    @JvmField val SetCompositeKeyHash = NodeSetter(1)
    @JvmField val InitNode = NodeInit()
    @JvmField val Companion = Any()
}

class UiNodeFactory(private val make: () -> UiNode) : () -> Any? { override fun invoke(): Any = make() }

class NodeSetter(private val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(node: Any?, value: Any?) {
        if (kind == 0) (node as UiNode).mod = value as Modifier else if (kind == 2) (node as LayoutNode).policy = value as LayoutPolicy
    }
}

class NodeInit : Function1<Any?, Unit> { override fun invoke(node: Any?) {} }

object Updaters {
    @JvmStatic fun setCompositeKeyHash(hash: Int, c: UiComposer, setHash: NodeSetter, c2: UiComposer, init: NodeInit) {
        Updater.set(setHash, c, hash)
        Updater.init(c2, init)
    }
}

object ComposedModifierKt {
    /**
     * Returns the chain unchanged, unlike Compose, which expands composed modifiers here.
     */
    @JvmStatic fun materializeModifier(c: UiComposer, m: Modifier) = m
    /**
     * Only mask bit 1 is read, so a defaulted stiffness is used as passed, and the threshold is
     * ignored.
     */
    @JvmStatic fun spring(dampingRatio: Float, stiffness: Float, threshold: Any?, mask: Int) = SpringSpec(if (mask and 1 != 0) 1f else dampingRatio, stiffness)
}
