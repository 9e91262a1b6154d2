// Stands in for Compose UI text's FontWeight, FontFamily, SpanStyle and AnnotatedString.Builder (SpanWriter).
package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

/**
 * No check here; Compose's FontWeight requires a weight in 1..1000.
 */
open class FontWeight(@JvmField val weight: Int) {
    companion object {
        @JvmField val Normal = FontWeight(400)
        @JvmField val Medium = FontWeight(500)
        @JvmField val SemiBold = FontWeight(600)
    }
}

open class FontFamily(@JvmField val name: String?) {
    companion object { @JvmField val Monospace = FontFamily("monospace") }
}

object Defaults {
    /** The bold weight of the markdown span styles. */
    @JvmField val BOLD = FontWeight(700)
}

/** Compose colours are packed longs (sRGB argb in the high 32 bits); 16 is Color.Unspecified. */
const val UNSPECIFIED_COLOR = 16L

/** The decompiled SpanStyle constructor: a mask bit set means that slot keeps its default. */
open class SpanStyle(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: FontFamily?,
    fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?, geomTransform: Any?, localeList: Any?,
    background: Long, textDecoration: Any?, shadow: Any?, mask: Int,
) {
    /**
     * Only these four survive; Compose's SpanStyle keeps every attribute.
     */
    @JvmField val color = if (mask and 1 != 0) UNSPECIFIED_COLOR else color
    @JvmField val fontWeight = if (mask and 4 != 0) null else fontWeight
    @JvmField val fontFamily = if (mask and 32 != 0) null else fontFamily
    @JvmField val background = if (mask and 2048 != 0) UNSPECIFIED_COLOR else background
}

open class SpanWriter {
    @JvmField val text = StringBuilder()
    private val open = ArrayList<Pair<SpanStyle, Int>>()
    private val ranges = ArrayList<Triple<SpanStyle, Int, Int>>()

    fun append(text: String, start: Int, end: Int) {
        this.text.append(text, start, end)
    }

    /** Starts a style at the current end; returns the index to pass to popTo. */
    fun pushStyle(style: SpanStyle): Int {
        open.add(style to text.length)
        return open.size - 1
    }

    fun pop() {
        val (style, start) = open.removeAt(open.size - 1)
        ranges.add(Triple(style, start, text.length))
    }

    fun popTo(index: Int) {
        // An index at or past the open count pops nothing; Compose's pop(index) fails its check.
        while (open.size > index) pop()
    }

    /** The text with each closed style as Android spans. */
    fun toAnnotatedString(): CharSequence {
        val text = SpannableString(this.text.toString())
        // Styles still open are dropped, whereas Compose's toAnnotatedString ends them at the
        // text's end.
        for ((style, start, end) in ranges) {
            val spans = ArrayList<Any>()
            if ((style.fontWeight?.weight ?: 0) >= 600) spans.add(StyleSpan(Typeface.BOLD))
            style.fontFamily?.name?.let { spans.add(TypefaceSpan(it)) }
            if (style.color != UNSPECIFIED_COLOR) spans.add(ForegroundColorSpan((style.color ushr 32).toInt()))
            if (style.background != UNSPECIFIED_COLOR) spans.add(BackgroundColorSpan((style.background ushr 32).toInt()))
            for (span in spans) text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
