// Stands in for the Compose runtime's change list parts (Operation, its arguments, SlotWriter, anchors, RememberManager, SnapshotIdSet's fields) and an Applier over Android views.
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.RememberObserver

abstract class ChangeOperation(ints: Int, objects: Int) {
    open fun anchorOf(args: OperationArgs): SlotAnchor? = null

    abstract fun execute(args: OperationArgs, applier: NodeApplier, writer: SlotTableWriter, tracker: RememberTracker, errorContext: ErrorContext?)
}

class OperationArgs(private val ints: IntArray, private val objects: Array<out Any?>) {
    fun getInt(i: Int) = ints[i]
    fun getObject(i: Int) = objects[i]
}

/** A group's place in the slot table. */
class SlotAnchor(@JvmField val location: Int)

fun interface NodeFactory {
    fun create(): Any?
}

interface ErrorContext

/** An Applier whose nodes are Views: children go into the current ViewGroup bottom-up. */
class NodeApplier(root: ViewGroup) : AbstractApplier<Any?>(root) {
    override fun insertTopDown(index: Int, instance: Any?) {}

    override fun insertBottomUp(index: Int, instance: Any?) = (current as ViewGroup).addView(instance as View, index)

    override fun remove(index: Int, count: Int) = (current as ViewGroup).removeViews(index, count)

    override fun move(from: Int, to: Int, count: Int) {
        val group = current as ViewGroup
        val moved = (0 until count).map { group.getChildAt(from + it) }
        group.removeViews(from, count)
        moved.forEachIndexed { i, v -> group.addView(v, (if (from > to) to else to - count) + i) }
    }

    override fun onClear() = (root as ViewGroup).removeAllViews()
}

/** SlotWriter reduced to what the operations use: groups by index, each with a node and its slots. */
class SlotTableWriter {
    @JvmField var currentGroup = 0
    private val nodes = HashMap<Int, Any?>()
    private val slots = HashMap<Int, MutableList<Any?>>()

    /**
     * The location is fixed when the anchor is made, while the runtime's anchors follow their
     * group as groups are inserted or removed.
     */
    fun anchorIndex(anchor: SlotAnchor) = anchor.location
    fun updateNode(group: Int, node: Any?) = nodes.put(group, node)
    fun node(group: Int) = nodes[group]

    /** Stores [value] in [slot] of [group]; returns what was there. */
    fun set(group: Int, slot: Int, value: Any?): Any? {
        val values = slots.getOrPut(group) { ArrayList() }
        while (values.size <= slot) values.add(null)
        return values.set(slot, value)
    }
}

/** A remembered RememberObserver. */
class RememberedHolder(@JvmField val wrapped: RememberObserver)

/** RememberManager: observers being abandoned or remembered; a forgotten one is told at once. */
class RememberTracker {
    @JvmField val abandoning: MutableSet<Any?> = HashSet()
    @JvmField val remembering: MutableList<Any?> = ArrayList()

    /**
     * Calls onForgotten at once, where Compose's RememberManager records it and tells observers
     * only after the changes are applied.
     */
    fun forgetting(holder: RememberedHolder) = holder.wrapped.onForgotten()
}

/** A recompose scope; release marks it released. */
open class RecomposeScopeRef {
    var released = false
        private set

    open fun release() {
        released = true
    }
}

/** SnapshotIdSet's fields: ids offset+0..63 as bits of [lower], offset+64..127 of [upper], the rest in [extra]. */
class IndexSet(val upper: Long, val lower: Long, val offset: Long, val extra: LongArray?)
