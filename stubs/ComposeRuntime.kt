// Stands in for the Compose runtime's state, locals, restart scopes and composable-lambda names: adapters over the real runtime.
package unnamed

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import kotlinx.coroutines.CoroutineScope

/** A real ProvidableCompositionLocal; provides gives the ProvidedValue. */
class ProvidableLocal(default: () -> Any?) {
    @JvmField val local: ProvidableCompositionLocal<Any?> = compositionLocalOf(defaultFactory = default)
    fun provides(value: Any?): ProvidedValue<Any?> = local provides value
}

object ProviderLocals {
    @JvmField val CURRENT = ProvidableLocal { null }
}

/** The current composition locals, as the layout node setter receives them. */
data class LocalMap(val map: CompositionLocalMap)

/** A restart scope: the runtime calls updateScope with the composer and changed flags. */
class RestartScope {
    @JvmField var updateScope: ((Any?, Any?) -> Any?)? = null
}

object ComposerCompanion {
    /** Composer.Empty as UiComposer.rememberedValue returns it. */
    @JvmField val Empty = EmptyMarker()
}

object LambdaFactory {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any, c: UiComposer): UiComposableLambda {
        val value = c.rememberedValue()
        if (value === ComposerCompanion.Empty) return UiComposableLambda(key, true, block).also { c.updateRememberedValue(it) }
        return (value as UiComposableLambda).also { it.update(block) }
    }
}

object Saveables {
    /** rememberSaveable: remembered again when an input changes. */
    @JvmStatic fun rememberSaveable(inputs: Array<Any?>, init: () -> Any?, c: UiComposer): Any? {
        var changed = false
        for (input in inputs) changed = c.changed(input) or changed
        var value = c.rememberedValue()
        // Nothing goes to a saveable registry, so the value lasts only as long as the composition,
        // unlike the library's rememberSaveable, which restores it after the activity is
        // recreated.
        if (changed || value === ComposerCompanion.Empty) value = init.invoke().also { c.updateRememberedValue(it) }
        return value
    }

    @JvmStatic fun painterResource(resId: Int, c: UiComposer) = Painter(resId)
}

object AndroidLocals {
    /**
     * Both default to null when not provided, where the library's LocalConfiguration and
     * LocalContext throw instead.
     */
    @JvmField val LocalConfiguration = ProvidableLocal { null }
    @JvmField val LocalContext = ProvidableLocal { null }
}

object SuspendEffects {
    /** A decompiled suspend block as the runtime's effect block (it gets a CoroutineScope and a Continuation). */
    @JvmStatic fun suspending(block: (Any?, Any?) -> Any?): suspend CoroutineScope.() -> Unit = { Bridge.call(block, this) }
}

interface SaverScope : ActionScope
interface SaveableRegistry { fun performSave(): Map<*, *> }
