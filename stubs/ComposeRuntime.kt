// Stands in for the Compose runtime's state, locals, restart scopes and composable-lambda names: adapters over the real runtime.
package unnamed

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import kotlinx.coroutines.CoroutineScope

/** A real ProvidableCompositionLocal; a and provides give the ProvidedValue. */
class ly(default: () -> Any?) {
    @JvmField val local: ProvidableCompositionLocal<Any?> = compositionLocalOf(defaultFactory = default)
    fun a(value: Any?): ProvidedValue<Any?> = local provides value
    fun provides(value: Any?) = a(value)
}

object ProviderLocals {
    @JvmField val CURRENT = ly { null }
}

/** The current composition locals, as the layout node setter receives them. */
data class j11(val map: CompositionLocalMap)

/** A restart scope: the runtime calls d with the composer and changed flags. */
class j61 {
    @JvmField var d: ((Any?, Any?) -> Any?)? = null
}

object co {
    /** Composer.Empty as v60.P returns it. */
    @JvmField val a = l31()
}

object LambdaFactory {
    @JvmStatic fun wrap(key: Int, block: Any, c: RenderContext): zm = pz1.M(key, block, c)
}

object h20 {
    /** rememberSaveable: remembered again when an input changes. */
    @JvmStatic fun J(inputs: Array<Any?>, init: () -> Any?, c: v60): Any? {
        var changed = false
        for (input in inputs) changed = c.f(input) or changed
        var value = c.P()
        if (changed || value === co.a) value = init.invoke().also { c.k0(it) }
        return value
    }

    @JvmStatic fun H(resId: Int, c: v60) = pz0(resId)
}

object w4 {
    @JvmField val a = ly { null }
    @JvmField val b = ly { null }
}

object Effects {
    /** A decompiled suspend block as the runtime's effect block (it gets a CoroutineScope and a Continuation). */
    @JvmStatic fun suspending(block: (Any?, Any?) -> Any?): suspend CoroutineScope.() -> Unit = { Bridge.call(block, this) }
}

interface ma1 : ActionScope
interface yj0 { fun e(): Map<*, *> }
