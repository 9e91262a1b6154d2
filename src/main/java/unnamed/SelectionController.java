/*
 * Computes caret moves for a text field over a snapshot of an editor value. Each move method
 * derives a target offset and stores it through setSelection in the mutable selection field, a
 * long with the start in the high 32 bits and the end in the low 32 bits. offsetMapper converts
 * offsets between the value's text and the laid-out text, and layout queries return null when no
 * layout was given. cursorState.cachedX keeps the horizontal position across line shifts, and each
 * moveCursor method clears it.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SelectionController {
    public final AnnotatedText originalText;
    public final long originalSelection;
    public final TextLayout layout;
    public final OffsetMapper offsetMapper;
    public final CursorState cursorState;
    /**
     * The only field that changes after construction; it starts as the value's selection, while
     * originalSelection keeps the starting one for extendSelectionToEnd.
     */
    public long selection;
    public final AnnotatedText text;
    public final EditorValue value;
    public final LayoutHolder layoutHolder;

    public SelectionController(EditorValue value, OffsetMapper offsetMapper, LayoutHolder layoutHolder, CursorState cursorState) {
        AnnotatedText originalText = value.text;
        long originalSelection = value.selection;
        // Without a layoutHolder the layout is null, so the line and word queries return null and
        // isLtr compares null with Rtl and returns true.
        TextLayout layout = layoutHolder != null ? layoutHolder.layout : null;
        this.originalText = originalText;
        this.originalSelection = originalSelection;
        this.layout = layout;
        this.offsetMapper = offsetMapper;
        this.cursorState = cursorState;
        selection = this.originalSelection;
        text = this.originalText;
        this.value = value;
        this.layoutHolder = layoutHolder;
    }

    /** For a collapsed selection runs {@code command}; otherwise deletes the selected text. */
    public final List deleteIfSelectedOr(Function1 command) {
        // Collapsed selection: the command's EditCommand, if any, becomes a one-element list, and
        // a null result gives null. Otherwise the result is two commands, an empty text commit and
        // a caret placed at the lower bound, so selection (7, 3) leaves the caret at 3.
        if (TextRanges.isCollapsed(selection)) {
            EditCommand result = (EditCommand) command.invoke(this);
            if (result != null) {
                return CollectionsKt.listOf(result);
            }
            return null;
        }
        return CollectionsKt.listOf(new EditCommand[]{new CommitTextCommand("", 0), new SetSelectionCommand(TextRanges.getMin(selection), TextRanges.getMin(selection))});
    }

    public final Integer getLineEndOffset() {
        if (layout != null) {
            ParagraphStack paragraphs = layout.paragraphs;
            // Uses the upper bound of the selection, while getLineStartOffset uses the lower one,
            // so a selection spanning lines lands on the end of the line holding its upper bound.
            int max = TextRanges.getMax(selection);
            return offsetMapper.toOriginal(paragraphs.getLineEnd(paragraphs.getLineForOffset(offsetMapper.toTransformed(max)), true));
        }
        return null;
    }

    public final Integer getLineStartOffset() {
        if (layout != null) {
            int min = TextRanges.getMin(this.selection);
            int transformed = offsetMapper.toTransformed(min);
            return offsetMapper.toOriginal(layout.getLineStart(layout.paragraphs.getLineForOffset(transformed)));
        }
        return null;
    }

    public final Integer getNextWordOffset() {
        if (layout != null) {
            int offset = getTransformedEnd();
            while (true) {
                int result;
                // Compares the transformed offset with the length of the original text; at or past
                // it, that length is returned without mapping.
                if (offset >= originalText.content.length()) {
                    result = originalText.content.length();
                } else {
                    int index = text.content.length() - 1;
                    if (offset <= index) {
                        index = offset;
                    }
                    long boundary = layout.getWordBoundary(index);
                    // The word end is the low 32 bits of the boundary. If getWordBoundary(4) gave
                    // end 4, the loop retries at 5, and so on until an end beyond the offset or
                    // the text length is reached.
                    int wordEnd = (int) (boundary & 0xffffffffL);
                    // skip boundaries that do not move past the current offset
                    if (wordEnd <= offset) {
                        offset++;
                        continue;
                    }
                    result = offsetMapper.toOriginal(wordEnd);
                }
                return result;
            }
        }
        return null;
    }

    public final Integer getPreviousWordOffset() {
        if (layout != null) {
            int offset = getTransformedEnd();
            while (true) {
                int result;
                if (offset <= 0) {
                    result = 0;
                } else {
                    int index = text.content.length() - 1;
                    if (offset <= index) {
                        index = offset;
                    }
                    long boundary = layout.getWordBoundary(index);
                    // The word start is the high 32 bits; the loop walks offset down until a start
                    // before it appears or offset reaches 0, which returns 0.
                    int wordStart = (int) (boundary >> 32);
                    // skip boundaries that do not move before the current offset
                    if (wordStart >= offset) {
                        offset--;
                        continue;
                    }
                    result = offsetMapper.toOriginal(wordStart);
                }
                return result;
            }
        }
        return null;
    }

    public final boolean isLtr() {
        return (layout != null ? layout.getParagraphDirection(getTransformedEnd()) : null) != ParagraphDirection.Rtl;
    }

    /** Offset reached by moving {@code lines} lines up or down, keeping the cached horizontal position. */
    public final int getOffsetForLineShift(TextLayout textLayout, int lines) {
        int offset = getTransformedEnd();
        // The first line shift caches the caret's x; later line shifts reuse that x until a
        // moveCursor method clears it.
        if (cursorState.cachedX == null) {
            cursorState.cachedX = textLayout.getCursorRect(offset).left;
        }
        ParagraphStack paragraphs = textLayout.paragraphs;
        int line = paragraphs.getLineForOffset(offset) + lines;
        if (line < 0) {
            return 0;
        }
        if (line >= paragraphs.lineCount) {
            return this.text.content.length();
        }
        float y = paragraphs.getLineBottom(line) - 1.0F;
        Number cachedX = cursorState.cachedX;
        float x = cachedX.floatValue();
        // A cached x beyond the line's trailing edge, right for LTR and left for RTL, snaps to the
        // line end.
        if (isLtr() && x >= textLayout.getLineRight(line) || !isLtr() && x <= textLayout.getLineLeft(line)) {
            return paragraphs.getLineEnd(line, true);
        }
        int position = paragraphs.getOffsetForPosition((long) Float.floatToRawIntBits(cachedX.floatValue()) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL);
        return offsetMapper.toOriginal(position);
    }

    /** Offset reached by moving {@code pages} visible heights up or down. */
    public final int getOffsetForPageShift(LayoutHolder holder, int pages) {
        // Measures the text's bounds inside the container, falling back to Bounds.EMPTY when
        // either coordinates object is missing or boundsOf returns null.
        Coordinates textCoordinates = holder.textCoordinates;
        TextLayout holderLayout = holder.layout;
        Bounds bounds;
        if (textCoordinates != null) {
            Coordinates containerCoordinates = holder.containerCoordinates;
            if (containerCoordinates != null) {
                bounds = containerCoordinates.boundsOf(textCoordinates, true);
            } else {
                bounds = null;
            }
            if (bounds == null) {
                bounds = Bounds.EMPTY;
            }
        } else {
            bounds = Bounds.EMPTY;
        }
        // Reads the caret from value.selection, the selection the controller was built with, not
        // the selection field that the move methods change.
        long currentSelection = value.selection;
        Bounds cursor = holderLayout.getCursorRect(offsetMapper.toTransformed((int) (currentSelection & 0xffffffffL)));
        float left = cursor.left;
        float top = cursor.top;
        // The height is the low 32 bits of the size read as a float, scaled by pages and added to
        // the caret top: height 600, pages -1 and top 900 give y = 300.
        float y = Float.intBitsToFloat((int) (bounds.getSize() & 0xffffffffL)) * pages + top;
        long position = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        return offsetMapper.toOriginal(holderLayout.paragraphs.getOffsetForPosition(position));
    }

    public final void moveCursorLeft() {
        cursorState.cachedX = null;
        if (text.content.length() > 0) {
            // In left-to-right text, left means the previous character; in right-to-left text it
            // steps from the selection end to the next character offset, and a -1 from
            // nextCharOffset leaves the selection unchanged.
            if (isLtr()) {
                moveCursorPrev();
                return;
            }
            cursorState.cachedX = null;
            if (text.content.length() > 0) {
                String content = text.content;
                long selection = this.selection;
                int next = CoreUtils.nextCharOffset(content, (int) (selection & 0xffffffffL));
                if (next != -1) {
                    setSelection(next, next);
                }
            }
        }
    }

    public final void moveCursorNextParagraph() {
        cursorState.cachedX = null;
        String content = text.content;
        String content1 = text.content;
        if (content.length() > 0) {
            int end = ParagraphBreaks.findEnd(content1, TextRanges.getMax(selection));
            // When findEnd returns the current upper bound, the caret already sits at a paragraph
            // end, so it steps one past the break and searches again; with max 4 in a 10-character
            // text it searches from 5. At the text's end it stays put.
            if (end == TextRanges.getMax(selection) && end != content1.length()) {
                end++;
                end = ParagraphBreaks.findEnd(content1, end);
            }
            setSelection(end, end);
        }
    }

    public final void moveCursorPrev() {
        cursorState.cachedX = null;
        if (text.content.length() > 0) {
            String content = text.content;
            long selection = this.selection;
            int previous = CoreUtils.previousCharOffset(content, (int) (selection & 0xffffffffL));
            if (previous != -1) {
                setSelection(previous, previous);
            }
        }
    }

    public final void moveCursorPrevParagraph() {
        cursorState.cachedX = null;
        String content = text.content;
        String content1 = text.content;
        if (content.length() > 0) {
            int start = ParagraphBreaks.findStart(content1, TextRanges.getMin(selection));
            // Mirrors moveCursorNextParagraph: a caret already at a paragraph start moves back one
            // and searches again, except at offset 0.
            if (start == TextRanges.getMin(selection) && start != 0) {
                start--;
                start = ParagraphBreaks.findStart(content1, start);
            }
            setSelection(start, start);
        }
    }

    public final void moveCursorRight() {
        cursorState.cachedX = null;
        if (text.content.length() > 0) {
            // Right is the next character in left-to-right text and the previous one in
            // right-to-left text, the reverse of moveCursorLeft.
            if (isLtr()) {
                cursorState.cachedX = null;
                if (text.content.length() > 0) {
                    String content = text.content;
                    long selection = this.selection;
                    int next = CoreUtils.nextCharOffset(content, (int) (selection & 0xffffffffL));
                    if (next != -1) {
                        setSelection(next, next);
                        return;
                    }
                }
            } else {
                moveCursorPrev();
            }
        }
    }

    public final void moveCursorToLineEnd() {
        cursorState.cachedX = null;
        if (text.content.length() > 0) {
            Number lineEnd = getLineEndOffset();
            if (lineEnd != null) {
                int offset = lineEnd.intValue();
                setSelection(offset, offset);
            }
        }
    }

    public final void moveCursorToLineStart() {
        cursorState.cachedX = null;
        if (text.content.length() > 0) {
            Number lineStart = getLineStartOffset();
            if (lineStart != null) {
                int offset = lineStart.intValue();
                setSelection(offset, offset);
            }
        }
    }

    /** Keeps the original selection start and the current selection end. */
    public final void extendSelectionToEnd() {
        if (text.content.length() > 0) {
            // Keeps the start from originalSelection and the end from the current selection: a
            // selection that starts at (3, 3) and is moved to (9, 9) becomes (3, 9). Empty text
            // leaves the selection unchanged.
            selection = RangePacking.pack((int) (originalSelection >> 32), (int) (selection & 0xffffffffL));
        }
    }

    public final void setSelection(int start, int end) {
        selection = RangePacking.pack(start, end);
    }

    public final int getTransformedEnd() {
        long selection = this.selection;
        // The end comes from the low 32 bits and is converted to an offset in the laid-out text,
        // the form the layout queries use.
        return offsetMapper.toTransformed((int) (selection & 0xffffffffL));
    }
}
