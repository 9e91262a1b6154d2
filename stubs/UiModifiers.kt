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
abstract class hr0 {
    open val items: List<hr0> get() = listOf(this)
    fun c(other: hr0): hr0 = ModChain(items + other.items)
    fun then(other: hr0): hr0 = c(other)
}

private class ModChain(override val items: List<hr0>) : hr0() {
    override fun equals(other: Any?) = other is ModChain && other.items == items
    override fun hashCode() = items.hashCode()
}

open class er0 : hr0() {
    override val items: List<hr0> get() = emptyList()
    companion object { @JvmField val a = er0() }
}

object BaseModifier { @JvmField val INSTANCE: hr0 = er0.a }

data class p10(val width: Boolean, val height: Boolean) : hr0()
data class xh0(val weight: Float, val fill: Boolean) : hr0()
data class nc(val semantics: (Any?) -> Any?, val merge: Boolean) : hr0()
data class cg(val width: Float, val brush: ki1, val shape: q91) : hr0()
data class PaddingMod(val start: Float, val top: Float, val end: Float, val bottom: Float) : hr0()
data class SizeMod(val width: Float?, val height: Float?) : hr0()
data class MinHeightMod(val dp: Float) : hr0()
data class MaxWidthMod(val dp: Float) : hr0()
data class BackgroundMod(val color: Long, val radius: Float) : hr0()
data class AlignMod(val gravity: Int) : hr0()
data class ScrollMod(val vertical: Boolean) : hr0()
data class RotateMod(val degrees: Float) : hr0()

data class ki1(val color: Long)
data class q91(@JvmField val radius: Float)
data class nz0(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)
internal val NO_PADDING = nz0(0f, 0f, 0f, 0f)

object r91 { @JvmStatic fun a(dp: Float) = q91(dp) }

/** What a semantics block sets on its view. */
class SemanticsScope {
    @JvmField var contentDescription: String? = null
    @JvmField var stateDescription: String? = null
    @JvmField var liveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
}

internal fun argb(color: Long) = (color ushr 32).toInt()

/** A modifier chain read once for a view. */
internal class ModSet(m: hr0) {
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
    private var border: cg? = null
    private var rotation = 0f
    private val semantics = ArrayList<(Any?) -> Any?>()
    var scroll: Boolean? = null

    init {
        for (e in m.items) when (e) {
            is PaddingMod -> { pad[0] += e.start; pad[1] += e.top; pad[2] += e.end; pad[3] += e.bottom }
            is p10 -> { fillW = fillW || e.width; fillH = fillH || e.height }
            is SizeMod -> { e.width?.let { width = it }; e.height?.let { height = it } }
            is MinHeightMod -> minHeight = e.dp
            is MaxWidthMod -> maxWidth = e.dp
            is xh0 -> weight = e.weight
            is AlignMod -> gravity = e.gravity
            is BackgroundMod -> background = e
            is cg -> border = e
            is nc -> semantics += e.semantics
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

object yg1 {
    @JvmField val a = p10(true, false)
    @JvmField val b = p10(true, true)
    @JvmStatic fun b(): hr0 = b
    @JvmStatic fun c(m: hr0): hr0 = m.c(a)
    @JvmStatic fun d(m: hr0, dp: Float): hr0 = m.c(SizeMod(null, dp))
    /** heightIn(min); mask bit 2 = max defaulted. */
    @JvmStatic fun e(m: hr0, dp: Float, mask: Int): hr0 = m.c(MinHeightMod(dp))
    @JvmStatic fun g(m: hr0, dp: Float): hr0 = m.c(SizeMod(dp, dp))
    @JvmStatic fun k(dp: Float): hr0 = MaxWidthMod(dp)
}

object tl { @JvmStatic fun a(): hr0 = xh0(1f, true) }
object qe1 { @JvmStatic fun a(m: hr0, semantics: (Any?) -> Any?): hr0 = m.c(nc(semantics, false)) }
object qe0 { @JvmStatic fun b(): hr0 = AlignMod(q2.p.gravity) }

object LayoutModifiers {
    @JvmField val DEFAULT: Any = false
    @JvmStatic fun align(m: hr0, alignment: GravityAlignment?, unbounded: Any?): hr0 = if (alignment == null) m else m.c(AlignMod(alignment.gravity))
}

object Backgrounds {
    @JvmField val BASE: hr0 = yg1.a
    @JvmStatic fun background(m: hr0, color: Long): hr0 = m.c(BackgroundMod(color, 0f))
}

object Paddings { @JvmStatic fun padding(m: hr0, h: Float, v: Float, mask: Int) = pz1.H(m, h, v, mask) }

object Tokens {
    @JvmField val spacing = 8f
    @JvmField val surfaceColor = Effects.Color(0xFFFEF7FFL)
}

/** Measure policies: column (sl), row (z91) or box (hq0), with spacing (dp) and gravity. */
abstract class LayoutPolicy {
    abstract val spacing: Float
    abstract val gravity: Int
}

data class sl(override val spacing: Float, override val gravity: Int) : LayoutPolicy()
data class z91(override val spacing: Float, override val gravity: Int) : LayoutPolicy()
data class hq0(override val spacing: Float, override val gravity: Int) : LayoutPolicy()

object ql { @JvmStatic fun a(arrangement: uc, align: of, c: UiComposer, changed: Int) = sl(arrangement.space, align.gravity or Gravity.TOP) }
object y91 { @JvmStatic fun a(arrangement: uc, align: pf, c: UiComposer, changed: Int) = z91(arrangement.space, align.gravity or Gravity.START) }
object ng { @JvmStatic fun c(align: GravityAlignment, propagateMinConstraints: Boolean) = hq0(0f, align.gravity) }

/** Arrangement.spacedBy(space); the alignment lambda is not used. */
data class uc(@JvmField val space: Float, val align: c?)
open class c(kind: Byte)
class Errors(kind: Byte) : c(kind)

object Arrangement {
    @JvmField val Top = uc(0f, null)
    @JvmField val Start = uc(0f, null)
    @JvmStatic fun spacedBy(dp: Float) = uc(dp, c(1))
    @JvmStatic fun currentCompositeKeyHash(c: UiComposer) = c.compositeKeyHash
}

open class GravityAlignment(@JvmField val gravity: Int)
class of(gravity: Int) : GravityAlignment(gravity)
class pf(gravity: Int) : GravityAlignment(gravity)

class q2 private constructor() {
    companion object {
        @JvmField val E = q2()
        @JvmField val h = GravityAlignment(Gravity.TOP or Gravity.START)
        @JvmField val k = GravityAlignment(Gravity.CENTER_VERTICAL or Gravity.START)
        @JvmField val l = GravityAlignment(Gravity.CENTER)
        @JvmField val m = GravityAlignment(Gravity.CENTER_VERTICAL or Gravity.END)
        @JvmField val p = GravityAlignment(Gravity.BOTTOM or Gravity.END)
        @JvmField val r = pf(Gravity.CENTER_VERTICAL)
        @JvmField val s = pf(Gravity.BOTTOM)
        @JvmField val t = of(Gravity.START)
        @JvmField val u = of(Gravity.CENTER_HORIZONTAL)
    }
}

/** What 3-arg content receives as its layout scope. */
class AlignScope(@JvmField val alignment: GravityAlignment?)

/** The layout node protocol: factory (b) and setters (f policy, d modifier; e, g locals and key hash: no-ops). */
object vn {
    @JvmField val b = qo { LayoutNode() }
    @JvmField val d = da(0)
    @JvmField val e = da(1)
    @JvmField val f = da(2)
    @JvmField val g = da(1)
    @JvmField val h = z3()
}

object wn { @JvmField val c_2 = Any() }

class qo(private val make: () -> UiNode) : () -> Any? { override fun invoke(): Any = make() }

class da(private val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(node: Any?, value: Any?) {
        if (kind == 0) (node as UiNode).mod = value as hr0 else if (kind == 2) (node as LayoutNode).policy = value as LayoutPolicy
    }
}

class z3 : Function1<Any?, Unit> { override fun invoke(node: Any?) {} }

object Updaters {
    @JvmStatic fun setCompositeKeyHash(hash: Int, c: UiComposer, setHash: da, c2: UiComposer, init: z3) {
        Updater.set(setHash, c, hash)
        Updater.init(c2, init)
    }
}

object re0 {
    @JvmStatic fun J(c: UiComposer, m: hr0) = m
    @JvmStatic fun d0(dampingRatio: Float, stiffness: Float, threshold: Any?, mask: Int) = ui1(if (mask and 1 != 0) 1f else dampingRatio, stiffness)
    @JvmStatic fun i(a: Any?, b: Any?) = a == b
}
