// Stands in for kotlinx.coroutines' internal ThreadState, the accumulator its thread-context fold fills.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadState(@JvmField val context: CoroutineContext?, n: Int) {
    @JvmField val slots = arrayOfNulls<Any>(n)
    @JvmField val tokens = arrayOfNulls<ThreadContextElement<*>>(n)
    @JvmField var size = 0
}
