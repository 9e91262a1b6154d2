/*
 * Wraps a Robolectric ActivityController for MainActivity and finds views by walking the decor
 * view tree, matching on text, hint or content description. Each action first waits for its target
 * with await, which idles the main looper and polls for up to ten seconds. It then acts and idles
 * again, so the screen has caught up before the next step. dump renders the shown tree as indented
 * text for AppLauncher.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives MainActivity as a person would: finds views by their text, types and clicks. */
class AppDriver {
    /**
     * setup() takes the activity through create, start and resume.
     */
    var controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    /** Closes the app and opens it again on the same storage. */
    fun restart() {
        // The old activity is torn down before a new one is built. The application outlives both
        // activities, so what it stored is still there.
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lists views in preorder: each view comes before its children, depth first.
     */
    fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * EditText is left out, so typed input is never taken for a label on the screen.
     */
    fun texts(): List<String> = views().filter { it.isShown && it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

    /** A shown view whose text, hint or description is [text]. */
    fun find(text: String): View? = views().lastOrNull {
        it.isShown && ((it is TextView && (it.text.toString() == text || it is EditText && it.hint?.toString() == text)) || it.contentDescription?.toString() == text)
    }

    fun has(text: String) = find(text) != null

    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            // The message lists every shown text, so a timeout shows what the screen had instead.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; screen: ${texts()}")
            // The real sleep gives background work, such as network calls, time to finish between
            // checks.
            Thread.sleep(5)
        }
    }

    fun click(text: String) {
        await("\"$text\"") { has(text) }
        find(text)!!.performClick()
        idle()
    }

    /** Types into the field whose placeholder (hint) is [hint]. */
    fun type(hint: String, text: String) {
        // Waits until the hint belongs to an EditText, not just to a label with the same text.
        await("field \"$hint\"") { find(hint) is EditText }
        (find(hint) as EditText).setText(text)
        idle()
    }

    fun dump(v: View = activity.window.decorView, depth: Int = 0): String {
        // A hidden view adds nothing, and neither do any of its children.
        if (!v.isShown) return ""
        val self = when (v) {
            is EditText -> "[${v.hint}: ${v.text}]"
            is TextView -> v.text.toString()
            else -> v.contentDescription?.let { "<$it>" }
        }
        val line = self?.takeIf { it.isNotEmpty() }?.let { "  ".repeat(depth) + it + "\n" } ?: ""
        // A view with no text and no description adds no line and no indent level, so wrapper
        // layouts do not deepen the outline.
        return line + if (v is ViewGroup) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), if (self == null) depth else depth + 1) } else ""
    }
}
