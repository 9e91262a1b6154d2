// Stands in for Compose's Saver/SaverScope (save(value, saver, scope)) and the style, scroller and state values its savers take apart.
package unnamed

import androidx.compose.runtime.State
import java.util.function.Supplier

/**
 * Unlike Compose's SaverScope, it has no canBeSaved check, so nothing here rejects a value that
 * cannot be saved.
 */
interface ActionScope

/** A Saver: saves a value as what it wraps. */
open class ValueKey : (Any?, Any?) -> Any? {
    /**
     * There is no restore side: Compose's Saver pairs save with restore, while these keys only
     * give what is stored, unwrapping a Boxed and passing anything else through.
     */
    override fun invoke(scope: Any?, value: Any?): Any? = if (value is Boxed<*>) value.value else value
}

/** A Saver that saves through another saver. */
class CompositeKey(private val saver: (Any?, Any?) -> Any?) : ValueKey() {
    override fun invoke(scope: Any?, value: Any?): Any? = saver.invoke(scope, value)
}

object Bindings {
    /** Compose's save: null gives false. */
    @JvmStatic fun bind(value: Any?, key: (Any?, Any?) -> Any?, scope: ActionScope): Any = value?.let { key.invoke(scope, it) } ?: false
    @JvmField val WIDTH_KEY = ValueKey()
    @JvmField val HEIGHT_KEY = ValueKey()
    @JvmField val ALIGNMENT_KEY = ValueKey()
    @JvmField val SHAPE_KEY = ValueKey()
    @JvmField val OPACITY_KEY = ValueKey()
    @JvmField val MODE_KEY = ValueKey()
    @JvmField val LABEL_KEY = ValueKey()
    @JvmField val TINT_KEY = ValueKey()
    @JvmField val OWNER_KEY = ValueKey()
    @JvmField val FLAGS_KEY = ValueKey()
    @JvmField val STYLE_KEY = ValueKey()
    @JvmField val NOTE_KEY = ValueKey()
    @JvmField val LAYOUT_KEY = ValueKey()
    @JvmField val TIME_KEY = ValueKey()
    @JvmField val DURATION_KEY = ValueKey()
    @JvmField val SESSION_KEY = CompositeKey(TaggedCallback(6))
    @JvmField val DEFAULT_KEY = CompositeKey(ValueKey())
}

object ElementKeys {
    @JvmStatic fun provideLocal(value: Any?, content: UiComposableLambda, c: UiComposer, changed: Int) = Providers.CompositionLocalProvider(value, content, c, changed)
    @JvmField val LABEL_KEY = ValueKey()
    @JvmField val COUNT_KEY = CompositeKey(TaggedCallback(10))
    @JvmField val TAG_KEY = ValueKey()
    @JvmField val INDEX_KEY = CompositeKey(TaggedCallback(9))
    @JvmField val SIZE_KEY = CompositeKey(TaggedCallback(12))
}

open class Boxed<T>(@JvmField val value: T)
class TextValue(value: Any?) : Boxed<Any?>(value)
class NumberValue(value: Any?) : Boxed<Any?>(value)
class FlagValue(value: Any?) : Boxed<Any?>(value)
class RefValue(value: Any?) : Boxed<Any?>(value)
class BlobValue(value: Any?) : Boxed<Any?>(value)
class WidthValue(value: Int) : Boxed<Int>(value)
class HeightValue(value: Int) : Boxed<Int>(value)
class CountValue(value: Int) : Boxed<Int>(value)
class IndexValue(value: Int) : Boxed<Int>(value)
class SizeValue(value: Int) : Boxed<Int>(value)
class TimeValue(value: Long) : Boxed<Long>(value)
class DurationValue(value: Long) : Boxed<Long>(value)
class OpacityValue(value: Float) : Boxed<Float>(value)

class AlignmentSpec { companion object { @JvmField val DEFAULT = AlignmentSpec() } }
class ShapeSpec { companion object { @JvmField val DEFAULT = ShapeSpec() } }
class Mode { companion object { @JvmField val DEFAULT = Mode() } }
class Style { companion object { @JvmField val DEFAULT = Style() } }
class LayoutSpec { companion object { @JvmField val DEFAULT = LayoutSpec() } }

class ConfigRecord(
    @JvmField val width: Int, @JvmField val height: Int, @JvmField val count: Int, @JvmField val timestamp: Long,
    @JvmField val opacity: Float, @JvmField val alignment: AlignmentSpec?, @JvmField val label: Any?,
    @JvmField val shape: ShapeSpec?, @JvmField val tag: Any?,
)

fun interface SessionClock { fun nowMillis(): Long }

class SessionRecord(
    @JvmField val clock: SessionClock, @JvmField val started: Long, @JvmField val updated: Long, @JvmField val expires: Long,
    @JvmField val mode: Mode?, @JvmField val style: Style?, @JvmField val layout: LayoutSpec?, @JvmField val name: String?,
    @JvmField val label: Any?, @JvmField val tint: Any?, @JvmField val owner: Any?, @JvmField val flags: Any?, @JvmField val note: Any?,
)

class GroupRecord(@JvmField val first: SessionRecord?, @JvmField val second: SessionRecord?, @JvmField val third: SessionRecord?, @JvmField val fourth: SessionRecord?)
class PairRecord(@JvmField val first: Any?, @JvmField val second: Int)
class SizedRecord(@JvmField val size: Int, @JvmField val value: Any?)

fun interface Resolver { fun resolve(): Any? }
class ScopeHolder(@JvmField val scope: Resolver)
class ProviderHolder(@JvmField val provider: Supplier<*>)
/** TextFieldScrollerPosition's (orientation, scope) and TextLayoutResultProxy's (layout, coordinates) under one name. */
class LayoutHolder(
    @JvmField val orientation: State<ScrollAxis>?, @JvmField val scope: Resolver?,
    @JvmField val layout: TextLayout?, @JvmField val textCoordinates: Coordinates?, @JvmField val containerCoordinates: Coordinates?,
) {
    constructor(layout: TextLayout?, textCoordinates: Coordinates?, containerCoordinates: Coordinates?) : this(null, null, layout, textCoordinates, containerCoordinates)
}
