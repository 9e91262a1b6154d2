/*
 * Runs the view-side pieces under Robolectric against real Android objects and reads each
 * expectation back through Android's own state: a view's left edge, which EditText has focus, a
 * FrameLayout's children, an EdgeEffect's color. Each test builds its collaborators by hand, often
 * passing null for parts it does not exercise. It then calls one entry point and asserts the
 * outcome. Only the application context is shared, so the tests do not depend on each other's
 * order.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.RememberObserver
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The view-side fragments over Android classes: selection moves, overscroll effects, fling focus, store opcodes, placement, typefaces and the back holder. */
@RunWith(RobolectricTestRunner::class)
class FragmentViewsTest {
    /**
     * The Robolectric application serves tests that need a Context but no window; the fling test
     * builds an Activity instead, so that its EditTexts sit in a set-up view tree.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Offsets below index into "hello world\nsecond line": "world" spans 6 to 11, the newline is
     * at 11, "second" starts at 12 and the text ends at 23.
     */
    @Test
    fun selectionMovesByCharacterWordAndLine() {
        val text = "hello world\nsecond line"
        val layout = TextLayout(text, 10_000)
        val identity = object : OffsetMapper {
            override fun toTransformed(offset: Int) = offset
            override fun toOriginal(offset: Int) = offset
        }
        // Each call builds a fresh controller, so a move in one assertion never carries into the
        // next; end defaults to start, giving a collapsed cursor.
        fun at(start: Int, end: Int = start) =
            SelectionController(EditorValue(AnnotatedText(text), RangePacking.pack(start, end)), identity, LayoutHolder(layout, null, null), CursorState())
        assertEquals(5, at(0).nextWordOffset)
        assertEquals(11, at(5).nextWordOffset)
        assertEquals(6, at(11).previousWordOffset)
        // Line end from 3 stops at 11, on the newline rather than past it, and line start from 15
        // goes back to 12, the first offset after it.
        assertEquals(RangePacking.pack(11, 11), at(3).apply { moveCursorToLineEnd() }.selection)
        assertEquals(RangePacking.pack(12, 12), at(15).apply { moveCursorToLineStart() }.selection)
        assertEquals(RangePacking.pack(4, 4), at(3).apply { moveCursorRight() }.selection)
        // From the newline at 11 the next-paragraph move lands at 23, the end of the text, since
        // no paragraph follows the second.
        assertEquals(RangePacking.pack(23, 23), at(11).apply { moveCursorNextParagraph() }.selection)
        assertEquals(1, layout.paragraphs.getLineForOffset(at(3).getOffsetForLineShift(layout, 1)))
        // A reversed selection (start 5, end 0) is deleted as the range 0 to 5 with the cursor
        // left at 0; the lambda gives null, so it is not what produces this non-empty result.
        assertEquals(listOf(CommitTextCommand("", 0), SetSelectionCommand(0, 0)), at(5, 0).deleteIfSelectedOr { null })
    }

    @Test
    fun overscrollEffectsAreMadeOncePerEdgeSizedForTheirOrientation() {
        // The size packs width 1080 and height 2000; the end effect must report the height and the
        // top effect the width, since each is sized along its own edge.
        val effects = OverscrollEffects(context, Color.RED).apply { size = PackedOffsets.of(1080, 2000) }
        val end = effects.endEffect
        // The getter caches, so a second read returns the same instance rather than a new effect.
        assertSame(end, effects.endEffect)
        assertEquals(Color.RED, end.color)
        assertEquals(2000, end.maxHeight)
        assertEquals(1080, effects.topEffect.maxHeight)
        // Robolectric's EdgeEffect never leaves its finished state, so only a resting effect is seen here.
        assertFalse(OverscrollEffects.isActive(end))
        assertFalse(OverscrollEffects.isStretched(end))
        // An edge whose effect does not exist, passed as null, counts as inactive.
        assertFalse(OverscrollEffects.isActive(null))
    }

    @Test
    fun flingAlongTheAxisMovesFocus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = EditText(activity)
        val second = EditText(activity)
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(first)
            addView(second)
        }
        activity.setContentView(root)
        first.requestFocus()
        val listener = FlingFocusListener(FocusHost(ViewHost(root), false, 2))
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        // The same ACTION_DOWN event is both ends of every fling, so only the velocities decide. A
        // fling mostly along x leaves focus where it is on this vertical axis, a downward y
        // velocity moves focus forward, and an upward one moves it back.
        listener.onFling(down, down, 900f, 100f)
        assertTrue(first.isFocused)
        listener.onFling(down, down, 0f, 900f)
        assertTrue(second.isFocused)
        listener.onFling(down, down, 0f, -900f)
        assertTrue(first.isFocused)
    }

    @Test
    fun storeOpcodesInsertNodesAndStoreRememberedValues() {
        val root = FrameLayout(context)
        val applier = NodeApplier(root)
        val writer = SlotTableWriter()
        val tracker = RememberTracker()
        val child = FrameLayout(context)
        val anchor = SlotAnchor(3)
        // PUT_VALUE with index 0 stores the factory's node in the group anchored at 3 and makes it
        // the applier's current node.
        StoreOpcode.PUT_VALUE.execute(OperationArgs(intArrayOf(0), arrayOf(NodeFactory { child }, anchor)), applier, writer, tracker, null)
        assertSame(child, writer.node(3))
        assertSame(child, applier.current)
        // GET_VALUE on the same anchor returns the applier to root; by then child has been added
        // as root's first view.
        StoreOpcode.GET_VALUE.execute(OperationArgs(intArrayOf(0), arrayOf(anchor)), applier, writer, tracker, null)
        assertSame(root, applier.current)
        assertSame(child, root.getChildAt(0))

        val forgotten = ArrayList<String>()
        fun remembered(name: String) = RememberedHolder(object : RememberObserver {
            override fun onRemembered() {}
            override fun onForgotten() { forgotten += name }
            override fun onAbandoned() {}
        })
        val old = remembered("old")
        val new = remembered("new")
        writer.set(3, 1, old)
        tracker.abandoning += new
        // Overwriting slot 1 of group 3 calls onForgotten on old only, and moves new from the
        // abandoning list to the remembering list.
        StoreOpcode.PUT_VALUE_CHECKED.execute(OperationArgs(intArrayOf(1), arrayOf(new, anchor)), applier, writer, tracker, null)
        assertEquals(listOf("old"), forgotten)
        assertEquals(listOf<Any?>(new), tracker.remembering)
        assertTrue(tracker.abandoning.isEmpty())

        val scope = RecomposeScopeRef()
        // With group 7 current, the unchecked put writes into slot 0 of that group without an
        // anchor and releases the RecomposeScopeRef it displaces.
        writer.currentGroup = 7
        writer.set(7, 0, scope)
        StoreOpcode.PUT_VALUE_UNCHECKED.execute(OperationArgs(intArrayOf(0), arrayOf("value")), applier, writer, tracker, null)
        assertTrue(scope.released)
        // set returns the previous slot content, so swapping in null reads back what the put
        // stored.
        assertEquals("value", writer.set(7, 0, null))
    }

    @Test
    fun measureResultPlacesItsChildMirroredInRtl() {
        val view = View(context)
        // The view is 100 wide in a 400-wide result, so a mirrored placement puts its left edge at
        // 400 - 100 = 300, and an unmirrored one at 0.
        val item = LayoutItem(view, 100, 20)
        fun place(kind: Int, direction: ReadingDirection): Int {
            ConfigSnapshot(400, 20, emptyMap<Any, Any>(), null, PlacementAction(item, kind.toByte()), MeasureHost(PlacementContext(direction, 400))).place()
            return view.left
        }
        // Kinds 3 and 5 mirror in RTL while kind 4 does not, and kind 3 stays at 0 in LTR.
        assertEquals(300, place(3, ReadingDirection.Rtl))
        assertEquals(0, place(3, ReadingDirection.Ltr))
        assertEquals(300, place(5, ReadingDirection.Rtl))
        assertEquals(0, place(4, ReadingDirection.Rtl))
    }

    @Test
    fun typefaceSpecsCompareByTypefaceAndABackHolderNeedsADispatcher() {
        assertEquals(TypefaceSpec(TypefaceSource(Typeface.SERIF)), TypefaceSpec(TypefaceSource(Typeface.SERIF)))
        assertNotEquals(TypefaceSpec(TypefaceSource(Typeface.SERIF)), TypefaceSpec(TypefaceSource(Typeface.MONOSPACE)))
        // Building a holder with no dispatcher throws IllegalStateException; with one, it builds
        // without error.
        assertThrows(IllegalStateException::class.java) { BackDispatcherHolder(null, null) }
        BackDispatcherHolder(null, BackPressedDispatcher())
    }
}
