// Stands in for kotlin's SuspendLambda for the suspend blocks written in Kotlin: a body handed on as a d60 (receiver, continuation).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

abstract class SuspendBlock : d60 {
    abstract suspend fun run(input: Any?): Any?

    private val body: suspend Any?.() -> Any? = { run(this) }

    @Suppress("UNCHECKED_CAST")
    override fun f(a: Any?, b: Any?): Any? = body.startCoroutineUninterceptedOrReturn(a, b as Continuation<Any?>)
}
