// Stands in for Compose's small shared helpers held in one class: character steps over text (findFollowingBreak/findPrecedingBreak).
package unnamed

import java.text.BreakIterator

object CoreUtils {
    /** Compose's updateChangedFlags: a restart passes "same" bits on as "static" ones. */
    @JvmStatic fun updateChangedFlags(flags: Int): Int {
        val lo = flags and 0x12492492
        val hi = flags and 0x24924924
        return (flags and -0x36db6db7) or (hi shr 1) or lo or ((lo shl 1) and hi)
    }

    /** The next character boundary after [offset], or -1 at the end. */
    @JvmStatic fun nextCharOffset(text: String, offset: Int): Int =
        BreakIterator.getCharacterInstance().also { it.setText(text) }.following(offset)

    /** The character boundary before [offset], or -1 at the start. */
    @JvmStatic fun previousCharOffset(text: String, offset: Int): Int =
        BreakIterator.getCharacterInstance().also { it.setText(text) }.preceding(offset)
}
