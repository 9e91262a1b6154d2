/*
 * Runs plain JUnit tests inside runBlocking and drives the coroutine pieces with scripted input
 * rather than a real UI. Pointer gestures come from a PointerInput loaded in advance with events,
 * each a single pointer checked against 100 by 100 bounds. yield calls hand control to collectors
 * or launched flings before the next assertion. Scroll results are read back from a ScrollTarget,
 * and one suspend state machine is resumed by hand with a capturing Continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The coroutine fragments on the project's own collaborators: the state slot, press and tap detection, scrolling and flings. */
class FragmentsTest {
    private val bounds = PointerBounds(PackedOffsets.of(100, 100))

    /**
     * Each event has one pointer, id 1, at (x, 10) with its current and previous pressed state, so
     * (true, false) is a press, (false, true) a release and (true, true) a move.
     */
    private fun event(x: Float, pressed: Boolean, was: Boolean) =
        PointerEventData(listOf(PointerChange(1, 0, PackedOffset.of(x, 10f), pressed, was)), 0)

    private fun input(vararg events: PointerEventData) = PointerInput(bounds).apply { events.forEach(::post) }

    @Test
    fun stateSlotEmitsCurrentValueThenEachChangeUntilCancelled() = runBlocking {
        val slot = MutableStateSlot("a")
        val seen = ArrayList<Any?>()
        // Started undispatched, the collector subscribes before the loop runs; setting "a" again
        // adds no second entry, null passes through like any other value, and "c" after
        // cancellation is never seen.
        val job = launch(start = CoroutineStart.UNDISPATCHED) { slot.collect { seen.add(it) } }
        for (v in listOf("a", "b", null)) {
            slot.set(v)
            yield()
        }
        job.cancel()
        job.join()
        slot.set("c")
        yield()
        assertEquals(listOf("a", "b", null), seen)
        assertTrue(job.isCancelled)
    }

    @Test
    fun tapPressAndCancelledPress() = runBlocking {
        var released: Boolean? = null
        var tap: PackedOffset? = null
        val onPress: PressHandler = { released = tryAwaitRelease() }
        // The tap reports the release position (12, 10), not the press position.
        coroutineScope { CoroutineBlock(this, onPress, { tap = it }, PressScope())(input(event(10f, true, false), event(12f, false, true))) }
        assertEquals(true, released)
        assertEquals(PackedOffset(PackedOffset.of(12f, 10f)), tap)

        tap = null
        // Moving to x 500, outside the 100-wide bounds, while still pressed makes tryAwaitRelease
        // give false, and no tap fires.
        coroutineScope { CoroutineBlock(this, onPress, { tap = it }, PressScope())(input(event(10f, true, false), event(500f, true, true))) }
        assertEquals(false, released)
        assertNull(tap)

        val log = ArrayList<String>()
        val tracker = object : PressTracker {
            override fun onPressStart() { log += "start" }
            override fun onPressEnd() { log += "end" }
        }
        ChatJobRunner(tracker).run(input(event(5f, true, false), event(6f, true, true), event(6f, false, true)))
        assertEquals(listOf("start", "end"), log)
        // A gesture cancelled while still pressed also reports the press end.
        launch(start = CoroutineStart.UNDISPATCHED) { ChatJobRunner(tracker).run(input(event(5f, true, false))) }.cancelAndJoin()
        assertEquals(listOf("start", "end", "start", "end"), log)

        val result = ResultHolder()
        // A consumed move ends the press as cancelled, while an unconsumed release ends it as
        // released.
        val consumed = event(6f, true, true).also { it.changes[0].consume() }
        ChatJobRunner(3, PointerPass.Main, result).run(input(consumed))
        assertEquals(PressCancelled, result.value)
        ChatJobRunner(3, PointerPass.Main, result).run(input(event(6f, false, true)))
        assertTrue(result.value is PressReleased)
    }

    @Test
    fun scrollFlingAndPostFling() = runBlocking {
        val target = ScrollTarget(1000f)
        val logic = ScrollLogic(target)
        CreditsPollTask(MediaCoroutine(logic), PackedOffset.of(0f, 50f), 0).run(null)
        assertEquals(50f, target.value)

        // A drag stopped at 600 px/s flings on the node's scope (mode 2); a mouse wheel's stop (mode 1) does not.
        for (mode in listOf(1, 2)) coroutineScope {
            // The scope provider returns this coroutineScope, so a launched fling is its child and
            // must finish before the block returns.
            val poller = CreditsPoller(logic) { this }
            ModeLambda(1, poller, CreditsPoller::class.java, "onScrollStopped", "", 0, mode.toByte()).invoke(Velocity(PackedOffset.of(0f, 600f)), null)
            yield()
            if (mode == 1) assertEquals(50f, target.value)
        }
        // The mode 2 fling adds about 100 px on top of the earlier 50.
        assertEquals(150f, target.value, 1f)

        // After a nested scroll, the fling hits the edge: what it consumed is reported, none when disabled.
        val edge = ScrollLogic(ScrollTarget(10f))
        val available = PackedOffset.of(0f, 600f)
        assertEquals(60f, PackedOffset.y(StreamParser(edge, 1).postFling(0L, available).packed), 0.01f)
        // With 0 as the second argument, postFling consumes nothing.
        assertEquals(0L, StreamParser(edge, 0).postFling(0L, available).packed)

        // Resumed after the fling, the saved step hands on the saved available minus what the fling left.
        var handed: Any? = null
        val resumed = ContinuationState(StreamParser(edge, 1), Continuation<Any?>(EmptyCoroutineContext) { handed = it.getOrThrow() })
        resumed.savedLong = PackedOffset.of(2400f, 0f)
        resumed.state = 1
        resumed.resumeWith(Result.success(PackedVelocity(PackedOffset.of(500f, 0f))))
        // The saved 2400 minus the 500 the fling left gives 1900, which reaches the outer
        // continuation.
        assertEquals(PackedVelocity(PackedOffset.of(1900f, 0f)), handed)
    }
}
