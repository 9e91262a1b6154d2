// Stands in for small library types the fragments use: a colour-space Connector's base, a value-source pair, composition-local specs and their registry, a platform value handler.
package unnamed

interface TransformInput

abstract class BaseTransform(source: TransformInput, destination: TransformInput, renderIntent: Int) {
    abstract fun mapOffset(offset: Long): Long
}

interface ValueSource
interface ValueSourceHolder

class PrimarySpec(factory: Any?)
class SecondarySpec(factory: Any?)
object PrimaryFactory
object SecondaryFactory
class TaggedLambda(kind: Byte)
class SessionConfig(factory: TaggedLambda, kind: Byte)

object Registry {
    @JvmField val registered = ArrayList<Any?>()
    @JvmStatic fun register(value: Any?) = registered.add(value)
}

fun interface PlatformTarget {
    fun apply(type: Int, value: Any?)
}

class HandlerState(@JvmField val target: PlatformTarget?)

fun interface ValueSet {
    fun toPlatform(): Any?
}

abstract class BaseHandler(state: HandlerState?) {
    @JvmField var platformTarget: Any? = state?.target

    constructor() : this(null)

    abstract fun applyValue(type: Int, values: ValueSet)
}

object TypeMapping {
    @JvmStatic fun toPlatformType(type: Int) = type
}

object PlatformBridge {
    @JvmStatic fun applyValue(target: Any?, type: Int, value: Any?) = (target as PlatformTarget?)?.apply(type, value)
}

/** The target of a composable function reference: content(changed, composer). */
fun interface ThemeContent {
    fun render(changed: Int, composer: UiComposer)
}
