/*
 * Holds one value with writes taken under the monitor and lock-free reads, and wakes suspended
 * collectors through per-collector slots. A writer swaps the value and bumps the version under the
 * lock, then signals each slot's pendingState outside it. A collector loops: it reads the value,
 * emits it when changed, and otherwise parks a CancellableWaiter in its slot. Writers that arrive
 * during a notification pass only record the change, so the running pass repeats for them.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observable value holder whose collectors are woken through their slots
 * whenever the value changes. A `null` value is stored as [FlowSymbols.NULL].
 */
class MutableStateSlot(initialValue: Any?) :
    SlotOwner<StateCollectorSlot>(), Flow<Any?>, MutableValueFlow, ChannelFusible {

    // Even while idle, odd while collectors are being notified.
    var version = 0

    // Accessed through Unsafe via STATE_OFFSET.
    @Volatile
    private var `_state$volatile`: Any? = initialValue

    companion object {
        /**
         * Looked up once by field name; renaming the backing property without changing this string
         * would fail when the class is initialised.
         */
        @JvmField
        val STATE_OFFSET: Long = UnsafeAccess.unsafe.objectFieldOffset(
            MutableStateSlot::class.java.getDeclaredField("_state\$volatile")
        )
    }

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        // The slot is returned in the finally block, so cancellation or an emit failure also frees
        // it.
        val slot = allocateSlot()
        try {
            val job = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                val newState = UnsafeAccess.unsafe.getObjectVolatile(this, STATE_OFFSET)
                // Cancellation is checked after every read, so a cancelled collector throws
                // instead of emitting or suspending again.
                if (job != null && !job.isActive) {
                    throw job.getCancellationException()
                }
                // oldState is null only on the first pass, so the first value is always emitted;
                // after that, values equal by equals are skipped.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === FlowSymbols.NULL) null else newState)
                    oldState = newState
                }
                // Suspends until the next update unless one is already pending.
                if (slot.pendingState.getAndSet(SlotMarkers.EMPTY) !== SlotMarkers.PENDING) {
                    // If the compareAndSet fails, a writer has set PENDING since the getAndSet, so
                    // the waiter is resumed at once and the update is not missed.
                    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                        val waiter = CancellableWaiter(1, continuation.intercepted())
                        waiter.initCancellability()
                        if (!slot.pendingState.compareAndSet(SlotMarkers.EMPTY, waiter)) {
                            waiter.resume(Unit)
                        }
                        waiter.getResult()
                    }
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override fun createSlot(): StateCollectorSlot = StateCollectorSlot()

    override fun createSlotArray(): Array<StateCollectorSlot?> = arrayOfNulls(2)

    fun set(value: Any?) {
        // Passing null as expect means the write happens whatever the current value is; a null
        // value is stored as FlowSymbols.NULL.
        compareAndSetValue(null, value ?: FlowSymbols.NULL)
    }

    override fun getValue(): Any? {
        val value = UnsafeAccess.unsafe.getObjectVolatile(this, STATE_OFFSET)

        if (value === FlowSymbols.NULL) {
            return null
        }
        return value
    }

    /** A null [expect] matches any current value. */
    fun compareAndSetValue(expect: Any?, update: Any?): Boolean {
        var current = 0
        var currentSlots: Array<StateCollectorSlot?>? = null
        synchronized(this) {
            val value = UnsafeAccess.unsafe.getObjectVolatile(this, STATE_OFFSET)
            if (expect != null && value != expect) {
                return false
            }
            // Writing a value equal to the current one succeeds without notifying anyone.
            if (value == update) {
                return true
            }
            UnsafeAccess.unsafe.putObjectVolatile(this, STATE_OFFSET, update)
            current = version
            // Example: at version 4 a writer sets 5 and notifies. A second writer meanwhile sees
            // 5, sets 7 and returns. The first writer's final check finds 7, not 5, so it notifies
            // again; its next check sees 7 and sets 8.
            if ((current and 1) != 0) {
                // Another update is already notifying collectors; it will see this value too.
                version = current + 2
                return true
            }
            current += 1
            version = current
            currentSlots = slots
        }
        while (true) {
            val toNotify = currentSlots
            if (toNotify != null) {
                for (slot in toNotify) {
                    if (slot == null) continue
                    val pending = slot.pendingState
                    // For each slot: null means an unused slot; PENDING is already flagged; EMPTY
                    // becomes PENDING for the collector's getAndSet to see; a parked waiter is
                    // swapped to EMPTY and resumed.
                    while (true) {
                        val state = pending.get() ?: break
                        if (state === SlotMarkers.PENDING) break
                        if (state === SlotMarkers.EMPTY) {
                            if (pending.compareAndSet(state, SlotMarkers.PENDING)) break
                        } else if (pending.compareAndSet(state, SlotMarkers.EMPTY)) {
                            (state as CancellableWaiter).resume(Unit)
                            break
                        }
                    }
                }
            }
            // The loop ends only when no other writer has bumped the version since this pass
            // began.
            synchronized(this) {
                if (version == current) {
                    version = current + 1
                    return true
                }
                current = version
                currentSlots = slots
            }
        }
    }

    /**
     * Emitting is the same as set, so it never suspends.
     */
    override suspend fun emit(value: Any?) {
        set(value)
    }

}
