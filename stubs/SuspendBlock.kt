// Stands in for kotlin's SuspendLambda for the suspend blocks written in Kotlin: a body handed on as a Function2 (receiver, continuation).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

abstract class SuspendBlock : (Any?, Any?) -> Any? {
    abstract suspend fun run(input: Any?): Any?

    private val body: suspend Any?.() -> Any? = { run(this) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? = body.startCoroutineUninterceptedOrReturn(a, b as Continuation<Any?>)
}
