// Stands in for kotlinx.coroutines internals the app's flow fragments build on: AbstractSharedFlow's slots, CancellableContinuationImpl, the flow symbols, SharingStarted's host.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/** A collector's slot: null when free, else SlotMarkers.EMPTY, SlotMarkers.PENDING or the waiting CancellableWaiter. */
open class StateCollectorSlot {
    val pendingState = AtomicReference<Any?>(null)
}

/** AbstractSharedFlow: hands out collector slots, growing the array as needed. Locks on itself, as its subclass does. */
abstract class SlotOwner<S : StateCollectorSlot> {
    protected var slots: Array<S?>? = null

    protected abstract fun createSlot(): S

    protected abstract fun createSlotArray(): Array<S?>

    /**
     * No collector count is kept, unlike AbstractSharedFlow, whose nCollectors and
     * subscriptionCount change on every allocation and free.
     */
    protected fun allocateSlot(): S = synchronized(this) {
        var all = slots ?: createSlotArray()
        var i = all.indexOfFirst { it == null || it.pendingState.get() == null }
        if (i < 0) {
            i = all.size
            all = all.copyOf(all.size * 2)
        }
        slots = all
        val slot = all[i] ?: createSlot().also { all[i] = it }
        slot.pendingState.set(SlotMarkers.EMPTY)
        slot
    }

    protected fun freeSlot(slot: S) = synchronized(this) { slot.pendingState.set(null) }
}

interface MutableValueFlow {
    fun getValue(): Any?
    suspend fun emit(value: Any?)
}

interface ChannelFusible

object UnsafeAccess {
    val unsafe: sun.misc.Unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null) as sun.misc.Unsafe
}

object FlowSymbols {
    val NULL = Any()
}

object SlotMarkers {
    val EMPTY = Any()
    val PENDING = Any()
}

/** CancellableContinuationImpl reduced to one resume: a second resume, or one after cancellation, is ignored. */
class CancellableWaiter(mode: Int, private val delegate: Continuation<Unit>) : Continuation<Unit> {
    private val state = AtomicReference<Any?>(UNDECIDED)
    private var handle: DisposableHandle? = null

    override val context get() = delegate.context

    /** Resumes with the job's cancellation once it is cancelled. */
    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        handle = context[Job]?.invokeOnCompletion(onCancelling = true, invokeImmediately = true) {
            resumeWith(Result.failure(it ?: CancellationException("Cancelled")))
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        while (true) {
            val s = state.get()
            if (s === UNDECIDED && state.compareAndSet(s, result)) return
            if (s === SUSPENDED && state.compareAndSet(s, RESUMED)) {
                handle?.dispose()
                return delegate.resumeWith(result)
            }
            if (s !== UNDECIDED && s !== SUSPENDED) return
        }
    }

    /** COROUTINE_SUSPENDED unless resumed already. */
    fun getResult(): Any? {
        if (state.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        handle?.dispose()
        return (state.get() as Result<*>).getOrThrow()
    }

    private companion object {
        val UNDECIDED = Any()
        val SUSPENDED = Any()
        val RESUMED = Any()
    }
}

/** StartedWhileSubscribed, whose command the sharing loop computes. */
class SharingHost
