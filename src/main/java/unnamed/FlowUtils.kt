/*
 * Holds shared singleton values plus two scroll helpers. create wraps its arguments in a
 * ScrollModifierElement. awaitUpdate runs a ScrollDeltaBlock inside source.scroll at default
 * priority, then returns the consumed amount, adjusted by adjustDelta, as a PackedOffset.
 */
package unnamed

object FlowUtils {

    @JvmField
    val BUFFER_POOL: TaggedFunction = TaggedFunction(25)

    @JvmField
    val EMPTY_HANDLER: EmptyHandler = EmptyHandler()

    @JvmField
    val SHARED_LOCK: TaggedCallback = TaggedCallback(1)

    @JvmField
    val NOOP_SINK: SinkDefaults = SinkDefaults()

    @JvmStatic
    fun create(
        target: ScrollTarget,
        axis: ScrollAxis,
        enabled: Boolean,
        reversed: Boolean,
        interactions: InteractionTracker
    ): UiModifier = ScrollModifierElement(target, axis, enabled, reversed, interactions)

    @JvmStatic
    suspend fun awaitUpdate(
        source: ScrollLogic,
        version: Long
    ): PackedOffset {
        // The block writes into this holder while scroll runs; its value is read only after scroll
        // returns.
        val consumed = LongHolder()
        val block = ScrollDeltaBlock(source, version, consumed, null)
        source.scroll(ScrollPriority.Default, block)
        return PackedOffset(source.adjustDelta(consumed.value))
    }

}
