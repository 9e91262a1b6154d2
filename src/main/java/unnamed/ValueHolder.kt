/*
 * Serves as a plain mutable box through its value field. When built from a PrefStore, it also
 * serves as a property delegate: reads come from a Compose state, and writes go both to that state
 * and to the store under key.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.KProperty

/**
 * A mutable value box (Ref.ObjectRef), and the view model's preference-backed delegate: its
 * state [k] starts from the stored value, and a write stores the new value (null removes it).
 */
open class ValueHolder private constructor(@JvmField var value: Any?, state: MutableState<Any?>?, private val store: PrefStore?, private val key: String?) : MatcherMatchResult(state) {
    constructor(value: Any?) : this(value, null, null, null)
    constructor() : this(null)
    /**
     * The stored string is decoded once, at construction, and later reads come only from the
     * state.
     */
    constructor(store: PrefStore, key: String, serializer: PrefSerializers) : this(null, mutableStateOf(serializer.decode(store.get(key))), store, key)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = (state as MutableState<Any?>).value as T

    @Suppress("UNCHECKED_CAST")
    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        (state as MutableState<Any?>).value = newValue
        // The state is set first and stored after. The box constructors leave store and key null,
        // so !! throws if the setter is used on a box.
        store!!.put(newValue, key!!)
    }
}
