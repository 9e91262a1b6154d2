/*
 * A suspendable pointer-input block with two behaviours, picked by the private variant byte:
 * tracking a pointer from its first down, or detecting a tap with press feedback. Each public
 * constructor stores its arguments in untyped fields, and invoke casts them back. Each field's
 * real type therefore depends on the constructor that filled it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CoroutineBlock private constructor(
    private val variant: Byte            // 0 = pointer tracking, 1 = tap detection
) {
    /**
     * Set only by the tracking constructor; it stays null in the tap variant, which never reads
     * it.
     */
    private var receiver: Any? = null
    private var arg1: Any?    = null
    private var arg2: Any?    = null
    private var arg3: Any?    = null
    private var arg4: Any?    = null

    // ── pointer tracking constructor ──────────────────────────────
    constructor(
        state: TrackedState,
        options: TrackingOptions,
        onMove: MoveCallback,
        onRelease: ReleaseCallback,
        host: TrackingHost
    ) : this(variant = 0) {
        receiver = state
        arg1 = options
        arg2 = onMove
        arg3 = onRelease
        arg4 = host
    }

    // ── tap detection constructor ─────────────────────────────────
    constructor(
        scope: CoroutineScope,
        onPress: PressHandler,
        onTap: TapHandler,
        pressScope: PressScope,
    ) : this(variant = 1) {
        arg1 = scope
        arg2 = onPress
        arg3 = onTap
        arg4 = pressScope
    }

    suspend operator fun invoke(pointerScope: PointerScope) {
        if (variant.toInt() == 0) {
            runVariantZero(pointerScope)
        } else {
            runVariantOne(pointerScope)
        }
    }

    // ── bodies ────────────────────────────────────────────────────
    private suspend fun runVariantZero(pointerScope: PointerScope) {
        // The down event, together with all five stored arguments, is handed to trackPointer,
        // which does the rest of the tracking.
        val down = TapGestures.awaitFirstDown(pointerScope, false, PointerPass.Initial)
        GestureSupport.trackPointer(
            pointerScope,
            down,
            receiver as TrackedState,
            arg1 as TrackingOptions,
            arg2 as MoveCallback,
            arg3 as ReleaseCallback,
            arg4 as TrackingHost,
        )
    }

    private suspend fun runVariantOne(pointerScope: PointerScope) {
        val scope = arg1 as CoroutineScope
        val pressScope = arg4 as PressScope
        // The reset is launched before waiting for a down, and every later press block goes
        // through launchAfterReset with this job so it is ordered after the reset.
        val resetJob = CoroutineBuilders.launch(scope, block = PressResetBlock(pressScope, null, 0))
        val down = TapGestures.awaitFirstDown(pointerScope)
        down.consume()
        val onPress = arg2 as PressHandler
        // The press handler is compared by identity with the noPress sentinel; only a real handler
        // gets a GestureBlock launched.
        if (onPress !== TapGestures.noPress) {
            TapGestures.launchAfterReset(scope, resetJob, GestureBlock(onPress, pressScope, down, null, 14))
        }
        val up = TapGestures.waitForUpOrCancellation(pointerScope, PointerPass.Main)
        // A null result means the gesture was cancelled: PressEndBlock runs with code 0 and onTap
        // is never called.
        if (up == null) {
            TapGestures.launchAfterReset(scope, resetJob, PressEndBlock(pressScope, null, 0))
            return
        }
        up.consume()
        // A completed release launches PressEndBlock with code 1, and then reports the tap at the
        // release position.
        TapGestures.launchAfterReset(scope, resetJob, PressEndBlock(pressScope, null, 1))
        (arg3 as TapHandler).onTap(PackedOffset(up.position))
    }
}
