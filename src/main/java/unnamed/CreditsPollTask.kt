/*
 * Runs one scroller or animator action chosen by the kind byte. Kind 0 scrolls at user-input
 * priority, kinds 1 and 2 settle with false and true, kind 3 dispatches a packed point taken from
 * the input, and any other kind springs the Animator owner toward Point(delayMillis).
 */
package unnamed

class CreditsPollTask(
    private val owner: Any,
    private val delayMillis: Long,
    private val kind: Byte
) : SuspendBlock() {
    /**
     * Selects kind 3, so the zero delay is never read.
     */
    constructor(owner: MediaCoroutine) : this(owner, 0L, 3)

    override suspend fun run(input: Any?): Any? {
        when (kind.toInt()) {
            0 -> (owner as MediaCoroutine).scroller.scroll(InputPriority.UserInput, ScrollTask(delayMillis, null))
            1 -> (owner as MediaCoroutine).scroller.settle(delayMillis, false)
            2 -> (owner as MediaCoroutine).scroller.settle(delayMillis, true)
            3 -> {
                // The value comes from the input rather than from the constructor.
                val value = (input as Point).packed
                return FlowUtils.dispatch((owner as MediaCoroutine).scroller, value)
            }
            else -> Animator.animateTo(owner as Animator, Point(delayMillis), Utils.springSpec)
        }
        // Every kind except 3 returns Unit.
        return Unit
    }
}
