/*
 * Checks ChatHelpers.applyMarkdownStyles by rendering into a SpanWriter and reading the result
 * back as an Android Spanned. The tests compare both the visible text, from which paired markers
 * are removed, and the text each span covers.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkdownStylesTest {
    /**
     * CODE is the style given to inline code; its monospace family shows up as a TypefaceSpan.
     */
    private static final SpanStyle CODE = new SpanStyle(0L, 0L, null, null, null, new FontFamily("monospace"), null, 0L, null, null, null, 0L, null, null, 65503);

    private static Spanned style(String text) {
        SpanWriter writer = new SpanWriter();
        ChatHelpers.applyMarkdownStyles(writer, text, CODE);
        return (Spanned) writer.toAnnotatedString();
    }

    /**
     * Lists the text under each span of the given kind in brackets, in getSpans order, so a text
     * with no such spans gives an empty string.
     */
    private static String spanned(Spanned text, Class<?> kind) {
        StringBuilder out = new StringBuilder();
        for (Object span : text.getSpans(0, text.length(), kind)) {
            out.append('[').append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append(']');
        }
        return out.toString();
    }

    @Test
    public void boldAndInlineCode() {
        Spanned text = style("a **b** and `c**d` e");
        assertEquals("a b and c**d e", text.toString());
        assertEquals("[b]", spanned(text, StyleSpan.class));
        assertEquals(Typeface.BOLD, text.getSpans(0, text.length(), StyleSpan.class)[0].getStyle());
        assertEquals("[c**d]", spanned(text, TypefaceSpan.class));
    }

    @Test
    public void backtickRunsPairOnlyWithEqualRuns() {
        Spanned text = style("``x`y`` and `open");
        assertEquals("x`y and `open", text.toString());
        assertEquals("[x`y]", spanned(text, TypefaceSpan.class));
    }

    @Test
    public void unpairedOrSpacedMarkersStayLiteral() {
        // Spaced markers as in "2 ** 3" and an unclosed "**x" both stay as literal text with no
        // bold span.
        assertEquals("", spanned(style("2 ** 3 and **x"), StyleSpan.class));
        assertEquals("2 ** 3 and **x", style("2 ** 3 and **x").toString());
        Spanned open = style("**a** b **c");
        assertEquals("a b **c", open.toString());
        assertEquals("[a]", spanned(open, StyleSpan.class));
    }
}
