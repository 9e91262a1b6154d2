// Stands in for kotlinx.coroutines.flow callbackFlow/buffer/flowOn, ProducerScope and FlowCollector under the app's readable names.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

typealias OverflowPolicy = BufferOverflow
typealias StreamProducer = ProducerScope<Any?>
typealias Emitter = FlowCollector<Any?>
typealias ValueSink = FlowCollector<Any?>
typealias ValueCollector = FlowCollector<Any?>
typealias SharingCommand = kotlinx.coroutines.flow.SharingCommand

/** [producer] is a d60 or a `suspend (StreamProducer) -> Unit`; it gets the ProducerScope as is. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun BufferedStream(producer: Any, ctx: CoroutineContext, capacity: Int, policy: OverflowPolicy): Flow<Any?> =
    callbackFlow {
        if (producer is d60) Bridge.call(producer, this) else (producer as suspend (StreamProducer) -> Unit)(this)
    }.buffer(capacity, policy).flowOn(ctx)

object ProducerSupport {
    suspend fun awaitClose(scope: ProducerScope<*>, onClose: o50) = scope.awaitClose { onClose.invoke() }
}
