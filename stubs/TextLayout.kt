// Stands in for Compose text's AnnotatedString, TextFieldValue, OffsetMapping, TextRange, edit commands, and TextLayoutResult/MultiParagraph over an Android StaticLayout.
package unnamed

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import java.text.BreakIterator

/**
 * Only the plain text: Compose's AnnotatedString also carries span styles, paragraph styles and
 * string annotations.
 */
class AnnotatedText(@JvmField val content: String)

/**
 * No composition range, which Compose's TextFieldValue also holds.
 */
class EditorValue(@JvmField val text: AnnotatedText, @JvmField val selection: Long)

interface OffsetMapper {
    fun toTransformed(offset: Int): Int
    fun toOriginal(offset: Int): Int
}

/** The column kept across vertical caret moves. */
class CursorState {
    @JvmField var cachedX: Float? = null
}

/** A Rect; its size packs width (high) and height as floats. */
class Bounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
    fun getSize(): Long = PackedOffset.of(right - left, bottom - top)

    companion object {
        @JvmField val EMPTY = Bounds(0f, 0f, 0f, 0f)
    }
}

/** LayoutCoordinates of a view. */
class Coordinates(private val view: View) {
    /** [src]'s bounds in this view's space, clipped to this view when [clip]. */
    fun boundsOf(src: Coordinates, clip: Boolean): Bounds {
        val at = IntArray(2).also(view::getLocationInWindow)
        val from = IntArray(2).also(src.view::getLocationInWindow)
        val l = (from[0] - at[0]).toFloat()
        val t = (from[1] - at[1]).toFloat()
        val r = l + src.view.width
        val b = t + src.view.height
        if (!clip) return Bounds(l, t, r, b)
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        return Bounds(l.coerceIn(0f, w), t.coerceIn(0f, h), r.coerceIn(0f, w), b.coerceIn(0f, h))
    }
}

enum class ParagraphDirection { Ltr, Rtl }

/** MultiParagraph's line queries over the layout. */
class ParagraphStack(private val layout: StaticLayout) {
    @JvmField val lineCount = layout.lineCount

    fun getLineEnd(line: Int, visibleEnd: Boolean) = if (visibleEnd) layout.getLineVisibleEnd(line) else layout.getLineEnd(line)
    fun getLineForOffset(offset: Int) = layout.getLineForOffset(offset)
    fun getLineBottom(line: Int) = layout.getLineBottom(line).toFloat()

    /** The offset nearest a packed (x, y) position. */
    fun getOffsetForPosition(position: Long): Int =
        layout.getOffsetForHorizontal(layout.getLineForVertical(PackedOffset.y(position).toInt()), PackedOffset.x(position))
}

/** TextLayoutResult: [text] laid out [width] pixels wide. */
class TextLayout(private val text: String, width: Int, paint: TextPaint = TextPaint()) {
    private val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()
    @JvmField val paragraphs = ParagraphStack(layout)

    fun getLineStart(line: Int) = layout.getLineStart(line)
    fun getLineLeft(line: Int) = layout.getLineLeft(line)
    fun getLineRight(line: Int) = layout.getLineRight(line)

    fun getParagraphDirection(offset: Int) =
        if (layout.getParagraphDirection(layout.getLineForOffset(offset)) == Layout.DIR_RIGHT_TO_LEFT) ParagraphDirection.Rtl else ParagraphDirection.Ltr

    fun getCursorRect(offset: Int): Bounds {
        val line = layout.getLineForOffset(offset)
        val x = layout.getPrimaryHorizontal(offset)
        return Bounds(x, layout.getLineTop(line).toFloat(), x, layout.getLineBottom(line).toFloat())
    }

    /** The word at [offset], start packed high and end low; an offset between two words counts with the word before it. */
    fun getWordBoundary(offset: Int): Long {
        val words = BreakIterator.getWordInstance().also { it.setText(text) }
        fun letter(i: Int) = i in text.indices && Character.isLetterOrDigit(text[i])
        val start = when {
            letter(offset) && !(words.isBoundary(offset) && !letter(offset - 1)) -> words.preceding(offset)
            !letter(offset) && letter(offset - 1) -> words.preceding(offset)
            else -> offset
        }
        val end = when {
            letter(offset - 1) && !(words.isBoundary(offset) && !letter(offset)) -> words.following(offset)
            !letter(offset - 1) && letter(offset) -> words.following(offset)
            else -> offset
        }
        return RangePacking.pack(start, end)
    }
}

/** TextRange's accessors on a range packed start (high), end (low). */
object TextRanges {
    @JvmStatic fun isCollapsed(range: Long) = (range ushr 32).toInt() == range.toInt()
    @JvmStatic fun getMin(range: Long) = minOf((range ushr 32).toInt(), range.toInt())
    @JvmStatic fun getMax(range: Long) = maxOf((range ushr 32).toInt(), range.toInt())
}

object RangePacking {
    @JvmStatic fun pack(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}

object ParagraphBreaks {
    /** The '\n' at or after [index], or the text's end. */
    @JvmStatic fun findEnd(text: String, index: Int) = text.indexOf('\n', index).let { if (it < 0) text.length else it }

    /** The start of the paragraph holding [index]. */
    @JvmStatic fun findStart(text: String, index: Int) = text.lastIndexOf('\n', index - 1) + 1
}

interface EditCommand
data class CommitTextCommand(val text: String, val newCursorPosition: Int) : EditCommand
data class SetSelectionCommand(val start: Int, val end: Int) : EditCommand
