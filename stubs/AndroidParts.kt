// Stands in for the Android glue of Compose and androidx: EdgeEffectCompat, the focus owner, the animator-scale observer's type, androidx.activity's back dispatchers, LoadedFontFamily's typeface.
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.graphics.Typeface
import android.view.View
import android.widget.EdgeEffect
import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.channels.Channel

enum class ScrollOrientation { Vertical, Horizontal }

object EdgeEffectApi31 {
    @JvmStatic fun create(context: Context) = EdgeEffect(context, null)
    @JvmStatic fun getDistance(effect: EdgeEffect) = effect.distance
}

/** The glow effect used before API 31. */
class LegacyEdgeEffect(context: Context) : EdgeEffect(context)

object PackedSizes {
    @JvmStatic fun equal(a: Long, b: Long) = a == b
}

/** The focus owner of a view tree: moves focus to the next (1) or previous (2) focusable view. */
class FocusController(private val root: View) {
    /**
     * Only direction 1 moves forward; every other value, including Compose's Left, Right, Up,
     * Down, Enter and Exit, moves backward, and force is ignored.
     */
    fun moveFocus(direction: Int, force: Boolean): Boolean =
        root.findFocus()?.focusSearch(if (direction == 1) View.FOCUS_FORWARD else View.FOCUS_BACKWARD)?.requestFocus() ?: false
}

class ViewOwner(root: View) {
    val focusOwner: Any = FocusController(root)
}

class ViewHost(root: View) {
    @JvmField val owner = ViewOwner(root)
}

/** What a fling listener acts for; [axis] 1 is horizontal, 2 vertical. */
class FocusHost(@JvmField val viewHost: ViewHost, @JvmField var disabled: Boolean, @JvmField val axis: Int)

typealias ScaleDispatcher = Channel<Unit>

class ScaleObserver : ContentObserver(null)

/** Reads a channel's signals: next waits for one, reset takes it. */
class Poller(dispatcher: ScaleDispatcher) {
    private val signals = dispatcher.iterator()
    suspend fun next() = signals.hasNext()
    fun reset() = signals.next()
}

open class NavigationDispatcher

/** OnBackPressedDispatcher: the registered back handlers; a press goes to the last enabled one. */
open class BackPressedDispatcher {
    internal val entries = ArrayList<BackEntry>()

    /**
     * Returns whether an enabled entry took the press; androidx's onBackPressed returns nothing
     * and runs its fallback instead.
     */
    fun onBackPressed(): Boolean {
        val entry = entries.lastOrNull { it.enabled } ?: return false
        entry.onBack?.invoke()
        return true
    }
}

/** A back handler (Effects.BackHandler); it is in its dispatcher while remembered. */
class BackEntry(private val dispatcher: BackPressedDispatcher) : RememberObserver {
    var enabled = false
    var onBack: (() -> Any?)? = null

    fun set(enabled: Boolean, onBack: () -> Any?) {
        this.enabled = enabled
        this.onBack = onBack
    }

    override fun onRemembered() { dispatcher.entries += this }
    override fun onForgotten() { dispatcher.entries -= this }
    override fun onAbandoned() {}
}

object Warnings {
    @JvmStatic fun throwIllegalStateException(message: String): Nothing = throw IllegalStateException(message)
}

/** A FontFamily; TypefaceSpec is one that holds a loaded typeface. */
abstract class FontFamilySpec(flags: Int) : FontFamily(null) {
    abstract fun getTypefaceSource(): TypefaceSource
}

data class TypefaceSource(val typeface: Typeface)
