// Stands in for kotlinx.coroutines.flow's callbackFlow/buffer/flowOn chain as the decompiled code builds it (BufferedStream).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/** [producer] is a decompiled block (Function2) or a `suspend (ProducerScope<Any?>) -> Unit`; it gets the ProducerScope as is. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun BufferedStream(producer: Any, ctx: CoroutineContext, capacity: Int, policy: BufferOverflow): Flow<Any?> =
    callbackFlow {
        if (producer is Function2<*, *, *>) Bridge.call(producer as (Any?, Any?) -> Any?, this) else (producer as suspend (ProducerScope<Any?>) -> Unit)(this)
    }.buffer(capacity, policy).flowOn(ctx)
