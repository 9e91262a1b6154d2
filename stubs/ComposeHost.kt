// Stands in for Compose UI's Android host: runs a composition on the real Recomposer and renders its node tree into Android views.
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs content (a Function2 called with the composer and changed flags) in [parent]: after each applied change the node
 * tree is rendered into views again. Back presses go to [onBackPressed].
 */
class ComposeHost private constructor(private val parent: ViewGroup) {
    private val ctx: Context = parent.context
    private val frame = FrameLayout(ctx)
    /**
     * Each awaited frame is posted to the main thread and timed by System.nanoTime, unlike Compose
     * UI's clock, which waits for the Choreographer's next vsync.
     */
    private val clock: BroadcastFrameClock = BroadcastFrameClock { main.post { clock.sendFrame(System.nanoTime()) } }
    private val job = Job()
    private val recomposer = Recomposer(Dispatchers.Main + clock + job)
    private val root = LayoutNode()
    private val composition = Composition(Applier(root), recomposer)
    /**
     * Back presses reach this dispatcher only through onBackPressed, whereas Compose UI's
     * BackHandler gets them from the activity's OnBackPressedDispatcher.
     */
    @JvmField val back = BackDispatcherHolder(null, BackPressedDispatcher())
    private val overlays = ArrayList<View>()
    internal val density = ctx.resources.displayMetrics.density

    init {
        parent.addView(frame, MATCH_PARENT, MATCH_PARENT)
        CoroutineScope(Dispatchers.Main + clock + job).launch(start = CoroutineStart.UNDISPATCHED) {
            recomposer.runRecomposeAndApplyChanges()
        }
    }

    /** Sends the back press to the last enabled back handler; false when none took it. */
    fun onBackPressed(): Boolean = back.backDispatcher.onBackPressed()

    fun dispose() {
        composition.dispose()
        recomposer.cancel()
        job.cancel()
        parent.removeView(frame)
    }

    /** Runs [check] once the state writes so far are applied, unless they scheduled a recomposition. */
    internal fun afterWrites(check: () -> Unit) {
        main.post {
            Snapshot.sendApplyNotifications()
            if (!recomposer.hasPendingWork) check()
        }
    }

    internal fun px(dp: Float) = Math.round(dp * density)

    private fun render() {
        overlays.clear()
        val kids = root.kids.map { render(it) to it }.filterNot { it.second.overlay }
        for (v in overlays) v.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        frame.put(kids.map { it.first } + overlays, kids.map { it.second.mod })
    }

    /** Renders a node and its children; returns the view its parent holds (overlays are collected instead). */
    internal fun render(n: UiNode): View {
        val v = n.view ?: n.make(ctx).also { n.view = it }
        val m = ModSet(n.mod)
        n.bind(v, this)
        val kids = n.kids.map { render(it) to it }.filterNot { it.second.overlay }
        n.place(v, kids.map { it.first }, kids.map { it.second.mod })
        m.applyTo(n, v, this)
        if (n.overlay) overlays += v
        val scroll = m.scroll ?: return v
        // A vertical or horizontal scroll modifier wraps the view in a ScrollView or
        // HorizontalScrollView, reused while the direction stays the same, whereas Compose scrolls
        // inside the node itself.
        val outer = n.outer?.takeIf { (it is ScrollView) == scroll } ?: (if (scroll) ScrollView(ctx) else HorizontalScrollView(ctx)).also { n.outer = it }
        v.layoutParams = FrameLayout.LayoutParams(if (scroll) MATCH_PARENT else WRAP_CONTENT, if (scroll) WRAP_CONTENT else MATCH_PARENT)
        outer.put(listOf(v), null)
        return outer
    }

    /** The text a rendered view shows (for a text field's placeholder and error). */
    internal fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    private inner class Applier(root: UiNode) : AbstractApplier<UiNode>(root) {
        override fun insertTopDown(index: Int, instance: UiNode) {}
        override fun insertBottomUp(index: Int, instance: UiNode) = current.kids.add(index, instance)
        override fun remove(index: Int, count: Int) = current.kids.remove(index, count)
        override fun move(from: Int, to: Int, count: Int) = current.kids.move(from, to, count)
        override fun onClear() = root.kids.clear()
        /**
         * Every applied change turns the whole node tree into views again, while Compose UI
         * measures, lays out and draws only the nodes that were invalidated.
         */
        override fun onEndChanges() = render()
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())
        private val sendApply = Runnable { Snapshot.sendApplyNotifications() }

        /** The host of the composition, provided at its root. */
        @JvmField val LOCAL = ProvidableLocal { null }

        init {
            Snapshot.registerGlobalWriteObserver { if (!main.hasCallbacks(sendApply)) main.post(sendApply) }
        }

        /** Composes [content] into [parent] (e.g. an Activity's content view) and keeps it up to date. */
        @JvmStatic
        fun setContent(parent: ViewGroup, content: (Any?, Any?) -> Any?): ComposeHost = ComposeHost(parent).also {
            val ctx = parent.context
            // Only these five locals are provided; the others that Compose UI's setContent
            // provides, such as LocalView or the lifecycle owner, keep their defaults here.
            UiComposer.setContent(it.composition, arrayOf(
                LOCAL.provides(it), AndroidLocals.LocalContext.provides(ctx), AndroidLocals.LocalConfiguration.provides(ctx.resources.configuration), UiLocals.LocalDensity.provides(Density(it.density)),
                UiLocals.LocalClipboard.provides(Clipboard(ctx.getSystemService(ClipboardManager::class.java))),
            ), UiComposableLambda(0, true, content))
        }
    }
}

/** A node of the composed tree; [view] is made once and bound again on every render. */
abstract class UiNode {
    @JvmField val kids = ArrayList<UiNode>()
    @JvmField var mod: Modifier = EmptyModifier.INSTANCE
    internal var view: View? = null
    internal var outer: ViewGroup? = null
    open val overlay: Boolean get() = false
    open val ownsBackground: Boolean get() = false
    open fun padding() = NO_PADDING
    abstract fun make(ctx: Context): View
    open fun bind(v: View, host: ComposeHost) {}
    open fun place(v: View, kids: List<View>, mods: List<Modifier>) {
        if (v is ViewGroup) v.put(kids, mods)
    }
}

/** Sets a view group's children (layout params from their modifiers), re-adding them only when they differ. */
internal fun ViewGroup.put(kids: List<View>, mods: List<Modifier>?) {
    mods?.forEachIndexed { i, m -> kids[i].layoutParams = ModSet(m).params(this, kids[i]) }
    if (childCount == kids.size && kids.indices.all { getChildAt(it) === kids[it] }) return
    removeAllViews()
    for (k in kids) { (k.parent as? ViewGroup)?.removeView(k); addView(k) }
}

/** Column/row (LinearLayout) or box (FrameLayout), by the measure policy ComposeUiNode.SetMeasurePolicy sets. */
class LayoutNode : UiNode() {
    @JvmField var policy: LayoutPolicy = ColumnMeasurePolicy(0f, Gravity.START)

    override fun make(ctx: Context): View = if (policy is BoxMeasurePolicy) FrameLayout(ctx) else LinearLayout(ctx)

    override fun bind(v: View, host: ComposeHost) {
        val p = policy
        if (v is LinearLayout) {
            v.orientation = if (p is RowMeasurePolicy) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            v.gravity = p.gravity
            v.spacing(host.px(p.spacing))
        }
    }

    override fun place(v: View, kids: List<View>, mods: List<Modifier>) {
        (v as ViewGroup).put(kids, mods)
        if (v is FrameLayout) for (k in kids) (k.layoutParams as FrameLayout.LayoutParams).let { if (it.gravity == -1) it.gravity = policy.gravity }
    }
}

internal fun LinearLayout.spacing(px: Int) {
    showDividers = if (px > 0) LinearLayout.SHOW_DIVIDER_MIDDLE else LinearLayout.SHOW_DIVIDER_NONE
    if (px > 0 && (dividerDrawable as? GradientDrawable)?.intrinsicWidth != px) dividerDrawable = GradientDrawable().apply { setSize(px, px) }
}

/** Emits a node through the composer's node protocol; [update] runs on it whenever this is composed. */
internal fun <N : UiNode> UiComposer.emit(factory: () -> N, update: (N) -> Unit, content: () -> Unit = {}) {
    startReusableNode()
    if (inserting) createNode(UiNodeFactory(factory)) else useNode()
    real.apply<Unit, N>(Unit) { update(this) }
    content()
    end(true)
}

/** A keyed part of a composable that is there or not. */
internal inline fun UiComposer.group(key: Int, body: () -> Unit) {
    startReplaceGroup(key)
    body()
    end(false)
}
