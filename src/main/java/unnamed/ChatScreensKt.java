package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only static members: the theme values built once in the static initializer, the composable
 * functions and a few plain helpers. Nothing in this class creates an instance of it.
 */
public abstract class ChatScreensKt {

    /**
     * Three fonts, one per weight, wrapped as the family that withPrimaryColor puts into every
     * Typography style. It has to be assigned before Typography is built.
     */
    public static final Palette AccentPalette;
    /**
     * AppTheme picks this scheme whenever the configuration's night bits do not say night,
     * including when they are undefined.
     */
    public static final ColorScheme LightColors;
    /**
     * AppTheme picks this scheme when the configuration reports night mode. It is built with the
     * full ColorScheme constructor rather than a factory.
     */
    public static final ColorScheme DarkColors;
    /**
     * Fifteen styles, each derived from a TypographyTokens entry through withPrimaryColor and
     * passed twice to TypeScale.
     */
    public static final TypeScale Typography;

    static {
        // AccentPalette wraps three font entries, one for each FontWeight Normal, Medium and SemiBold, each
        // converted by Updater.Font.
        Font[] fonts = {Updater.Font(FontWeight.Normal), Updater.Font(FontWeight.Medium), Updater.Font(FontWeight.SemiBold)};
        // Arrays.asList gives a fixed-size list backed by the fonts array, so Palette receives the
        // three fonts in Normal, Medium, SemiBold order.
        AccentPalette = new Palette(Objects.requireNonNull(Arrays.asList(fonts)));
        // The light scheme comes from ColorSchemeKt.lightColorScheme. Its colour arguments are
        // positional, so moving one assigns it to a different role. The two trailing integers are
        // handed to that function unchanged.
        LightColors = ColorSchemeKt.lightColorScheme(Effects.Color(4285283533L), Effects.Color(4294769662L), Effects.Color(4293124092L), Effects.Color(4279636773L),
                Effects.Color(4293716724L), Effects.Color(4279636773L), Effects.Color(4293716724L), Effects.Color(4279636773L), Effects.Color(4293124334L),
                Effects.Color(4283255391L), Effects.Color(4288092207L), Effects.Color(4294769662L), Effects.Color(4294764780L), Effects.Color(4285402656L),
                Effects.Color(4286413454L), Effects.Color(4291940315L), Effects.Color(4294769662L), Effects.Color(4294769662L), Effects.Color(4293124334L),
                Effects.Color(4294374906L), Effects.Color(4294769662L), 808984188, 65528);
        // Every dark role is spelled out here, mixing Effects.Color values with ColorDarkTokens
        // constants. Because the arguments are positional, reordering them swaps roles without any
        // error, and adding a role means editing this call since no defaults are involved.
        DarkColors = new ColorScheme(Effects.Color(4289434623L), Effects.Color(4278847760L), ColorDarkTokens.PrimaryContainer, ColorDarkTokens.OnPrimaryContainer, ColorDarkTokens.InversePrimary, ColorDarkTokens.Secondary, ColorDarkTokens.OnSecondary, Effects.Color(4280754749L),
                Effects.Color(4294177785L), ColorDarkTokens.Tertiary, ColorDarkTokens.OnTertiary, ColorDarkTokens.TertiaryContainer, ColorDarkTokens.OnTertiaryContainer, Effects.Color(4279373849L), Effects.Color(4294177785L), Effects.Color(4279373849L),
                Effects.Color(4294177785L), Effects.Color(4280031780L), Effects.Color(4290427082L), Effects.Color(4289434623L), ColorDarkTokens.InverseSurface, ColorDarkTokens.InverseOnSurface,
                Effects.Color(4294419365L), Effects.Color(4281010444L), Effects.Color(4282193694L), Effects.Color(4294763492L), Effects.Color(4285821570L),
                Effects.Color(4281545019L), ColorDarkTokens.Scrim, ColorDarkTokens.SurfaceBright, ColorDarkTokens.SurfaceContainer, Effects.Color(4280031780L), Effects.Color(4280492078L), Effects.Color(4281018168L),
                Effects.Color(4279702815L), Effects.Color(4278847760L), ColorDarkTokens.PrimaryFixed, ColorDarkTokens.PrimaryFixedDim, ColorDarkTokens.OnPrimaryFixed, ColorDarkTokens.OnPrimaryFixedVariant, ColorDarkTokens.SecondaryFixed, ColorDarkTokens.SecondaryFixedDim, ColorDarkTokens.OnSecondaryFixed, ColorDarkTokens.OnSecondaryFixedVariant, ColorDarkTokens.TertiaryFixed, ColorDarkTokens.TertiaryFixedDim,
                ColorDarkTokens.OnTertiaryFixed, ColorDarkTokens.OnTertiaryFixedVariant);
        // withPrimaryColor reads the static AccentPalette, so these derivations depend on running
        // after AccentPalette is assigned above. Moved earlier in the initializer, they would read
        // a null palette.
        TextStyleSpec displayLarge = withPrimaryColor(TypographyTokens.DisplayLarge);
        TextStyleSpec displayMedium = withPrimaryColor(TypographyTokens.DisplayMedium);
        TextStyleSpec displaySmall = withPrimaryColor(TypographyTokens.DisplaySmall);
        TextStyleSpec headlineLarge = withPrimaryColor(TypographyTokens.HeadlineLarge);
        TextStyleSpec headlineMedium = withPrimaryColor(TypographyTokens.HeadlineMedium);
        TextStyleSpec headlineSmall = withPrimaryColor(TypographyTokens.HeadlineSmall);
        TextStyleSpec titleLarge = withPrimaryColor(TypographyTokens.TitleLarge);
        TextStyleSpec titleMedium = withPrimaryColor(TypographyTokens.TitleMedium);
        TextStyleSpec titleSmall = withPrimaryColor(TypographyTokens.TitleSmall);
        TextStyleSpec bodyLarge = withPrimaryColor(TypographyTokens.BodyLarge);
        TextStyleSpec bodyMedium = withPrimaryColor(TypographyTokens.BodyMedium);
        TextStyleSpec bodySmall = withPrimaryColor(TypographyTokens.BodySmall);
        TextStyleSpec labelLarge = withPrimaryColor(TypographyTokens.LabelLarge);
        TextStyleSpec labelMedium = withPrimaryColor(TypographyTokens.LabelMedium);
        TextStyleSpec labelSmall = withPrimaryColor(TypographyTokens.LabelSmall);
        // TypeScale takes thirty styles. The fifteen derived styles are passed twice in the same order,
        // so both halves match.
        Typography = new TypeScale(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall,
                titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium,
                labelSmall, displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall,
                titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium,
                labelSmall);
    }

    /**
     * Renders markdown-like text as a column of blocks. Parsing into TextBlock and CodeBlock
     * entries happens only when the text changes, and the list is kept in the composer's
     * remembered slot. Each executed pass walks that list, turning a text block into one annotated
     * Text and a code block into a bordered box with a header and monospace body.
     */
    public static final void RenderMarkdown(String text, UiComposer composer, int changed) {
        // The start alignment is shared by the outer column and by each code box's inner column.
        HorizontalAlignment start = Alignment.Start;
        composer.startRestartGroup(372825258);
        // Bit 4 means text differs from the value stored at this call site, and 2 means it
        // matches. With changed 0 and the same text, dirty is 2, so (dirty & 3) == 2 and the
        // composer may skip. A new text gives 4 and forces execution.
        int dirty = changed | (composer.changed(text) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // Read on every executed pass, so inline code spans follow the current
            // LocalColorScheme rather than the scheme present at first composition.
            long codeBackground = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).surfaceContainerHigh;
            FontFamily monospace = FontFamily.Monospace;
            // Only the font family and background slots are filled. This style is passed to
            // ChatHelpers.applyMarkdownStyles for inline code in headings, bullets and plain lines
            // alike.
            SpanStyle codeStyle = new SpanStyle(0L, 0L, null, null, null, monospace, null, 0L, null, null, null, codeBackground,
                    null, null, 63455);
            // True when dirty's text slot holds 4, whether that came from composer.changed above
            // or from the caller's own flags. It decides whether the text is parsed again.
            boolean textChanged = (dirty & 0xe) == 4;
            // The parsed block list lives in this slot between compositions, so parsing runs only
            // on the first pass or after the text changes.
            Object blocks = composer.rememberedValue();
            // Empty marks a slot that was never written, so the first pass parses even when
            // textChanged is false.
            if (textChanged || blocks == ComposerCompanion.Empty) {
                ArrayList<MarkdownBlock> list = new ArrayList<>();
                blocks = list;
                // Turning CRLF into LF first means the later newline trims and the language-line
                // split never leave a stray carriage return in a tag or at the end of code.
                String normalized = StringUtils.replace(text, "\r\n", "\n");
                String[] delimiters = {"```"};
                String delimiter = delimiters[0];
                // Even parts are prose, odd parts are fenced code.
                Iterable parts;
                if (delimiter.length() <= 0) {
                    List delimiterList = Arrays.asList(delimiters);
                    InlineContent matcher = new InlineContent(delimiterList, (byte) 24);
                    DelimitedRangesSequence ranges = new DelimitedRangesSequence(normalized, matcher, (byte) 0);
                    RangesIterable rangeSequence = new RangesIterable(ranges);
                    int capacity = CollectionsKt.collectionSizeOrDefault(rangeSequence, 10);
                    ArrayList pieces = new ArrayList<>(capacity);
                    Iterator rangeIterator = rangeSequence.iterator();
                    while (true) {
                        DelimitedRangesIterator rangeCursor = (DelimitedRangesIterator) rangeIterator;
                        if (!rangeCursor.hasNext()) {
                            break;
                        }
                        IndexProgression range = rangeCursor.next();
                        pieces.add(normalized.subSequence(range.first, range.last + 1).toString());
                    }
                    parts = pieces;
                } else {
                    // When split returns the pieces between fences in order, "Hi```kt\nx\n```bye"
                    // gives "Hi", "kt\nx\n" and "bye" at positions 0, 1 and 2, so prose and code
                    // alternate as the parity rule expects.
                    parts = StringUtils.split(normalized, delimiter);
                }
                // index counts every piece, including those later dropped as blank, so the even
                // and odd test stays tied to fence positions rather than to the number of blocks
                // added.
                int index = 0;
                for (Object part : parts) {
                    int nextIndex = index + 1;
                    // index counts parts from 0, so it can only turn negative after wrapping past
                    // Integer.MAX_VALUE. In that case CollectionsKt.throwIndexOverflow() runs before the throw.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String chunk = (String) part;
                    if (index % 2 == 0) {
                        // Only newlines are trimmed at both ends, so leading spaces on a
                        // paragraph's first line stay and still reach the bullet pattern.
                        String paragraph = StringsKt.trim(chunk, '\n');
                        // A prose part that StringsKt.isBlank treats as blank adds no TextBlock. One example
                        // is the "\n" left between two back-to-back fences.
                        if (!StringsKt.isBlank(paragraph)) {
                            list.add(new TextBlock(paragraph));
                        }
                    } else {
                        // Position of the first newline inside the fenced piece; a negative result
                        // means the piece is a single line.
                        int newline = StringUtils.indexOfChar(chunk, '\n', 0, 6);
                        Pair languageAndCode;
                        if (newline >= 0) {
                            // The candidate tag is trimmed of surrounding whitespace before it is
                            // tested against ChatHelpers.TOKEN_PATTERN.
                            String firstLine = StringsKt.trim(chunk.substring(0, newline)).toString();
                            // Stepping past the newline makes rest start on the first code line
                            // instead of on the separator itself.
                            newline++;
                            // Only trailing newlines are removed from the code, so blank lines
                            // inside it and indentation of its first line survive.
                            String rest = StringsKt.trimEnd(chunk.substring(newline), '\n');
                            // A non-empty first line that fails ChatHelpers.TOKEN_PATTERN counts
                            // as code, so the whole piece is kept with an empty language. If
                            // "kotlin" matches, "kotlin\nval a = 1\n" becomes ("kotlin", "val a =
                            // 1"); if "print(1)" fails, "print(1)\nx\n" becomes ("",
                            // "print(1)\nx"). An empty first line, from a fence followed directly
                            // by a newline, gives ("", rest).
                            if (firstLine.length() != 0 && !ChatHelpers.TOKEN_PATTERN.matches(firstLine)) {
                                String whole = StringsKt.trimEnd(chunk, '\n');
                                languageAndCode = new Pair("", whole);
                            } else {
                                languageAndCode = new Pair(firstLine, rest);
                            }
                        } else {
                            // A fenced piece with no newline is kept whole as code and never gets
                            // a language, so a word written between two fences on one line is
                            // shown as code.
                            String whole = StringsKt.trim(chunk, '\n');
                            languageAndCode = new Pair("", whole);
                        }
                        String language = (String) languageAndCode.getFirst();
                        String code = (String) languageAndCode.getSecond();
                        // Two fences with nothing between them give an empty language and empty
                        // code, and such a piece adds no block.
                        if (language.length() > 0 || code.length() > 0) {
                            list.add(new CodeBlock(language, code));
                        }
                    }
                    index = nextIndex;
                }
                // Stored only inside the parsing branch; on passes where the text is unchanged the
                // earlier list is reused as it is.
                composer.updateRememberedValue(blocks);
            }
            // blocks is either the list just built or the one stored on an earlier pass; in both
            // cases it holds MarkdownBlock entries.
            List blockList = (List) blocks;
            // Blocks are stacked 10 apart. The spacing object is rebuilt on each pass and handed
            // to ColumnKt.columnMeasurePolicy with the shared start alignment.
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(new SpacedAligned(10.0F, new AlignmentLambda((byte) 1)), start, composer, 6);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, EmptyModifier.INSTANCE);
            UiNodeFactory factory = ComposeUiNode.Constructor;
            // Node emission keeps a fixed order: open a reusable node, create it only while the
            // composer is inserting and otherwise reuse the existing one, then set the measure
            // policy, resolved locals and key hash, run the init step, and set the modifier last.
            // The same sequence recurs for every layout node in this class.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.SetMeasurePolicy, composer, columnPolicy);
            Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, locals);
            Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, Integer.valueOf(hashCode));
            Updater.init(composer, ComposeUiNode.InitNode);
            Updater.set(ComposeUiNode.SetModifier, composer, materialized);
            // The loop sits inside one replace group, so a different number of blocks replaces
            // this region without disturbing the groups around it.
            composer.startReplaceGroup(-572810156);
            // Each block type opens its own replace group key, so when a position switches from
            // text to code the old content is replaced instead of being matched against content of
            // a different shape.
            for (MarkdownBlock block : (Iterable<MarkdownBlock>) blockList) {
                if (block instanceof TextBlock) {
                    composer.startReplaceGroup(1317988376);
                    String paragraph = ((TextBlock) block).text;
                    // SpanWriter collects the paragraph's text and spans.
                    // ChatHelpers.applyMarkdownStyles appends styled runs to it, and
                    // toAnnotatedString produces the value handed to Text.
                    SpanWriter builder = new SpanWriter();
                    // StringsKt.lines splits on \n, \r\n and \r, giving one entry per visual line
                    // of the paragraph.
                    Iterator lines = StringsKt.lines(paragraph).iterator();
                    int lineIndex = 0;
                    while (lines.hasNext()) {
                        Object lineObject = lines.next();
                        int nextIndex = lineIndex + 1;
                        if (lineIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String line = (String) lineObject;
                        StringBuilder out = builder.text;
                        // A separator goes before every line except the first, so the built text
                        // has no trailing newline: "a\nb" is rebuilt as "a", then "\n", then "b".
                        if (lineIndex > 0) {
                            out.append('\n');
                        }
                        Regex headingPattern = ChatHelpers.HEADING_PATTERN;
                        // Matcher.matches requires the pattern to cover the whole line, not only a
                        // prefix. Group 1 of a heading match is the text that gets the bold style.
                        Matcher headingMatcher = headingPattern.toPattern().matcher(line);
                        MatcherMatchResult heading;
                        if (!headingMatcher.matches()) {
                            heading = null;
                        } else {
                            heading = new MatcherMatchResult(headingMatcher, line);
                        }
                        Regex bulletPattern = ChatHelpers.BULLET_PATTERN;
                        // Both patterns are tested on every line, even after a heading match; only
                        // the branch order below decides which one applies.
                        Matcher bulletMatcher = bulletPattern.toPattern().matcher(line);
                        MatcherMatchResult bullet;
                        if (!bulletMatcher.matches()) {
                            bullet = null;
                        } else {
                            bullet = new MatcherMatchResult(bulletMatcher, line);
                        }
                        // A heading match wins over a bullet match on the same line.
                        // builder.e(styleIndex) sits in finally, so the index taken by builder.f
                        // is always handed back, even if applyMarkdownStyles throws.
                        if (heading != null) {
                            int styleIndex = builder.pushStyle(ChatHelpers.BOLD_SPAN_STYLE);
                            try {
                                ChatHelpers.applyMarkdownStyles(builder, heading.getGroupValues().get(1), codeStyle);
                            } finally {
                                builder.popTo(styleIndex);
                            }
                        } else if (bullet != null) {
                            // Group 1 is written ahead of the bullet sign and group 2 is styled
                            // after it. If group 1 captured two spaces and group 2 "item", the
                            // line becomes the two spaces, then "• ", then the styled "item".
                            out.append(bullet.getGroupValues().get(1) + "\u2022 ");
                            ChatHelpers.applyMarkdownStyles(builder, bullet.getGroupValues().get(2), codeStyle);
                        } else {
                            // Lines matching neither pattern go through the inline styler as they
                            // are, with code spans drawn in codeStyle.
                            ChatHelpers.applyMarkdownStyles(builder, line, codeStyle);
                        }
                        lineIndex = nextIndex;
                    }
                    // One Text per paragraph: all of its lines share one annotated string, so
                    // wrapping and selection treat the paragraph as a single unit.
                    TextKt.Text(builder.toAnnotatedString(), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, null, composer, 0);
                    composer.end(false);
                } else {
                    // The parser above adds only TextBlock and CodeBlock entries, so this branch
                    // is reached only for another MarkdownBlock type and ends in Checks.fail().
                    if (!(block instanceof CodeBlock)) {
                        composer.startReplaceGroup(1317988995);
                        composer.end(false);
                        Checks.fail();
                        return;
                    }
                    composer.startReplaceGroup(1317992918);
                    // FillMaxWidth serves both the box background here and, below, the container
                    // around the code text.
                    FillElement fillWidth = Sizes.FillMaxWidth;
                    ProvidableLocal colorsLocal = ColorSchemeKt.LocalColorScheme;
                    // The fill and the 1.0 border both use RoundedCornerShapeKt.RoundedCornerShape(8.0F), so the outline follows the
                    // filled corners.
                    Modifier background = Effects.background(fillWidth, ((ColorScheme) composer.consume(colorsLocal)).surfaceContainerHigh, RoundedCornerShapeKt.RoundedCornerShape(8.0F));
                    // outlineVariant is read for the border here and read again for the divider
                    // between header and code.
                    long outline = ((ColorScheme) composer.consume(colorsLocal)).outlineVariant;
                    RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape(8.0F);
                    SolidColor brush = new SolidColor(outline);
                    // then applies the border after the background, so the 1.0 outline is drawn
                    // over the already filled rounded box.
                    Modifier codeModifier = background.then(new BorderElement(1.0F, brush, shape));
                    // Inside the box the header and the code text stack from the top with no
                    // spacing between them.
                    ColumnMeasurePolicy codePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, composer, 0);
                    int codeHash = Long.hashCode(composer.compositeKeyHash);
                    LocalMap codeLocals = composer.getCurrentCompositionLocalMap();
                    Modifier codeMaterialized = ComposedModifierKt.materializeModifier(composer, codeModifier);
                    UiNodeFactory codeFactory = ComposeUiNode.Constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(codeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(ComposeUiNode.SetMeasurePolicy, composer, codePolicy);
                    Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, codeLocals);
                    Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, Integer.valueOf(codeHash));
                    Updater.init(composer, ComposeUiNode.InitNode);
                    Updater.set(ComposeUiNode.SetModifier, composer, codeMaterialized);
                    CodeBlock codeBlock = (CodeBlock) block;
                    // The header comes from an InlineContent built on this CodeBlock and sits in
                    // DisableSelection, so a surrounding SelectionContainer cannot select it
                    // together with message text.
                    SelectionContainerKt.DisableSelection(LambdaFactory.rememberComposableLambda(884488864, new InlineContent(codeBlock, (byte) 0), composer), composer, 6);
                    // The divider and the monospace code text appear only for non-empty code. A
                    // block with only a language shows just the SelectionContainerKt.DisableSelection header.
                    if (codeBlock.code.length() > 0) {
                        composer.startReplaceGroup(-1113443874);
                        Providers.HorizontalDivider(null, 0.0F, ((ColorScheme) composer.consume(colorsLocal)).outlineVariant, composer, 0);
                        // The code text gets 12 padding inside a Material.scroll container with
                        // its own remembered scroll state, monospace at 13 sp with 19 sp line
                        // height, in the scheme's onSurface colour.
                        TextKt.Text(codeBlock.code, Material.padding(Material.scroll(fillWidth, Material.rememberScrollState(composer), false), 12.0F),
                                ((ColorScheme) composer.consume(colorsLocal)).onSurface, Updater.sp(13), null, monospace, 0L, null, Updater.sp(19), 0,
                                false, 0, 0, null, composer, 24576, 3120, 251752);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1112808653);
                        composer.end(false);
                    }
                    // end(true) closes the code box node and end(false) its replace group, the
                    // reverse of the order in which they were opened.
                    composer.end(true);
                    composer.end(false);
                }
            }
            // Closes the replace group around the block loop, then the outer column node.
            composer.end(false);
            composer.end(true);
        } else {
            // Skipping leaves the earlier column and its remembered block list in place.
            composer.skipToGroupEnd();
        }
        // When endRestartGroup returns a scope, it receives a RenderMarkdownRestart holding text
        // and changed, so this function can be recomposed alone.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new RenderMarkdownRestart(text, changed);
        }
    }

    /**
     * Keeps two saved flags from the SavedStateFactory factories built with 27 and 28. It also provides the UiLocals.LocalClipboard
     * value, wrapped in SensitiveClipboard, to content built from PaneContent together with the view model.
     */
    public static final void ChatPane(ChatViewModel viewModel, UiComposer composer, int changed) {
        composer.startRestartGroup(1636691514);
        // The 8 bit of changed chooses composer.changedInstance instead of composer.changed for
        // the view model; either result becomes 4 or 2 in the view model's slot.
        int dirty = (((changed & 8) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 4 : 2) | changed;
        // Only the view model is compared, so the body may be skipped only when (dirty & 3) equals
        // 2, that is when the view model slot reports unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // An empty key array means no input resets the saved flag; it is restored from saved
            // state and otherwise created by the factory.
            Object[] primaryKeys = new Object[0];
            Object primaryFactory = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            // The factory itself is remembered, so rememberSaveable receives the same Function0
            // object on each pass.
            if (primaryFactory == empty) {
                primaryFactory = new SavedStateFactory((byte) 27);
                composer.updateRememberedValue(primaryFactory);
            }
            MutableState primaryState = (MutableState) Saveables.rememberSaveable(primaryKeys, (Function0) primaryFactory, composer);
            Object[] secondaryKeys = new Object[0];
            Object secondaryFactory = composer.rememberedValue();
            if (secondaryFactory == empty) {
                secondaryFactory = new SavedStateFactory((byte) 28);
                composer.updateRememberedValue(secondaryFactory);
            }
            MutableState secondaryState = (MutableState) Saveables.rememberSaveable(secondaryKeys, (Function0) secondaryFactory, composer);
            // The non-short-circuit | runs both composer.changed calls on every pass, keeping the
            // checks in a fixed order. A new ValueAction is built if either state object changes.
            boolean stateChanged = composer.changed(secondaryState) | composer.changed(primaryState);
            Object handlerObject = composer.rememberedValue();
            if (stateChanged || handlerObject == empty) {
                handlerObject = new ValueAction(primaryState, secondaryState, (byte) 1);
                composer.updateRememberedValue(handlerObject);
            }
            Function1 stateHandler = (Function1) handlerObject;
            ProvidableLocal providerLocal = UiLocals.LocalClipboard;
            // The clipboard is read from UiLocals.LocalClipboard here, before this function
            // overrides that local for its children.
            Clipboard provider = (Clipboard) composer.consume(providerLocal);
            boolean providerChanged = composer.changed(provider);
            Object wrapped = composer.rememberedValue();
            // The wrapper is rebuilt only when the underlying clipboard changes, so children see
            // one SensitiveClipboard instance across recompositions.
            if (providerChanged || wrapped == empty) {
                wrapped = new SensitiveClipboard(provider);
                composer.updateRememberedValue(wrapped);
            }
            // providerLocal.provides binds the wrapper for everything built by PaneContent, which
            // also receives both saved flags, the view model and stateHandler.
            Providers.CompositionLocalProvider(providerLocal.provides((SensitiveClipboard) wrapped),
                    LambdaFactory.rememberComposableLambda(1228247418, new PaneContent(primaryState, secondaryState, viewModel, stateHandler, (byte) 0), composer),
                    composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object keeps the view model and changed bits for re-running this pane
            // alone.
            scope.updateScope = new ChatPaneRestart(viewModel, changed);
        }
    }

    /**
     * Builds the main chat screen as one column: the top bar from CreditsSection, an optional
     * status caption, either an empty-state intro or the message list with a scroll button, an
     * optional error row with a context button, a divider and the input row. Two dialogs may
     * follow the column: one to confirm a new chat and one to report a message. Handlers and state
     * holders are cached in remembered slots keyed on the view model, context and related state.
     */
    public static final void ChatScreen(ChatViewModel viewModel, Function1 onBack, UiComposer composer, int changed) {
        composer.startRestartGroup(1394247892);
        // The view model uses slot 0xe and onBack slot 0x70. With both unchanged and changed 0,
        // dirty is 2 | 16 = 18, and 18 & 0x13 is 18, so the body may be skipped. A new onBack
        // gives 2 | 32 = 34, and 34 & 0x13 is 2, so it runs.
        int dirty = changed | (((changed & 8) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 4 : 2)
                | (composer.changedInstance(onBack) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            boolean contextChanged = composer.changed(context);
            Object storeObject = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            // isInstalledFromStore queries the package manager, so its result is cached here and
            // computed again only when LocalContext yields a different context.
            if (contextChanged || storeObject == empty) {
                storeObject = isInstalledFromStore(context);
                composer.updateRememberedValue(storeObject);
            }
            // This slot only ever stores the Boolean from isInstalledFromStore, so the cast and
            // unboxing match what was written.
            boolean fromStore = (Boolean) storeObject;
            Object scopeObject = composer.rememberedValue();
            if (scopeObject == empty) {
                // Created on the first pass only, with no keys. The copy action and the scroll
                // button both launch their work into this scope.
                scopeObject = Effects.createCompositionCoroutineScope(composer);
                composer.updateRememberedValue(scopeObject);
            }
            CoroutineScope coroutineScope = (CoroutineScope) scopeObject;
            // The list state is shared by the derived scroll-button value, the scroll effect, the
            // LazyColumn and the scroll button.
            LazyListState listState = LazyListStateKt.rememberLazyListState(composer);
            // The threshold is 48 converted through the UiLocals.LocalDensity local. It is a key of the derived
            // scroll-button value, so a change in that local rebuilds it.
            int thresholdPx = ((Density) composer.consume(UiLocals.LocalDensity)).roundToPx(48.0F);
            boolean listChanged = composer.changed(listState) | composer.changed(thresholdPx);
            Object scrollButtonObject = composer.rememberedValue();
            if (listChanged || scrollButtonObject == empty) {
                // derivedStateOf makes readers of showScrollButton recompose only when
                // ScrolledAwayCheck's result changes, not on every scroll offset. A new list state
                // or threshold builds a new derived value.
                scrollButtonObject = SnapshotStateKt.derivedStateOf(new ScrolledAwayCheck(listState, thresholdPx, (byte) 0));
                composer.updateRememberedValue(scrollButtonObject);
            }
            State showScrollButton = (State) scrollButtonObject;
            Object knownCountObject = composer.rememberedValue();
            if (knownCountObject == empty) {
                // Seeded with the message count at the first composition only; later counts are
                // not copied into it here. ScrollToLatestEffect receives this holder.
                int size = viewModel.messages.size();
                MutableIntState initialCount = SnapshotIntStateKt.mutableIntStateOf(size);
                composer.updateRememberedValue(initialCount);
                knownCountObject = initialCount;
            }
            MutableIntState knownCount = (MutableIntState) knownCountObject;
            Object scrollRequestsObject = composer.rememberedValue();
            if (scrollRequestsObject == empty) {
                // A counter starting at 0 and used below as a LaunchedEffect key, so any change to
                // it restarts the scroll effect. The send handler and the list content receive the
                // same holder.
                scrollRequestsObject = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(scrollRequestsObject);
            }
            MutableIntState scrollRequests = (MutableIntState) scrollRequestsObject;
            Object followObject = composer.rememberedValue();
            if (followObject == empty) {
                // Another int holder created once with no keys and handed only to
                // ScrollToLatestEffect.
                followObject = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(followObject);
            }
            MutableIntState followState = (MutableIntState) followObject;
            Object[] dialogKeys = new Object[0];
            Object dialogFactory = composer.rememberedValue();
            if (dialogFactory == empty) {
                // Saved state keeps the new-chat dialog flag across activity recreation; the
                // factory built with 22 supplies its first value.
                dialogFactory = new SavedStateFactory((byte) 22);
                composer.updateRememberedValue(dialogFactory);
            }
            MutableState showNewChatDialog = (MutableState) Saveables.rememberSaveable(dialogKeys, (Function0) dialogFactory, composer);
            // viewModelBits keeps the view model's slot for the key checks that follow.
            int viewModelBits = dirty & 0xe;
            // && binds tighter than ||, so the first part is true when the view model slot already
            // says changed, or when bit 8 is set and composer.changedInstance reports a different
            // instance. The non-short-circuit | then also checks showNewChatDialog.
            boolean newChatKeys = (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel))
                    | composer.changed(showNewChatDialog);
            Object newChatObject = composer.rememberedValue();
            if (newChatKeys || newChatObject == empty) {
                // The ViewModelAction built with 2 is the new-chat handler passed to
                // CreditsSection and reused by the error row's new-chat button.
                newChatObject = new ViewModelAction((byte) 2, viewModel, showNewChatDialog);
                composer.updateRememberedValue(newChatObject);
            }
            Function0 onNewChat = (Function0) newChatObject;
            SnapshotStateList messages = viewModel.messages;
            MutableState draft = viewModel.draft;
            MutableState errorMessage = viewModel.errorMessage;
            // The count and the request counter are boxed only to serve as restart keys of the
            // launched effect.
            Integer messageCount = messages.size();
            Integer requestCount = scrollRequests.getIntValue();
            // The effect body is keyed on the view model, the derived scroll-button value and the
            // list state. The message count and the request counter act as LaunchedEffect restart
            // keys instead.
            boolean scrollKeys = (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel))
                    | composer.changed(showScrollButton) | composer.changed(listState);
            Object scrollEffect = composer.rememberedValue();
            if (scrollKeys || scrollEffect == empty) {
                scrollEffect = new ScrollToLatestEffect(viewModel, listState, scrollRequests, followState, knownCount, showScrollButton,
                        null);
                composer.updateRememberedValue(scrollEffect);
            }
            // The effect restarts when the message count or scrollRequests changes. Its ScrollToLatestEffect body
            // is rebuilt only when the view model, list state or scroll-button value changes.
            Effects.LaunchedEffect(messageCount, requestCount, (Function2) scrollEffect, composer);
            // The report menu uses three plain remembered values with no keys: the target message,
            // null while no dialog shows; the passage text, starting empty; and the truncate mode,
            // starting at TruncateMode.START.
            Object menuMessageObject = composer.rememberedValue();
            if (menuMessageObject == empty) {
                menuMessageObject = Updater.mutableStateOf(null);
                composer.updateRememberedValue(menuMessageObject);
            }
            MutableState menuMessage = (MutableState) menuMessageObject;
            Object menuTextObject = composer.rememberedValue();
            if (menuTextObject == empty) {
                menuTextObject = Updater.mutableStateOf("");
                composer.updateRememberedValue(menuTextObject);
            }
            MutableState menuText = (MutableState) menuTextObject;
            Object menuModeObject = composer.rememberedValue();
            if (menuModeObject == empty) {
                menuModeObject = Updater.mutableStateOf(TruncateMode.START);
                composer.updateRememberedValue(menuModeObject);
            }
            MutableState menuMode = (MutableState) menuModeObject;
            // The copy action depends on the scope, view model and context. The ReportPassage
            // built with 3 over them is used by the message action below and by the report
            // dialog's confirm button.
            boolean copyKeys = composer.changedInstance(coroutineScope) | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel))
                    | composer.changedInstance(context);
            Object copyObject = composer.rememberedValue();
            if (copyKeys || copyObject == empty) {
                copyObject = new ReportPassage(coroutineScope, viewModel, context, (byte) 3);
                composer.updateRememberedValue(copyObject);
            }
            Function2 copyAction = (Function2) copyObject;
            // The message action is rebuilt only when copyAction changes; a new scope, view model
            // or context reaches it through a rebuilt copyAction, and the three menu holders never
            // change identity.
            boolean copyChanged = composer.changed(copyAction);
            Object messageActionObject = composer.rememberedValue();
            if (copyChanged || messageActionObject == empty) {
                messageActionObject = new ReportAction(copyAction, menuMode, menuText, menuMessage, (byte) 4);
                composer.updateRememberedValue(messageActionObject);
            }
            Function1 onMessageAction = (Function1) messageActionObject;
            FillElement fillSize = Sizes.FillMaxSize;
            // The root column fills the screen with no spacing; the middle region relies on
            // ColumnScope.weight to take the height left over.
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillSize);
            UiNodeFactory factory = ComposeUiNode.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // The node setters are kept in locals because every nested node below reuses them,
            // mostly through Updaters.setCompositeKeyHash, which takes setHash and applyHash
            // together.
            NodeSetter setPolicy = ComposeUiNode.SetMeasurePolicy;
            Updater.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = ComposeUiNode.SetResolvedCompositionLocals;
            Updater.set(setLocals, composer, locals);
            NodeSetter setHash = ComposeUiNode.SetCompositeKeyHash;
            Updater.set(setHash, composer, Integer.valueOf(hashCode));
            NodeInit applyHash = ComposeUiNode.InitNode;
            Updater.init(composer, applyHash);
            NodeSetter setModifier = ComposeUiNode.SetModifier;
            Updater.set(setModifier, composer, materialized);
            // CreditsSection's fourth parameter, onBack, uses slot 0x1c00. Shifting dirty by 6
            // moves onBack's 0x70 flags there: 32 becomes 2048 and 16 becomes 1024. The fromStore
            // and onNewChat slots stay 0, so CreditsSection compares those itself.
            CreditsSection(viewModel, fromStore, onNewChat, onBack, composer,
                    ChatViewModel.stableFlags | viewModelBits | dirty << 6 & 0x1c00);
            ChatStatus status = viewModel.status.getValue();
            String statusText;
            // The status caption is hidden when there is no status, the status has no message, or
            // the message equals the current error text; in that last case the words appear once,
            // in the error row.
            if (status == null || (statusText = status.message()) == null
                    || statusText.equals((String) errorMessage.getValue())) {
                statusText = null;
            }
            EmptyModifier base = EmptyModifier.INSTANCE;
            if (statusText == null) {
                composer.startReplaceGroup(-1193731781);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1193731780);
                // Caption gets an explicit modifier with flags 48 and default mask 4, so only its
                // alignment falls back to null.
                Caption(statusText, Material.padding(base, 16.0F, 8.0F), null, composer, 48, 4);
                composer.end(false);
            }
            FillElement fillWidth;
            // The list size is read directly, so adding the first message switches this region
            // from the intro to the list.
            if (viewModel.messages.isEmpty()) {
                composer.startReplaceGroup(-1193577276);
                // weight gives this box the column height left after the bar, the caption, the
                // error row and the input row.
                Modifier weighted = ColumnScope.weight();
                fillWidth = Sizes.FillMaxWidth;
                Modifier emptyModifier = Material.padding(weighted.then(fillWidth), 24.0F);
                // The box centres the intro column within that space.
                BoxMeasurePolicy centerBox = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false);
                int emptyHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap emptyLocals = composer.getCurrentCompositionLocalMap();
                Modifier emptyMaterialized = ComposedModifierKt.materializeModifier(composer, emptyModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, centerBox);
                Updater.set(setLocals, composer, emptyLocals);
                // Updaters.setCompositeKeyHash bundles the key-hash setter and the init step that
                // the root node applied one at a time.
                Updaters.setCompositeKeyHash(emptyHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, emptyMaterialized);
                HorizontalAlignment centerHorizontally = Alignment.CenterHorizontally;
                // Intro items are centred horizontally with 8 between them.
                ColumnMeasurePolicy introPolicy = ColumnKt.columnMeasurePolicy(new SpacedAligned(8.0F, new AlignmentLambda((byte) 1)), centerHorizontally, composer, 54);
                int introHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap introLocals = composer.getCurrentCompositionLocalMap();
                Modifier introMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, introPolicy);
                Updater.set(setLocals, composer, introLocals);
                Updaters.setCompositeKeyHash(introHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, introMaterialized);
                // VerticalSpacer draws its tinted image 36 high as the first intro item.
                VerticalSpacer(36.0F, composer, 6);
                TextStyleSpec titleStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).titleMedium;
                TextKt.Text("Ask Nimbo 2 anything", null, 0L, 0L, FontWeight.SemiBold, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0,
                        titleStyle, composer, 1572870, 0, 129982);
                // Sizes.widthIn(280.0F) constrains the subtitle's width. Flags 54 with default
                // mask 0 mean the text, modifier and alignment are all supplied.
                Caption("Code, debugging, and technical questions.", Sizes.widthIn(280.0F), new TextAlign(3), composer, 54, 0);
                // Closes the intro column, then the centring box, then the intro's replace group.
                composer.end(true);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1192640456);
                Modifier weighted = ColumnScope.weight();
                fillWidth = Sizes.FillMaxWidth;
                // The list box takes the same weighted height at full width; TopStart is its
                // default alignment, and the scroll button aligns itself separately.
                Modifier listBoxModifier = weighted.then(fillWidth);
                BoxMeasurePolicy topStartBox = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false);
                int listHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap listLocals = composer.getCurrentCompositionLocalMap();
                Modifier listMaterialized = ComposedModifierKt.materializeModifier(composer, listBoxModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, topStartBox);
                Updater.set(setLocals, composer, listLocals);
                Updaters.setCompositeKeyHash(listHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, listMaterialized);
                // The list is padded 16 on every side with 20 between items.
                PaddingValues listPadding = new PaddingValues(16.0F, 16.0F, 16.0F, 16.0F);
                SpacedAligned itemSpacing = new SpacedAligned(20.0F, new AlignmentLambda((byte) 1));
                boolean itemsKeys = (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel))
                        | composer.changed(onMessageAction);
                Object itemsObject = composer.rememberedValue();
                if (itemsKeys || itemsObject == empty) {
                    // MessageListContent defines the lazy items. It needs the view model, the
                    // message action and the scroll-request holder, and is rebuilt when the view
                    // model or the message action changes.
                    itemsObject = new MessageListContent(viewModel, onMessageAction, scrollRequests, (byte) 7);
                    composer.updateRememberedValue(itemsObject);
                }
                LazyDslKt.LazyColumn(fillSize, listState, listPadding, true, itemSpacing, null, null, false, null, (Function1) itemsObject,
                        composer, 28038);
                // Visibility follows the derived showScrollButton value. Enter uses EnterExitTransitionKt.fadeIn(), and
                // exit is a fade built from ComposedModifierKt.spring(0, 400).
                boolean scrollButtonVisible = (Boolean) showScrollButton.getValue();
                EnterTransition enter = EnterExitTransitionKt.fadeIn();
                SpringSpec fadeSpec = ComposedModifierKt.spring(0.0F, 400.0F, null, 5);
                Fade fade = new Fade(fadeSpec);
                TransitionData transition = new TransitionData(fade, null, null, 126);
                ExitTransition exit = new ExitTransition(transition);
                // BoxScope.alignBottomEnd places the button at the bottom end of the list box with
                // 16 padding. Its content launches into coroutineScope to act on listState.
                ComposableSingletons.AnimatedVisibility(scrollButtonVisible, Material.padding(BoxScope.alignBottomEnd(), 16.0F), enter, exit, null,
                        LambdaFactory.rememberComposableLambda(-200485428, new ButtonContent(coroutineScope, listState, (byte) 3), composer), composer, 200064);
                composer.end(true);
                composer.end(false);
            }
            // The error text is read once here and drives both the row and the choice of button
            // inside it.
            String error = (String) errorMessage.getValue();
            if (error == null) {
                composer.startReplaceGroup(-1190060916);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1190060915);
                // fillWidth is assigned on both branches above, which Java requires before this
                // read. The row centres its children vertically with 8 between text and button.
                Modifier errorModifier = Material.padding(fillWidth, 16.0F, 6.0F);
                VerticalAlignment centerVertically = Alignment.CenterVertically;
                RowMeasurePolicy errorPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(8.0F, new AlignmentLambda((byte) 1)), centerVertically, composer, 54);
                int errorHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap errorLocals = composer.getCurrentCompositionLocalMap();
                Modifier errorMaterialized = ComposedModifierKt.materializeModifier(composer, errorModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, errorPolicy);
                Updater.set(setLocals, composer, errorLocals);
                Updaters.setCompositeKeyHash(errorHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, errorMaterialized);
                // A weight of 1 lets the error text take the width left after an optional button.
                LayoutWeightElement errorWeight = new LayoutWeightElement(1.0F, true);
                Object errorSemantics = composer.rememberedValue();
                if (errorSemantics == empty) {
                    // The semantics block has no keys and is created once.
                    errorSemantics = new LiveRegionSemantics((byte) 1);
                    composer.updateRememberedValue(errorSemantics);
                }
                // messageColor picks the colour from the error text itself and opens its own
                // replace group.
                TextKt.Text(error, Semantics.semantics(errorWeight, (Function1) errorSemantics), messageColor(error, composer), 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).bodyMedium, composer, 0, 0, 131064);
                // The buy button appears only for the exact text "No credits left.", a store
                // install and a view model that is not unlimited. A change to that wording where
                // the error is set would hide it.
                if (error.equals("No credits left.") && fromStore && !viewModel.isUnlimited()) {
                    composer.startReplaceGroup(-202587020);
                    boolean buyKeys = composer.changedInstance(context)
                            | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                    Object buyObject = composer.rememberedValue();
                    if (buyKeys || buyObject == empty) {
                        buyObject = new SiteLinkAction(context, viewModel, (byte) 0);
                        composer.updateRememberedValue(buyObject);
                    }
                    Material.TextButton((Function0) buyObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, null, ComposableSingletons.buyCreditsButton, composer, 805306416,
                            508);
                    composer.end(false);
                } else if (!error.equals("This chat is too long. Start a new chat.")
                        && !error.equals("Not enough credits for this chat. Start a new chat.")) {
                    composer.startReplaceGroup(-202078589);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-202281360);
                    // This button reuses onNewChat, so it takes the same path as the new-chat
                    // entry given to the top bar.
                    Material.TextButton(onNewChat, Sizes.heightIn(base, 48.0F, 2), false, null, null, null, ComposableSingletons.newChatButton, composer, 805306416, 508);
                    composer.end(false);
                }
                // Closes the error row node, then its replace group.
                composer.end(true);
                composer.end(false);
            }
            ProvidableLocal colorsLocal = ColorSchemeKt.LocalColorScheme;
            // The divider separates the message area from the input row.
            Providers.HorizontalDivider(null, 0.0F, ((ColorScheme) composer.consume(colorsLocal)).outlineVariant, composer, 0);
            // The input row aligns children to the bottom, so the send button stays level with the
            // last line as the field grows.
            Modifier inputModifier = Material.padding(fillWidth, 12.0F, 8.0F);
            VerticalAlignment bottomAlign = Alignment.Bottom;
            RowMeasurePolicy inputPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(8.0F, new AlignmentLambda((byte) 1)), bottomAlign, composer, 54);
            int inputHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap inputLocals = composer.getCurrentCompositionLocalMap();
            Modifier inputMaterialized = ComposedModifierKt.materializeModifier(composer, inputModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, inputPolicy);
            Updater.set(setLocals, composer, inputLocals);
            Updaters.setCompositeKeyHash(inputHash, composer, setHash, composer, applyHash);
            Updater.set(setModifier, composer, inputMaterialized);
            // The field shows the view model's draft and writes edits back through DraftChange,
            // which is rebuilt when the view model changes.
            String draftText = (String) draft.getValue();
            LayoutWeightElement fieldWeight = new LayoutWeightElement(1.0F, true);
            RoundedCornerShape fieldShape = RoundedCornerShapeKt.RoundedCornerShape(12.0F);
            KeyboardOptions keyboard = new KeyboardOptions(3, 0, 0, 126);
            boolean draftKeys = viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel);
            Object draftObject = composer.rememberedValue();
            if (draftKeys || draftObject == empty) {
                draftObject = new DraftChange(viewModel, (byte) 14);
                composer.updateRememberedValue(draftObject);
            }
            TextFieldKt.OutlinedTextField(draftText, (Function1) draftObject, fieldWeight, false, null, null, ComposableSingletons.messagePlaceholder, null, null, false, null,
                    keyboard, null, false, 5, 0, fieldShape, null, composer, 12582912, 100859904, 5996408);
            boolean streaming = viewModel.isStreaming();
            String currentDraft = (String) draft.getValue();
            // While streaming, the send button stays enabled even with a blank draft. Otherwise a
            // blank draft per StringsKt.isBlank disables it.
            boolean sendEnabled = streaming || !StringsKt.isBlank(currentDraft);
            Modifier sendModifier = Sizes.size(Material.padding(base, 0.0F, 0.0F, 0.0F, 4.0F, 7), 48.0F);
            long container;
            // Two separate replace groups pick the container and content colours. While streaming
            // the button takes the error container colours, otherwise primary and onPrimary.
            if (viewModel.isStreaming()) {
                composer.startReplaceGroup(-823840996);
                container = ((ColorScheme) composer.consume(colorsLocal)).errorContainer;
            } else {
                composer.startReplaceGroup(-823839531);
                container = ((ColorScheme) composer.consume(colorsLocal)).primary;
            }
            composer.end(false);
            long content;
            if (viewModel.isStreaming()) {
                composer.startReplaceGroup(-823836642);
                content = ((ColorScheme) composer.consume(colorsLocal)).onErrorContainer;
            } else {
                composer.startReplaceGroup(-823835113);
                content = ((ColorScheme) composer.consume(colorsLocal)).onPrimary;
            }
            composer.end(false);
            // Disabled colours are surfaceContainerHighest for the container and onSurfaceVariant
            // at half alpha for the icon.
            long disabledContainer = ((ColorScheme) composer.consume(colorsLocal)).surfaceContainerHighest;
            long disabledContent = ColorKt.withAlpha(0.5F, ((ColorScheme) composer.consume(colorsLocal)).onSurfaceVariant);
            // The scheme is read again to reach the default set cached on this instance.
            ColorScheme colors = (ColorScheme) composer.consume(colorsLocal);
            IconButtonColors defaults = colors.defaultIconButtonColorsCached;
            // The default set is built on first use and stored in defaultIconButtonColorsCached on this ColorScheme instance. Later
            // passes reuse it, and a different ColorScheme builds its own.
            if (defaults == null) {
                long defaultContainer = ColorSchemeKt.fromToken(colors, Material.ContainerColor);
                long defaultContent = ColorSchemeKt.fromToken(colors, Material.ContentColor);
                long disabledContainerBase = ColorSchemeKt.fromToken(colors, Material.DisabledContainerColor);
                long defaultDisabledContainer = ColorKt.withAlpha(Material.DisabledContainerOpacity, disabledContainerBase);
                long disabledContentBase = ColorSchemeKt.fromToken(colors, Material.DisabledContentColor);
                long defaultDisabledContent = ColorKt.withAlpha(Material.DisabledContentOpacity, disabledContentBase);
                defaults = new IconButtonColors(defaultContainer, defaultContent, defaultDisabledContainer, defaultDisabledContent);
                colors.defaultIconButtonColorsCached = defaults;
            }
            // Each slot falls back to the cached default only when the colour read from the scheme
            // equals TextSpansKt.UNSPECIFIED_COLOR.
            long finalContainer = container == TextSpansKt.UNSPECIFIED_COLOR ? defaults.containerColor : container;
            // This is the same rule as the line above with the test written the other way round:
            // only the unspecified colour falls back to the default.
            long finalContent = content != TextSpansKt.UNSPECIFIED_COLOR ? content : defaults.contentColor;
            long finalDisabledContainer = disabledContainer == TextSpansKt.UNSPECIFIED_COLOR ? defaults.disabledContainerColor : disabledContainer;
            long finalDisabledContent = disabledContent == TextSpansKt.UNSPECIFIED_COLOR ? defaults.disabledContentColor : disabledContent;
            IconButtonColors sendColors = new IconButtonColors(finalContainer, finalContent, finalDisabledContainer, finalDisabledContent);
            boolean sendKeys = viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel);
            Object sendObject = composer.rememberedValue();
            if (sendKeys || sendObject == empty) {
                // The send handler gets scrollRequests as well as the view model, and is rebuilt
                // only when the view model changes.
                sendObject = new MessageAction(viewModel, scrollRequests, (byte) 16);
                composer.updateRememberedValue(sendObject);
            }
            Function0 onSend = (Function0) sendObject;
            // The icon content comes from an InlineContent built on the view model with 11.
            // FilledIconButton receives the colours, modifier and enabled flag worked out above.
            IconButtonKt.FilledIconButton(1572912, LambdaFactory.rememberComposableLambda(-1181903540, new InlineContent(viewModel, (byte) 11), composer), onSend, composer, sendColors,
                    sendModifier, null, sendEnabled);
            // Closes the input row and then the root column; the dialogs below are emitted after
            // the column, outside its layout.
            composer.end(true);
            composer.end(true);
            // The new-chat dialog shows while this flag is true. The FlagSetter handler built with 15 is
            // its dismiss action.
            if ((Boolean) showNewChatDialog.getValue()) {
                composer.startReplaceGroup(-580364417);
                boolean dialogChanged = composer.changed(showNewChatDialog);
                Object dismissObject = composer.rememberedValue();
                if (dialogChanged || dismissObject == empty) {
                    // The dismiss handler is rebuilt whenever the dialog's state object changes.
                    dismissObject = new FlagSetter(showNewChatDialog, (byte) 15);
                    composer.updateRememberedValue(dismissObject);
                }
                // Confirm runs ConfirmButton built with 1 on the view model and the dialog flag,
                // dismiss uses DismissButton built with 2, and the title and text come from fixed
                // singletons.
                AlertDialogKt.AlertDialog((Function0) dismissObject, LambdaFactory.rememberComposableLambda(-1429772825, new ConfirmButton((byte) 1, viewModel, showNewChatDialog), composer),
                        null, LambdaFactory.rememberComposableLambda(958791205, new DismissButton(showNewChatDialog, (byte) 2), composer), ComposableSingletons.newChatTitle, ComposableSingletons.newChatText, null, 0L,
                        0L, 0L, 0L, null, composer, 1772592);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-579888722);
                composer.end(false);
            }
            // The report dialog shows for the message stored in menuMessage and goes away once
            // that value returns to null.
            ChatMessage menuTarget = (ChatMessage) menuMessage.getValue();
            if (menuTarget == null) {
                composer.startReplaceGroup(-579792809);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-579792808);
                Object dismissMenu = composer.rememberedValue();
                // No keys are needed because menuMessage is the same remembered holder for as long
                // as this call site lives.
                if (dismissMenu == empty) {
                    dismissMenu = new FlagSetter(menuMessage, (byte) 16);
                    composer.updateRememberedValue(dismissMenu);
                }
                // The confirm button gets copyAction, the target message, the passage text and the
                // menu holder. The dialog body is a ReportPassage built with 0 over the message,
                // mode and text.
                AlertDialogKt.AlertDialog((Function0) dismissMenu, LambdaFactory.rememberComposableLambda(-144137994, new ReportConfirmButton(copyAction, menuTarget, menuText, menuMessage), composer),
                        null, LambdaFactory.rememberComposableLambda(-1467316940, new DismissButton(menuMessage, (byte) 3), composer), ComposableSingletons.reportTitle,
                        LambdaFactory.rememberComposableLambda(842881937, new ReportPassage(menuTarget, menuMode, menuText, (byte) 0), composer), null, 0L, 0L, 0L,
                        0L, null, composer, 1772598);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object keeps the view model, onBack and changed bits.
            scope.updateScope = new ScreenRestart(viewModel, onBack, changed, (byte) 0);
        }
    }

    /**
     * A text button that copies text and sets a copied flag, which a launched effect later resets.
     * Bits 2, 4 and 8 of defaultMask mark an omitted modifier, padding and style; the defaults are
     * EmptyModifier.INSTANCE, zero padding and the theme's bodyMedium.
     */
    public static final void CopyButton(String text, Modifier modifier, PaddingValues padding, TextStyleSpec style, UiComposer composer, int changed,
            int defaultMask) {
        composer.startRestartGroup(2100818267);
        int dirty = (composer.changed(text) ? 4 : 2) | changed;
        int modifierDefault = defaultMask & 2;
        Modifier actualModifier = modifier;
        // An omitted modifier marks its slot 0x30 without comparing, since its default is a fixed
        // object.
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        int paddingDefault = defaultMask & 4;
        PaddingValues actualPadding = padding;
        if (paddingDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(padding) ? 256 : 128;
        }
        int styleBits;
        TextStyleSpec actualStyle = style;
        // The style is compared only when supplied; a defaulted style records 1024, the unchanged
        // value.
        if ((defaultMask & 8) == 0) {
            styleBits = composer.changed(style) ? 2048 : 1024;
        } else {
            styleBits = 1024;
        }
        int allDirty = dirty | styleBits;
        // 0x493 selects bit 1 and the low bit of each of the four slots. When every slot says
        // unchanged, the sum is 2 | 16 | 128 | 1024 = 1170 and the body may be skipped.
        if (composer.shouldExecute(allDirty & 1, (allDirty & 0x493) != 1170)) {
            composer.startDefaults();
            // With bit 1 of changed set and defaults still valid, the default expressions are not
            // evaluated again; the style slot is still cleared so that a defaulted style is not
            // treated as a compared argument.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaultMask & 8) != 0) {
                    allDirty &= ~0x1c00;
                }
            } else {
                if (modifierDefault != 0) {
                    actualModifier = EmptyModifier.INSTANCE;
                }
                if (paddingDefault != 0) {
                    actualPadding = new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F);
                }
                if ((defaultMask & 8) != 0) {
                    // The default style comes from TypeScaleLocal.CURRENT, and its slot bits are
                    // cleared because it was never compared.
                    actualStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).bodyMedium;
                    allDirty &= ~0x1c00;
                }
            }
            composer.endDefaults();
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            boolean textChanged = (allDirty & 0xe) == 4;
            Object copiedObject = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (textChanged || copiedObject == empty) {
                // A fresh false flag is created whenever text changes, so a different text never
                // shows the copied state left from the previous one.
                copiedObject = Updater.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(copiedObject);
            }
            MutableState copied = (MutableState) copiedObject;
            Boolean copiedValue = (Boolean) copied.getValue();
            boolean copiedChanged = composer.changed(copied);
            Object resetObject = composer.rememberedValue();
            if (copiedChanged || resetObject == empty) {
                // The reset effect is keyed on the current flag value, so each change of that
                // value restarts it; the effect body is rebuilt when the flag holder is replaced.
                resetObject = new CopiedResetEffect(copied, null, (byte) 5);
                composer.updateRememberedValue(resetObject);
            }
            Effects.LaunchedEffect((Function2) resetObject, composer, copiedValue);
            // The click handler depends on the context, the text slot and the flag holder; the
            // AccountAction built with 0 carries all three.
            boolean clickKeys = composer.changedInstance(context) | ((allDirty & 0xe) == 4) | composer.changed(copied);
            Object clickObject = composer.rememberedValue();
            if (clickKeys || clickObject == empty) {
                clickObject = new AccountAction(context, text, copied, (byte) 0);
                composer.updateRememberedValue(clickObject);
            }
            Function0 onCopy = (Function0) clickObject;
            // The button gets 48 as its size through Sizes.heightIn; its semantics are rebuilt whenever
            // copied changes.
            Modifier sizedModifier = Sizes.heightIn(actualModifier, 48.0F, 2);
            boolean semanticsChanged = composer.changed(copied);
            Object semanticsObject = composer.rememberedValue();
            if (semanticsChanged || semanticsObject == empty) {
                semanticsObject = new StateAction(copied, (byte) 5);
                composer.updateRememberedValue(semanticsObject);
            }
            // allDirty << 15 & 0x1c00000 moves padding's slot 0x380 into Material.TextButton's
            // slot for its sixth argument, where actualPadding is passed: 256 becomes 0x800000 and
            // 128 becomes 0x400000.
            Material.TextButton(onCopy, Semantics.semantics(sizedModifier, (Function1) semanticsObject), false, null, null, actualPadding,
                    LambdaFactory.rememberComposableLambda(1889168382, new ButtonContent(actualStyle, copied, (byte) 2), composer), composer,
                    allDirty << 15 & 0x1c00000 | 0x30000000, 380);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object stores the resolved modifier, padding and style together with the
            // original defaultMask, so a re-run resolves defaults the same way.
            scope.updateScope = new CopyButtonRestart(text, actualModifier, actualPadding, actualStyle, changed, defaultMask);
        }
    }

    /**
     * Account deletion page: a back button, a heading and explanation, a button opening the
     * deletion form, and a column with buttons to mail support or sign out. Link failures are kept
     * in saved state and shown in the error colour under the buttons. The system back gesture and
     * the back button both call onClose.
     */
    public static final void DeleteAccountSection(ChatViewModel viewModel, Function0 onSignOut, Function0 onClose, UiComposer composer,
            int changed) {
        composer.startRestartGroup(1129659729);
        // Slots are view model 0xe, onSignOut 0x70 and onClose 0x380. All unchanged gives 2 | 16 |
        // 128 = 146, which the skip test compares with dirty & 0x93.
        int dirty = changed | (((changed & 8) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 4 : 2)
                | (composer.changedInstance(onSignOut) ? 32 : 16) | (composer.changedInstance(onClose) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            int shifted = dirty >> 3;
            // shifted & 0x70 carries onClose's flags: 256 or 128 shifted right by 3 become 32 or
            // 16, the second-parameter slot of Effects.BackHandler, which receives onClose.
            Effects.BackHandler(false, onClose, composer, shifted & 0x70, 1);
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            // A missing session or a missing email both become "", so the mail action always
            // receives a non-null string.
            AuthSession session = viewModel.getSession();
            String email;
            if (session != null) {
                email = session.getEmail();
            } else {
                email = null;
            }
            if (email == null) {
                email = "";
            }
            Object[] errorKeys = new Object[0];
            Object errorFactory = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (errorFactory == empty) {
                errorFactory = new SavedStateFactory((byte) 20);
                composer.updateRememberedValue(errorFactory);
            }
            // linkError starts from the factory built with 20 and is restored after activity
            // recreation, so a link error stays visible.
            MutableState linkError = (MutableState) Saveables.rememberSaveable(errorKeys, (Function0) errorFactory, composer);
            // The page scrolls with 24 padding and 16 between its items.
            Modifier pageModifier = Material.padding(Material.scroll(Sizes.FillMaxSize, Material.rememberScrollState(composer), true), 24.0F);
            SpacedAligned pageSpacing = new SpacedAligned(16.0F, new AlignmentLambda((byte) 1));
            HorizontalAlignment start = Alignment.Start;
            ColumnMeasurePolicy pagePolicy = ColumnKt.columnMeasurePolicy(pageSpacing, start, composer, 6);
            int pageHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap pageLocals = composer.getCurrentCompositionLocalMap();
            Modifier pageMaterialized = ComposedModifierKt.materializeModifier(composer, pageModifier);
            UiNodeFactory factory = ComposeUiNode.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = ComposeUiNode.SetMeasurePolicy;
            Updater.set(setPolicy, composer, pagePolicy);
            NodeSetter setLocals = ComposeUiNode.SetResolvedCompositionLocals;
            Updater.set(setLocals, composer, pageLocals);
            NodeSetter setHash = ComposeUiNode.SetCompositeKeyHash;
            Updater.set(setHash, composer, Integer.valueOf(pageHash));
            NodeInit applyHash = ComposeUiNode.InitNode;
            Updater.init(composer, applyHash);
            NodeSetter setModifier = ComposeUiNode.SetModifier;
            Updater.set(setModifier, composer, pageMaterialized);
            EmptyModifier base = EmptyModifier.INSTANCE;
            // dirty >> 6 & 0xe brings onClose's 256 or 128 down to 4 or 2, the first-argument slot
            // where onClose is passed.
            Material.TextButton(onClose, Sizes.heightIn(base, 48.0F, 2), false, null, null, new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F), ComposableSingletons.deleteAccountBack, composer,
                    dirty >> 6 & 0xe | 0x30c00030, 380);
            TextStyleSpec headerStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).headlineSmall;
            TextKt.Text("Delete your account", null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, headerStyle,
                    composer, 1572870, 0, 131006);
            TextKt.Text("Sign in on the Nimbo website to request deletion of your account and its data.", null, 0L, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            boolean formKeys = composer.changedInstance(context) | composer.changed(linkError);
            Object formObject = composer.rememberedValue();
            if (formKeys || formObject == empty) {
                // The PageLinkAction built with 0 opens the deletion form and reports failures
                // through linkError; it is rebuilt when the context or the state holder changes.
                formObject = new PageLinkAction(context, linkError, (byte) 0);
                composer.updateRememberedValue(formObject);
            }
            // Flags 54 mark label and enabled as fixed, and mask 4 defaults loading to false.
            LabeledButton("Open deletion form", true, false, (Function0) formObject, composer, 54, 4);
            // The two secondary buttons stack with no space between them.
            ColumnMeasurePolicy buttonsPolicy = ColumnKt.columnMeasurePolicy(new SpacedAligned(0.0F, new AlignmentLambda((byte) 1)), start, composer, 6);
            int buttonsHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonsMaterialized = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, buttonsPolicy);
            Updater.set(setLocals, composer, buttonsLocals);
            Updaters.setCompositeKeyHash(buttonsHash, composer, setHash, composer, applyHash);
            Updater.set(setModifier, composer, buttonsMaterialized);
            boolean mailKeys = composer.changedInstance(context) | composer.changed(linkError) | composer.changed(email);
            Object mailObject = composer.rememberedValue();
            if (mailKeys || mailObject == empty) {
                // The mail action also keys on email, so a session with a different address
                // rebuilds it.
                mailObject = new AccountAction(context, email, linkError, (byte) 1);
                composer.updateRememberedValue(mailObject);
            }
            Material.TextButton((Function0) mailObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F), ComposableSingletons.emailSupportButton,
                    composer, 817889328, 380);
            // shifted & 0xe is (dirty >> 3) & 0xe, turning onSignOut's 32 or 16 into 4 or 2 for
            // the first argument.
            Material.TextButton(onSignOut, Sizes.heightIn(base, 48.0F, 2), false, null, null, new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F), ComposableSingletons.deleteAccountSignOut,
                    composer, shifted & 0xe | 0x30c00030, 380);
            composer.end(true);
            // Read after the buttons so the error appears below them; DescriptionSemantics built
            // with 29 is created once.
            String errorText = (String) linkError.getValue();
            if (errorText == null) {
                composer.startReplaceGroup(-567467970);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-567467969);
                Object errorSemantics = composer.rememberedValue();
                if (errorSemantics == empty) {
                    errorSemantics = new DescriptionSemantics((byte) 29);
                    composer.updateRememberedValue(errorSemantics);
                }
                TextKt.Text(errorText, Semantics.semantics(base, (Function1) errorSemantics), ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).error, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262136);
                composer.end(false);
            }
            // Closes the page column.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new DeleteAccountRestart(viewModel, onSignOut, onClose, changed);
        }
    }

    /**
     * The top bar with the title and a menu button labelled with the credits. Its dropdown runs
     * TopBarMenu actions, and the account dialog shows while showAccountDialog is true.
     */
    public static final void CreditsSection(ChatViewModel viewModel, boolean fromStore, Function0 onNewChat, Function1 onBack,
            UiComposer composer, int changed) {
        composer.startRestartGroup(-1664863769);
        int dirty;
        // Each parameter is compared only when its slot in changed is zero; a caller that already
        // knows the state puts bits there and the comparison is left out. ChatScreen fills the
        // view model and onBack slots this way.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(fromStore) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onNewChat) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onBack) ? 2048 : 1024;
        }
        // Same skip test as CopyButton: 1170 is the four unchanged values 2, 16, 128 and 1024
        // added together.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            Object menuObject = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (menuObject == empty) {
                // menuOpen is plain remembered state, so the dropdown is closed after recreation,
                // while showAccountDialog below is saved and restored.
                menuObject = Updater.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(menuObject);
            }
            MutableState menuOpen = (MutableState) menuObject;
            Object[] dialogKeys = new Object[0];
            Object dialogFactory = composer.rememberedValue();
            if (dialogFactory == empty) {
                dialogFactory = new SavedStateFactory((byte) 29);
                composer.updateRememberedValue(dialogFactory);
            }
            MutableState showAccountDialog = (MutableState) Saveables.rememberSaveable(dialogKeys, (Function0) dialogFactory, composer);
            boolean unlimited = viewModel.isUnlimited();
            MutableState credits = viewModel.credits;
            // Label rules: an unlimited view model shows "Unlimited"; no credit value yet shows
            // "Account"; ChatHelpers.showsUnlimited can still keep "Unlimited"; otherwise the
            // amount is shown.
            String creditsLabel = "Unlimited";
            if (!unlimited) {
                if ((Double) credits.getValue() != null) {
                    Double value = (Double) credits.getValue();
                    double amount = value;
                    if (!ChatHelpers.showsUnlimited(value, viewModel.planActive.getValue())) {
                        // NaN, both infinities and both zeros become 0.0 before
                        // BigDecimal.valueOf, which throws on NaN or infinity. Rounding DOWN cuts
                        // toward zero at two decimals: 12.349 gives "12.34 credits" and 0.009
                        // gives "0.00 credits".
                        creditsLabel = BigDecimal.valueOf(!(Math.abs(amount) <= Double.MAX_VALUE) || amount == 0.0 ? 0.0
                                : amount).setScale(2, RoundingMode.DOWN).toPlainString() + " credits";
                    }
                } else {
                    creditsLabel = "Account";
                }
            }
            FillElement fillWidth = Sizes.FillMaxWidth;
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
            int columnHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
            UiNodeFactory factory = ComposeUiNode.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = ComposeUiNode.SetMeasurePolicy;
            Updater.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = ComposeUiNode.SetResolvedCompositionLocals;
            Updater.set(setLocals, composer, columnLocals);
            NodeSetter setHash = ComposeUiNode.SetCompositeKeyHash;
            Updater.set(setHash, composer, Integer.valueOf(columnHash));
            NodeInit applyHash = ComposeUiNode.InitNode;
            Updater.init(composer, applyHash);
            NodeSetter setModifier = ComposeUiNode.SetModifier;
            Updater.set(setModifier, composer, columnMaterialized);
            // The bar is at least 52 high and full width, with Material.padding receiving 16, 0, 4
            // and 0.
            Modifier barModifier = Material.padding(Sizes.heightIn(fillWidth, 52.0F, 2), 16.0F, 0.0F, 4.0F, 0.0F, 10);
            VerticalAlignment centerVertically = Alignment.CenterVertically;
            RowMeasurePolicy barPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48);
            int barHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap barLocals = composer.getCurrentCompositionLocalMap();
            Modifier barMaterialized = ComposedModifierKt.materializeModifier(composer, barModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, barPolicy);
            Updater.set(setLocals, composer, barLocals);
            Updaters.setCompositeKeyHash(barHash, composer, setHash, composer, applyHash);
            Updater.set(setModifier, composer, barMaterialized);
            // The tinted image sits first in the bar at height 20.
            VerticalSpacer(20.0F, composer, 6);
            EmptyModifier base = EmptyModifier.INSTANCE;
            // The title takes weight 1, which pushes the menu box to the end of the row.
            Modifier titleModifier = Material.padding(base, 8.0F, 0.0F, 0.0F, 0.0F, 14).then(new LayoutWeightElement(1.0F, true));
            TextStyleSpec titleStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).titleMedium;
            TextKt.Text("Nimbo 2", titleModifier, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer,
                    1572870, 24960, 110524);
            // The box wraps both the button and the dropdown, so the menu is placed relative to
            // the button.
            BoxMeasurePolicy menuBox = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false);
            int menuHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap menuLocals = composer.getCurrentCompositionLocalMap();
            Modifier menuMaterialized = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, menuBox);
            Updater.set(setLocals, composer, menuLocals);
            Updaters.setCompositeKeyHash(menuHash, composer, setHash, composer, applyHash);
            Updater.set(setModifier, composer, menuMaterialized);
            Object openObject = composer.rememberedValue();
            if (openObject == empty) {
                // FlagSetter objects built with 6 and 7 open and close the menu; both are created
                // once because menuOpen never changes identity.
                openObject = new FlagSetter(menuOpen, (byte) 6);
                composer.updateRememberedValue(openObject);
            }
            Function0 openMenu = (Function0) openObject;
            Modifier menuButtonModifier = Sizes.heightIn(base, 48.0F, 2);
            Object menuSemantics = composer.rememberedValue();
            if (menuSemantics == empty) {
                menuSemantics = new DescriptionSemantics((byte) 28);
                composer.updateRememberedValue(menuSemantics);
            }
            // The button content is built from the view model and creditsLabel;
            // DescriptionSemantics built with 28 is created once for it.
            Material.TextButton(openMenu, Semantics.semantics(menuButtonModifier, (Function1) menuSemantics), false, null, null, null,
                    LambdaFactory.rememberComposableLambda(-1145396732, new ButtonContent(viewModel, creditsLabel, (byte) 1), composer), composer, 805306374, 508);
            boolean expanded = (Boolean) menuOpen.getValue();
            Object closeObject = composer.rememberedValue();
            if (closeObject == empty) {
                closeObject = new FlagSetter(menuOpen, (byte) 7);
                composer.updateRememberedValue(closeObject);
            }
            // TopBarMenu receives everything its entries use, including showAccountDialog to open
            // the account dialog and menuOpen to close the menu.
            DropdownMenuKt.DropdownMenu(expanded, (Function0) closeObject, null, null, null, null, 0L, 0.0F,
                    LambdaFactory.rememberComposableLambda(374684268, new TopBarMenu(viewModel, fromStore, context, onNewChat, onBack, showAccountDialog,
                            menuOpen), composer),
                    composer, 48);
            // Closes the menu box and the bar row; the divider then goes under the bar inside the
            // column, which the following end closes.
            composer.end(true);
            composer.end(true);
            Providers.HorizontalDivider(null, 0.0F, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).outlineVariant, composer, 0);
            composer.end(true);
            if ((Boolean) showAccountDialog.getValue()) {
                composer.startReplaceGroup(329683888);
                AuthSession session = viewModel.getSession();
                String accountNumber;
                if (session != null) {
                    accountNumber = session.accountNumber;
                } else {
                    accountNumber = null;
                }
                // A null and an empty account number both count as missing, and SignOutDialogText
                // picks its text from that flag.
                boolean noAccountNumber = accountNumber == null || accountNumber.length() == 0;
                boolean dialogChanged = composer.changed(showAccountDialog);
                Object dismissObject = composer.rememberedValue();
                if (dialogChanged || dismissObject == empty) {
                    dismissObject = new FlagSetter(showAccountDialog, (byte) 8);
                    composer.updateRememberedValue(dismissObject);
                }
                // Confirm runs ConfirmButton built with 0 on the view model and the dialog flag;
                // dismiss uses DismissButton built with 1.
                AlertDialogKt.AlertDialog((Function0) dismissObject, LambdaFactory.rememberComposableLambda(1639630714, new ConfirmButton((byte) 0, viewModel, showAccountDialog), composer),
                        null, LambdaFactory.rememberComposableLambda(-202845000, new DismissButton(showAccountDialog, (byte) 1), composer), ComposableSingletons.signOutTitle,
                        LambdaFactory.rememberComposableLambda(-819074923, new SignOutDialogText(noAccountNumber), composer), null, 0L, 0L, 0L, 0L, null, composer,
                        1772592);
                composer.end(false);
            } else {
                composer.startReplaceGroup(330401755);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object receives method references over onNewChat and onBack rather than
            // the objects themselves.
            scope.updateScope = new RenderAction(viewModel, fromStore, onNewChat::invoke, onBack::invoke, changed);
        }
    }

    /**
     * Stores the flag as a boxed Boolean, the form that isOn casts back.
     */
    public static final void setFlag(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /**
     * Shows the open-source licence text: a bar with a back button and title, a divider, then a
     * centred spinner until the text has loaded and a scrolled monospace block afterwards. Loading
     * runs in a launched effect keyed on the context.
     */
    public static final void LicencesSection(Function0 onBack, UiComposer composer, int changed) {
        composer.startRestartGroup(-1283818243);
        int dirty = changed | (composer.changedInstance(onBack) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // dirty << 3 & 0x70 lifts onBack's flags from 4 or 2 to 32 or 16, the second-parameter
            // slot of Effects.BackHandler, where onBack is passed.
            Effects.BackHandler(false, onBack, composer, dirty << 3 & 0x70, 1);
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            // Using the application context when one exists means the loader and the effect key
            // follow the application context rather than an activity context.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            boolean contextChanged = composer.changedInstance(context);
            Object loaderObject = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (contextChanged || loaderObject == empty) {
                // LicenceLoader is rebuilt only when that context object changes.
                loaderObject = new LicenceLoader(context, null, (byte) 8);
                composer.updateRememberedValue(loaderObject);
            }
            Function2 loader = (Function2) loaderObject;
            Object textObject = composer.rememberedValue();
            if (textObject == empty) {
                // null means the text is not loaded yet and selects the spinner branch.
                textObject = Updater.mutableStateOf(null);
                composer.updateRememberedValue(textObject);
            }
            MutableState licenceText = (MutableState) textObject;
            boolean loaderChanged = composer.changedInstance(loader);
            Object loadEffect = composer.rememberedValue();
            if (loaderChanged || loadEffect == empty) {
                // The effect body holds the loader and the text state; it is rebuilt when the
                // loader changes and relaunched when the context key changes.
                loadEffect = new LicenceLoadEffect(loader, licenceText, null, (byte) 1);
                composer.updateRememberedValue(loadEffect);
            }
            Effects.LaunchedEffect((Function2) loadEffect, composer, context);
            FillElement fillSize = Sizes.FillMaxSize;
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
            int columnHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, fillSize);
            UiNodeFactory factory = ComposeUiNode.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = ComposeUiNode.SetMeasurePolicy;
            Updater.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = ComposeUiNode.SetResolvedCompositionLocals;
            Updater.set(setLocals, composer, columnLocals);
            NodeSetter setHash = ComposeUiNode.SetCompositeKeyHash;
            Updater.set(setHash, composer, Integer.valueOf(columnHash));
            NodeInit applyHash = ComposeUiNode.InitNode;
            Updater.init(composer, applyHash);
            NodeSetter setModifier = ComposeUiNode.SetModifier;
            Updater.set(setModifier, composer, columnMaterialized);
            FillElement fillWidth = Sizes.FillMaxWidth;
            // The bar is at least 52 high and full width, with 8 between the back button and the
            // title.
            Modifier barModifier = Material.padding(Sizes.heightIn(fillWidth, 52.0F, 2), 8.0F, 0.0F, 2);
            VerticalAlignment centerVertically = Alignment.CenterVertically;
            RowMeasurePolicy barPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(8.0F, new AlignmentLambda((byte) 1)), centerVertically, composer, 54);
            int barHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap barLocals = composer.getCurrentCompositionLocalMap();
            Modifier barMaterialized = ComposedModifierKt.materializeModifier(composer, barModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, barPolicy);
            Updater.set(setLocals, composer, barLocals);
            Updaters.setCompositeKeyHash(barHash, composer, setHash, composer, applyHash);
            Updater.set(setModifier, composer, barMaterialized);
            EmptyModifier base = EmptyModifier.INSTANCE;
            // dirty & 0xe leaves onBack's flags in place, since onBack is also this Material.TextButton's first
            // argument.
            Material.TextButton(onBack, Sizes.heightIn(base, 48.0F, 2), false, null, null, null, ComposableSingletons.licencesBack, composer, 0x30000030 | dirty & 0xe,
                    508);
            TextStyleSpec titleStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).titleMedium;
            TextKt.Text("Open-source licences", null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 2, false, 1, 0, titleStyle,
                    composer, 1572870, 24960, 110526);
            composer.end(true);
            ProvidableLocal colorsLocal = ColorSchemeKt.LocalColorScheme;
            Providers.HorizontalDivider(null, 0.0F, ((ColorScheme) composer.consume(colorsLocal)).outlineVariant, composer, 0);
            String text = (String) licenceText.getValue();
            // Until loading sets a value, a 24-wide spinner is centred in the remaining height.
            if (text == null) {
                composer.startReplaceGroup(-689409202);
                Modifier boxModifier = ColumnScope.weight().then(fillWidth);
                BoxMeasurePolicy centerBox = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false);
                int boxHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, centerBox);
                Updater.set(setLocals, composer, boxLocals);
                Updaters.setCompositeKeyHash(boxHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, boxMaterialized);
                ProgressIndicatorKt.CircularProgressIndicator(Sizes.size(base, 24.0F), ((ColorScheme) composer.consume(colorsLocal)).primary, 2.0F, 0L, 0, 0.0F, composer, 390);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-689061444);
                // Loaded text takes the remaining height and scrolls inside 16 padding, at 12 sp
                // with 18 sp line height.
                Modifier textModifier = Material.padding(Material.scroll(ColumnScope.weight(), Material.rememberScrollState(composer), true), 16.0F);
                long fontSize = Updater.sp(12);
                long lineHeight = Updater.sp(18);
                TextKt.Text(text, textModifier, 0L, fontSize, null, FontFamily.Monospace, 0L, null, lineHeight, 0, false, 0, 0, null,
                        composer, 24576, 48, 259948);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PageRestart(onBack, changed, (byte) 1);
        }
    }

    /**
     * Draws one chat message. A user message is an end-aligned selectable box. Any other message
     * with empty text shows a replying row with a spinner; otherwise it shows a non-selectable
     * header, the selectable body, an optional cut-off notice with a button, and, unless
     * reportedCount is true, a row with copy and report controls.
     */
    public static final void MessageBubble(ChatMessage message, boolean reportedCount, Function1 onRetry, Function0 onReport,
            UiComposer composer, int changed) {
        VerticalAlignment centerVertically = Alignment.CenterVertically;
        composer.startRestartGroup(-1873084590);
        // Slots are message 0xe, reportedCount 0x70, onRetry 0x380 and onReport 0x1c00; the skip
        // test is the same 0x493 mask against 1170.
        int dirty = changed | (composer.changed(message) ? 4 : 2) | (composer.changed(reportedCount) ? 32 : 16)
                | (composer.changedInstance(onRetry) ? 256 : 128) | (composer.changedInstance(onReport) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // Only the exact role "user" takes the end-aligned path; any other role is drawn as a
            // reply.
            if (Intrinsics.areEqual(message.role, "user")) {
                composer.startReplaceGroup(-442987385);
                FillElement fillWidth = Sizes.FillMaxWidth;
                BoxMeasurePolicy endBox = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.CenterEnd, false);
                int boxHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, fillWidth);
                UiNodeFactory factory = ComposeUiNode.Constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(ComposeUiNode.SetMeasurePolicy, composer, endBox);
                Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, boxLocals);
                Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, Integer.valueOf(boxHash));
                Updater.init(composer, ComposeUiNode.InitNode);
                Updater.set(ComposeUiNode.SetModifier, composer, boxMaterialized);
                SelectionContainerKt.SelectionContainer(null, LambdaFactory.rememberComposableLambda(-1902584653, new MessageContent(message, (byte) 0), composer), composer, 48);
                composer.end(true);
                composer.end(false);
            } else {
                int length = message.text.length();
                EmptyModifier base = EmptyModifier.INSTANCE;
                EmptyMarker empty = ComposerCompanion.Empty;
                // Empty text on a reply is drawn as a reply still being written, a spinner with a
                // caption, instead of an empty bubble.
                if (length == 0) {
                    composer.startReplaceGroup(-442965007);
                    Object semanticsObject = composer.rememberedValue();
                    if (semanticsObject == empty) {
                        // Created once with no keys.
                        semanticsObject = new LiveRegionSemantics((byte) 5);
                        composer.updateRememberedValue(semanticsObject);
                    }
                    Function1 semantics = (Function1) semanticsObject;
                    SemanticsElement mergedModifier = new SemanticsElement(semantics, true);
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(8.0F, new AlignmentLambda((byte) 1)), centerVertically, composer, 54);
                    int rowHash = Long.hashCode(composer.compositeKeyHash);
                    LocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, mergedModifier);
                    UiNodeFactory factory = ComposeUiNode.Constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(ComposeUiNode.SetMeasurePolicy, composer, rowPolicy);
                    Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, rowLocals);
                    Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, Integer.valueOf(rowHash));
                    Updater.init(composer, ComposeUiNode.InitNode);
                    Updater.set(ComposeUiNode.SetModifier, composer, rowMaterialized);
                    // VerticalSpacer here draws the tinted image 14 high before the spinner.
                    VerticalSpacer(14.0F, composer, 6);
                    ProgressIndicatorKt.CircularProgressIndicator(Sizes.size(base, 14.0F), ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).primary, 1.75F, 0L, 0, 0.0F, composer, 390);
                    // Caption mask 6 defaults both the modifier and the alignment.
                    Caption("Nimbo 2 is replying\u2026", null, null, composer, 6, 6);
                    composer.end(true);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-442941071);
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
                    int columnHash = Long.hashCode(composer.compositeKeyHash);
                    LocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                    UiNodeFactory factory = ComposeUiNode.Constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = ComposeUiNode.SetMeasurePolicy;
                    Updater.set(setPolicy, composer, columnPolicy);
                    NodeSetter setLocals = ComposeUiNode.SetResolvedCompositionLocals;
                    Updater.set(setLocals, composer, columnLocals);
                    NodeSetter setHash = ComposeUiNode.SetCompositeKeyHash;
                    Updater.set(setHash, composer, Integer.valueOf(columnHash));
                    NodeInit applyHash = ComposeUiNode.InitNode;
                    Updater.init(composer, applyHash);
                    NodeSetter setModifier = ComposeUiNode.SetModifier;
                    Updater.set(setModifier, composer, columnMaterialized);
                    // The reply header sits in DisableSelection, so selecting and copying the body
                    // leaves it out.
                    SelectionContainerKt.DisableSelection(ComposableSingletons.replyHeader, composer, 6);
                    SelectionContainerKt.SelectionContainer(null, LambdaFactory.rememberComposableLambda(827225644, new MessageContent(message, (byte) 1), composer), composer, 48);
                    if (message.truncated) {
                        composer.startReplaceGroup(-996287534);
                        // Material.padding receives 0, 4, 0 and 0 for the notice row.
                        Modifier noticeModifier = Material.padding(base, 0.0F, 4.0F, 0.0F, 0.0F, 13);
                        RowMeasurePolicy noticePolicy = RowKt.rowMeasurePolicy(new SpacedAligned(8.0F, new AlignmentLambda((byte) 1)), centerVertically, composer, 54);
                        int noticeHash = Long.hashCode(composer.compositeKeyHash);
                        LocalMap noticeLocals = composer.getCurrentCompositionLocalMap();
                        Modifier noticeMaterialized = ComposedModifierKt.materializeModifier(composer, noticeModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setPolicy, composer, noticePolicy);
                        Updater.set(setLocals, composer, noticeLocals);
                        Updaters.setCompositeKeyHash(noticeHash, composer, setHash, composer, applyHash);
                        Updater.set(setModifier, composer, noticeMaterialized);
                        TextKt.Text("Answer was cut off", null, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).error, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).labelMedium, composer, 6, 0, 131066);
                        // The button under the notice needs reportedCount false and a non-null
                        // onReport, and runs onReport.
                        if (!reportedCount && onReport != null) {
                            composer.startReplaceGroup(1458545721);
                            // dirty >> 9 & 0xe moves onReport's flags from 2048 or 1024 down to 4
                            // or 2. That is the first-argument slot of Material.TextButton, which is where
                            // onReport is passed.
                            Material.TextButton(onReport, Sizes.heightIn(base, 48.0F, 2), false, null, null, new PaddingValues(8.0F, 0.0F, 8.0F, 0.0F),
                                    ComposableSingletons.retryButton, composer, dirty >> 9 & 0xe | 0x30c00030, 380);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(1458977210);
                            composer.end(false);
                        }
                        composer.end(true);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-995436615);
                        composer.end(false);
                    }
                    // When reportedCount is true the whole actions row, copy button included, is
                    // left out.
                    if (!reportedCount) {
                        composer.startReplaceGroup(-995177920);
                        Modifier actionModifier = Sizes.heightIn(base, 48.0F, 2);
                        Modifier actionsRowModifier = Material.padding(base, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                        RowMeasurePolicy actionsPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(16.0F, new AlignmentLambda((byte) 1)), centerVertically, composer, 54);
                        int actionsHash = Long.hashCode(composer.compositeKeyHash);
                        LocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
                        Modifier actionsMaterialized = ComposedModifierKt.materializeModifier(composer, actionsRowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(setPolicy, composer, actionsPolicy);
                        Updater.set(setLocals, composer, actionsLocals);
                        Updaters.setCompositeKeyHash(actionsHash, composer, setHash, composer, applyHash);
                        Updater.set(setModifier, composer, actionsMaterialized);
                        // Flags 48 mark the modifier slot as given, and mask 12 sets bits 4 and 8,
                        // so padding defaults to zero and style to bodyMedium.
                        CopyButton(message.text, actionModifier, null, null, composer, 48, 12);
                        // A reported message shows the caption in place of the report button;
                        // otherwise the button also needs a non-null onRetry.
                        if (message.reported) {
                            composer.startReplaceGroup(-1615079001);
                            BoxMeasurePolicy reportedBox = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.CenterStart, false);
                            int reportedHash = Long.hashCode(composer.compositeKeyHash);
                            LocalMap reportedLocals = composer.getCurrentCompositionLocalMap();
                            Modifier reportedMaterialized = ComposedModifierKt.materializeModifier(composer, actionModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            Updater.set(setPolicy, composer, reportedBox);
                            Updater.set(setLocals, composer, reportedLocals);
                            Updaters.setCompositeKeyHash(reportedHash, composer, setHash, composer, applyHash);
                            Updater.set(setModifier, composer, reportedMaterialized);
                            Caption("Reported.", null, null, composer, 6, 6);
                            composer.end(true);
                            composer.end(false);
                        } else if (onRetry != null) {
                            composer.startReplaceGroup(-1614929240);
                            // (dirty & 0x380) == 256 means onRetry changed, and (dirty & 0xe) == 4
                            // means message changed. Either one rebuilds the MessageAction click handler.
                            boolean reportKeys = (dirty & 0x380) == 256 | (dirty & 0xe) == 4;
                            Object reportObject = composer.rememberedValue();
                            if (reportKeys || reportObject == empty) {
                                // The MessageAction built with 17 holds onRetry and this message
                                // and is rebuilt when either changes.
                                reportObject = new MessageAction(onRetry, message, (byte) 17);
                                composer.updateRememberedValue(reportObject);
                            }
                            Material.TextButton((Function0) reportObject, actionModifier, false, null, null,
                                    new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F), ComposableSingletons.reportButton, composer, 817889328, 380);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-1614780285);
                            composer.end(false);
                        }
                        composer.end(true);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-994477351);
                        composer.end(false);
                    }
                    composer.end(true);
                    composer.end(false);
                }
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new MessageBubbleRestart(message, reportedCount, onRetry, onReport, changed);
        }
    }


    /**
     * Body-medium text in onSurfaceVariant with an optional modifier and alignment.
     */
    public static final void Caption(String text, Modifier modifier, TextAlign textAlign, UiComposer composer, int changed,
            int defaultMask) {
        composer.startRestartGroup(19801328);
        int dirty;
        if ((changed & 6) == 0) {
            // Text is compared only when the caller left its slot empty.
            dirty = changed | (composer.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // defaultMask bit 2 replaces the modifier with EmptyModifier.INSTANCE, and bit 4 replaces the alignment
        // with null. A mask of 6 gives both defaults, as the status and "Reported." captions use.
        int modifierDefault = defaultMask & 2;
        Modifier actualModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        int alignDefault = defaultMask & 4;
        int allDirty;
        TextAlign actualAlign = textAlign;
        if (alignDefault != 0) {
            allDirty = dirty | 0x180;
        } else {
            // A supplied alignment is compared whatever changed says about its slot.
            allDirty = dirty | (composer.changed(textAlign) ? 256 : 128);
        }
        // Unchanged text, modifier and alignment give 2 | 16 | 128 = 146 under the mask 0x93.
        if (composer.shouldExecute(allDirty & 1, (allDirty & 0x93) != 146)) {
            if (modifierDefault != 0) {
                actualModifier = EmptyModifier.INSTANCE;
            }
            if (alignDefault != 0) {
                actualAlign = null;
            }
            // allDirty & 0x7e passes the text and modifier slots through, and allDirty >> 6 & 0xe
            // moves alignment's 256 or 128 down to 4 or 2 in the second flag word.
            TextKt.Text(text, actualModifier, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant, 0L, null, null, 0L, actualAlign, 0L, 0, false, 0, 0,
                    ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).bodyMedium, composer, allDirty & 0x7e, allDirty >> 6 & 0xe, 130040);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart object keeps the resolved modifier and alignment with the original
            // defaultMask.
            scope.updateScope = new CaptionRestart(text, actualModifier, actualAlign, changed, defaultMask);
        }
    }

    /**
     * Privacy page: back button, heading, one titled section per pair in
     * ChatHelpers.PRIVACY_SECTIONS, a button that opens the full policy, and any link error below
     * it. onOpen handles both the system back gesture and the back button.
     */
    public static final void PrivacySection(Function0 onOpen, UiComposer composer, int changed) {
        HorizontalAlignment start = Alignment.Start;
        composer.startRestartGroup(1742072057);
        int dirty = changed | (composer.changedInstance(onOpen) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // As in LicencesSection, onOpen's 4 or 2 is shifted to 32 or 16 so that it lines up
            // with Effects.BackHandler's second parameter.
            Effects.BackHandler(false, onOpen, composer, dirty << 3 & 0x70, 1);
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            Object[] errorKeys = new Object[0];
            Object errorFactory = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (errorFactory == empty) {
                errorFactory = new SavedStateFactory((byte) 21);
                composer.updateRememberedValue(errorFactory);
            }
            // linkError comes from the factory built with 21 and is restored after activity
            // recreation.
            MutableState linkError = (MutableState) Saveables.rememberSaveable(errorKeys, (Function0) errorFactory, composer);
            // The page scrolls with 24 padding and 16 between items, like the deletion page.
            Modifier pageModifier = Material.padding(Material.scroll(Sizes.FillMaxSize, Material.rememberScrollState(composer), true), 24.0F);
            ColumnMeasurePolicy pagePolicy = ColumnKt.columnMeasurePolicy(new SpacedAligned(16.0F, new AlignmentLambda((byte) 1)), start, composer, 6);
            int pageHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap pageLocals = composer.getCurrentCompositionLocalMap();
            Modifier pageMaterialized = ComposedModifierKt.materializeModifier(composer, pageModifier);
            UiNodeFactory factory = ComposeUiNode.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.SetMeasurePolicy, composer, pagePolicy);
            Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, pageLocals);
            Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, Integer.valueOf(pageHash));
            Updater.init(composer, ComposeUiNode.InitNode);
            Updater.set(ComposeUiNode.SetModifier, composer, pageMaterialized);
            EmptyModifier base = EmptyModifier.INSTANCE;
            // dirty & 0xe keeps onOpen's 4 or 2 in the first-argument slot, where onOpen is
            // passed.
            Material.TextButton(onOpen, Sizes.heightIn(base, 48.0F, 2), false, null, null, new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F), ComposableSingletons.privacyBack, composer,
                    dirty & 0xe | 0x30c00030, 380);
            TextStyleSpec headerStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).headlineSmall;
            TextKt.Text("Privacy policy", null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer,
                    1572870, 0, 131006);
            // One replace group wraps the loop, so a different number of sections replaces the
            // whole region.
            composer.startReplaceGroup(-2033857281);
            for (Pair section : (List<Pair>) ChatHelpers.PRIVACY_SECTIONS) {
                String heading = (String) section.getFirst();
                String body = (String) section.getSecond();
                // Each section is its own column with 4 between heading and body.
                ColumnMeasurePolicy sectionPolicy = ColumnKt.columnMeasurePolicy(new SpacedAligned(4.0F, new AlignmentLambda((byte) 1)), start, composer, 6);
                int sectionHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap sectionLocals = composer.getCurrentCompositionLocalMap();
                Modifier sectionMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                UiNodeFactory sectionFactory = ComposeUiNode.Constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(sectionFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(ComposeUiNode.SetMeasurePolicy, composer, sectionPolicy);
                Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, sectionLocals);
                Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, Integer.valueOf(sectionHash));
                Updater.init(composer, ComposeUiNode.InitNode);
                Updater.set(ComposeUiNode.SetModifier, composer, sectionMaterialized);
                ProvidableLocal typographyLocal = TypeScaleLocal.CURRENT;
                TextStyleSpec headingStyle = ((TypeScale) composer.consume(typographyLocal)).titleSmall;
                // Headings use titleSmall in SemiBold; bodies use bodyMedium read from the same
                // local.
                TextKt.Text(heading, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer,
                        1572864, 0, 131006);
                TextKt.Text(body, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        ((TypeScale) composer.consume(typographyLocal)).bodyMedium, composer, 0, 0, 131070);
                composer.end(true);
            }
            composer.end(false);
            // linkError is handed to PageLinkAction, and when it is non-null it is shown under the button.
            boolean linkKeys = composer.changedInstance(context) | composer.changed(linkError);
            Object linkObject = composer.rememberedValue();
            if (linkKeys || linkObject == empty) {
                // The PageLinkAction built with 1 opens the policy and reports failures through
                // linkError.
                linkObject = new PageLinkAction(context, linkError, (byte) 1);
                composer.updateRememberedValue(linkObject);
            }
            Material.TextButton((Function0) linkObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F), ComposableSingletons.openPolicyButton,
                    composer, 817889328, 380);
            String errorText = (String) linkError.getValue();
            if (errorText == null) {
                composer.startReplaceGroup(1375476106);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1375476107);
                Object errorSemantics = composer.rememberedValue();
                if (errorSemantics == empty) {
                    // Created once with no keys.
                    errorSemantics = new LiveRegionSemantics((byte) 0);
                    composer.updateRememberedValue(errorSemantics);
                }
                TextKt.Text(errorText, Semantics.semantics(base, (Function1) errorSemantics), ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).error, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262136);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new PageRestart(onOpen, changed, (byte) 0);
        }
    }

    /**
     * Draws the Saveables.painterResource painter with size passed to Sizes.height and tints it with the scheme's a colour.
     */
    public static final void VerticalSpacer(float size, UiComposer composer, int changed) {
        composer.startRestartGroup(394011349);
        // Only the caller's flags are tested. Callers in this class pass 6, so (6 & 3) is 2 and
        // the composer may skip; with changed 0 the body runs on every pass.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The painter is loaded from a resource id through Saveables.painterResource.
            Painter painter = Saveables.painterResource(2130968596, composer);
            // Only the height is set from size, and the result is clipped through
            // AlertDialogKt.clip.
            Modifier modifier = AlertDialogKt.clip(Sizes.height(EmptyModifier.INSTANCE, size));
            long tint = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).primary;
            // The painter is drawn through a BlendModeColorFilter with the scheme's primary
            // colour, so its colour follows the current theme.
            TextFieldKt.Image(painter, modifier, null, null, 0.0F, new BlendModeColorFilter(5, tint), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new VerticalSpacerRestart(size, changed);
        }
    }

    /**
     * A text button 48 high with 12 horizontal padding; selected is passed to SecretToggleLabel for its content.
     */
    public static final void ConsentButton(boolean selected, Function0 onClick, UiComposer composer, int changed) {
        composer.startRestartGroup(1845030509);
        // Only selected is compared; onClick is not. With changed 0 and selected unchanged, dirty
        // is 2 and 2 & 0x13 is 2, not 18, so the body runs. Skipping needs the caller to put 16 in
        // onClick's slot.
        int dirty = (composer.changed(selected) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Material.TextButton(onClick, Sizes.heightIn(EmptyModifier.INSTANCE, 48.0F, 2), false, null, null, new PaddingValues(12.0F, 0.0F, 12.0F, 0.0F),
                    LambdaFactory.rememberComposableLambda(1878182096, new SecretToggleLabel(selected), composer), composer, 817889334, 380);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new ConsentButtonRestart(selected, onClick, changed);
        }
    }

    /**
     * Sign-in screen with four states: "api_key" mode, "account_number" mode, email entry while no
     * address is pending, and code entry while pendingEmail is set. The state decides the
     * subtitle, field, submit action and links; the status caption, error text and footer row are
     * shared. The API key, account number and reveal flag live only in plain remembered state,
     * while email, code and mode are saved.
     */
    public static final void SignInScreen(ChatViewModel viewModel, Function1 onOpenPage, UiComposer composer, int changed) {
        VisualTransformation noTransformation = VisualTransformation.None;
        composer.startRestartGroup(-1397658582);
        // Slots are view model 0xe and onOpenPage 0x70, tested with 0x13 against 18 as in
        // ChatScreen.
        int dirty = changed | (((changed & 8) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 4 : 2)
                | (composer.changedInstance(onOpenPage) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.LocalContext);
            boolean contextChanged = composer.changed(context);
            Object storeObject = composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            if (contextChanged || storeObject == empty) {
                // Cached per context, as in ChatScreen.
                storeObject = isInstalledFromStore(context);
                composer.updateRememberedValue(storeObject);
            }
            boolean fromStore = (Boolean) storeObject;
            Object[] emailKeys = new Object[0];
            Object emailFactory = composer.rememberedValue();
            if (emailFactory == empty) {
                // Email, code and mode come from saved state through factories built with 23, 24
                // and 26.
                emailFactory = new SavedStateFactory((byte) 23);
                composer.updateRememberedValue(emailFactory);
            }
            MutableState emailInput = (MutableState) Saveables.rememberSaveable(emailKeys, (Function0) emailFactory, composer);
            Object[] codeKeys = new Object[0];
            Object codeFactory = composer.rememberedValue();
            if (codeFactory == empty) {
                codeFactory = new SavedStateFactory((byte) 24);
                composer.updateRememberedValue(codeFactory);
            }
            MutableState codeInput = (MutableState) Saveables.rememberSaveable(codeKeys, (Function0) codeFactory, composer);
            Object[] modeKeys = new Object[0];
            Object modeFactory = composer.rememberedValue();
            if (modeFactory == empty) {
                modeFactory = new SavedStateFactory((byte) 26);
                composer.updateRememberedValue(modeFactory);
            }
            MutableState signInMode = (MutableState) Saveables.rememberSaveable(modeKeys, (Function0) modeFactory, composer);
            Object apiKeyObject = composer.rememberedValue();
            if (apiKeyObject == empty) {
                // The API key, the account number and the reveal flag are plain remembered state,
                // so after recreation they start empty and hidden.
                apiKeyObject = Updater.mutableStateOf("");
                composer.updateRememberedValue(apiKeyObject);
            }
            MutableState apiKeyInput = (MutableState) apiKeyObject;
            Object accountNumberObject = composer.rememberedValue();
            if (accountNumberObject == empty) {
                accountNumberObject = Updater.mutableStateOf("");
                composer.updateRememberedValue(accountNumberObject);
            }
            MutableState accountNumberInput = (MutableState) accountNumberObject;
            Object showSecretObject = composer.rememberedValue();
            if (showSecretObject == empty) {
                showSecretObject = Updater.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(showSecretObject);
            }
            MutableState showSecret = (MutableState) showSecretObject;
            String mode = getText(signInMode);
            boolean secretMode;
            // Only "api_key" and "account_number" count as secret modes. The SecureWindowEffect is keyed on
            // the context and this flag, so it re-runs when the user moves between a secret and a
            // non-secret mode.
            if (!mode.equals("api_key") && !mode.equals("account_number")) {
                secretMode = false;
            } else {
                secretMode = true;
            }
            // Boxed to serve as a DisposableEffect key.
            Boolean secretKey = secretMode;
            boolean secureKeys = composer.changedInstance(context) | composer.changed(secretMode);
            Object secureObject = composer.rememberedValue();
            if (secureKeys || secureObject == empty) {
                secureObject = new SecureWindowEffect((byte) 1, context, secretMode);
                composer.updateRememberedValue(secureObject);
            }
            // SecureWindowEffect is disposed and run again when the context or secretKey changes.
            Effects.DisposableEffect(context, secretKey, (Function1) secureObject, composer);
            MatcherMatchResult pendingEmailDelegate = viewModel.pendingEmail;
            MatcherMatchResult codeExpiryDelegate = viewModel.codeExpiry;
            String pendingEmail = (String) ((MutableState) pendingEmailDelegate.state).getValue();
            // The SignInBackAction back handler is active while a code is pending, or in any mode other than
            // "email".
            boolean backEnabled = pendingEmail != null || !Intrinsics.areEqual(getText(signInMode), "email");
            boolean modeChanged = composer.changed(signInMode);
            int viewModelBits = dirty & 0xe;
            // The back handler object is rebuilt on a new mode holder, view model or code holder;
            // it receives every input holder of the screen.
            boolean backKeys = modeChanged | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel))
                    | composer.changed(codeInput);
            Object backObject = composer.rememberedValue();
            if (backKeys || backObject == empty) {
                backObject = new SignInBackAction(viewModel, signInMode, apiKeyInput, accountNumberInput, showSecret, codeInput,
                        (byte) 0);
                composer.updateRememberedValue(backObject);
            }
            // enabled is backEnabled; flags 0 and mask 0 leave BackHandler to compare its
            // arguments itself.
            Effects.BackHandler(backEnabled, (Function0) backObject, composer, 0, 0);
            // The page scrolls, Material.padding receives 24 and 16, and items are spaced 16
            // apart.
            Modifier pageModifier = Material.padding(Material.scroll(Sizes.fillMaxSize(), Material.rememberScrollState(composer), true), 24.0F, 16.0F);
            SpacedAligned pageSpacing = Arrangement.spacedBy(16.0F);
            HorizontalAlignment start = Alignment.Start;
            ColumnMeasurePolicy pagePolicy = ColumnKt.columnMeasurePolicy(pageSpacing, start, composer, 6);
            // The key hash here comes from Arrangement.currentCompositeKeyHash and feeds the same
            // setter as elsewhere.
            int pageHash = Long.hashCode(Arrangement.currentCompositeKeyHash(composer));
            LocalMap pageLocals = composer.getCurrentCompositionLocalMap();
            Modifier pageMaterialized = ComposedModifierKt.materializeModifier(composer, pageModifier);
            UiNodeFactory factory = ComposeUiNode.Constructor;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = ComposeUiNode.SetMeasurePolicy;
            Updater.set(setPolicy, composer, pagePolicy);
            NodeSetter setLocals = ComposeUiNode.SetResolvedCompositionLocals;
            Updater.set(setLocals, composer, pageLocals);
            NodeSetter setHash = ComposeUiNode.SetCompositeKeyHash;
            Updater.set(setHash, composer, Integer.valueOf(pageHash));
            NodeInit applyHash = ComposeUiNode.InitNode;
            Updater.init(composer, applyHash);
            NodeSetter setModifier = ComposeUiNode.SetModifier;
            Updater.set(setModifier, composer, pageMaterialized);
            EmptyModifier base = EmptyModifier.INSTANCE;
            // A 16 spacer comes first, then the tinted image at height 40.
            SpacerKt.Spacer(composer, Sizes.height(base, 16.0F));
            VerticalSpacer(40.0F, composer, 6);
            ColumnMeasurePolicy headerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(4.0F), start, composer, 6);
            int headerHash = Long.hashCode(Arrangement.currentCompositeKeyHash(composer));
            LocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, headerPolicy);
            Updater.set(setLocals, composer, headerLocals);
            Updaters.setCompositeKeyHash(headerHash, composer, setHash, composer, applyHash);
            Updater.set(setModifier, composer, headerMaterialized);
            TextStyleSpec headlineStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).headlineMedium;
            TextKt.Text("Nimbo", null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, headlineStyle, composer, 1572870,
                    0, 131006);
            // Subtitle priority: API key mode, then account-number mode, then a pending code with
            // the address inserted, then the default prompt. Caption mask 6 defaults modifier and
            // alignment.
            Caption(Intrinsics.areEqual(getText(signInMode), "api_key") ? "Sign in with an API key from your Nimbo account."
                    : Intrinsics.areEqual(getText(signInMode), "account_number") ? "Sign in with your 24-character account number."
                    : pendingEmail != null ? "Enter the 6-digit code sent to " + pendingEmail + "."
                    : "Sign in to chat with Nimbo 2.",
                    null, null, composer, 0, 6);
            composer.endNode();
            // Unlike the chat screen, the status caption here is not compared with the error text,
            // so both may show the same words.
            ChatStatus status = viewModel.status.getValue();
            String statusText;
            if (status != null) {
                statusText = status.message();
            } else {
                statusText = null;
            }
            if (statusText == null) {
                composer.startReplaceGroup(1285559504);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1285559505);
                Caption(statusText, null, null, composer, 0, 6);
                composer.endReplaceGroup();
            }
            // Mode checks run in order: API key, then account number, then email entry or code
            // entry depending on pendingEmail.
            boolean apiKeyMode = Intrinsics.areEqual(getText(signInMode), "api_key");
            FontFamily monospace = FontFamily.Monospace;
            if (apiKeyMode) {
                composer.startReplaceGroup(1285682079);
                boolean submitKeys = viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel);
                Object submitObject = composer.rememberedValue();
                if (submitKeys || submitObject == empty) {
                    // The SignInAction built with 5 submits the API key; it is rebuilt only when
                    // the view model changes, because the input holders are stable.
                    submitObject = new SignInAction(viewModel, apiKeyInput, showSecret, (byte) 5);
                    composer.updateRememberedValue(submitObject);
                }
                Function0 onSubmit = (Function0) submitObject;
                String apiKey = (String) apiKeyInput.getValue();
                Modifier fieldModifier = Sizes.fillMaxWidth(base);
                TextStyleSpec fieldStyle;
                // Revealing the secret switches the field to the monospace family. Hidden text
                // uses PasswordVisualTransformation and revealed text uses VisualTransformation.None.
                if (isOn(showSecret)) {
                    composer.startReplaceGroup(-374147417);
                    fieldStyle = TextStyleSpec.copy((TextStyleSpec) composer.consume(TextKt.LocalTextStyle), 0L, 0L, null, monospace, 0L, 0L, null, 16777183);
                } else {
                    composer.startReplaceGroup(-374145529);
                    fieldStyle = (TextStyleSpec) composer.consume(TextKt.LocalTextStyle);
                }
                composer.endReplaceGroup();
                VisualTransformation transformation = !isOn(showSecret) ? new PasswordVisualTransformation() : noTransformation;
                KeyboardOptions keyboard = new KeyboardOptions(0, 7, 7, 113);
                boolean submitChanged = composer.changed(onSubmit);
                Object doneObject = composer.rememberedValue();
                if (submitChanged || doneObject == empty) {
                    // The keyboard action runs the same onSubmit as the button, through the
                    // KeyboardSubmit built with 3.
                    doneObject = new KeyboardSubmit(onSubmit, (byte) 3);
                    composer.updateRememberedValue(doneObject);
                }
                Function1 onDone = (Function1) doneObject;
                KeyboardActions actions = new KeyboardActions(onDone, null, 62);
                Object changeObject = composer.rememberedValue();
                if (changeObject == empty) {
                    // The StateAction built with 8 writes typed text into apiKeyInput; it has no
                    // keys since the holder never changes.
                    changeObject = new StateAction(apiKeyInput, (byte) 8);
                    composer.updateRememberedValue(changeObject);
                }
                // The trailing slot is a DismissButton built over showSecret with 5; the
                // supporting-text slot is empty and the error flag is false in this mode.
                TextFieldKt.OutlinedTextField(apiKey, (Function1) changeObject, fieldModifier, false, fieldStyle, ComposableSingletons.apiKeyLabel, ComposableSingletons.apiKeyPlaceholder,
                        LambdaFactory.rememberComposableLambda(-1375771342, new DismissButton(showSecret, (byte) 5), composer), null, false, transformation,
                        keyboard, actions, true, 0, 0, null, null, composer, 819462576, 12779520, 8142104);
                // Continue needs input that StringsKt.isBlank does not treat as blank and a view model that is
                // not busy. Busy also sets the button's loading flag.
                LabeledButton("Continue", !StringsKt.isBlank((String) apiKeyInput.getValue()) && !viewModel.isBusy(),
                        viewModel.isBusy(), onSubmit, composer, 6, 0);
                ColumnMeasurePolicy linksPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(0.0F), start, composer, 6);
                int linksHash = Long.hashCode(Arrangement.currentCompositeKeyHash(composer));
                LocalMap linksLocals = composer.getCurrentCompositionLocalMap();
                Modifier linksMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, linksPolicy);
                Updater.set(setLocals, composer, linksLocals);
                Updaters.setCompositeKeyHash(linksHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, linksMaterialized);
                // The link for getting a key appears only for a store install.
                if (fromStore) {
                    composer.startReplaceGroup(-211627632);
                    boolean buyKeys = composer.changedInstance(context)
                            | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                    Object buyObject = composer.rememberedValue();
                    if (buyKeys || buyObject == empty) {
                        buyObject = new SiteLinkAction(context, viewModel, (byte) 2);
                        composer.updateRememberedValue(buyObject);
                    }
                    Material.TextButton((Function0) buyObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, Material.zeroPadding(2), ComposableSingletons.getApiKeyButton, composer,
                            817889328, 380);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-211319151);
                    composer.endReplaceGroup();
                }
                boolean emailModeKeys = composer.changed(signInMode)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                Object emailModeObject = composer.rememberedValue();
                if (emailModeKeys || emailModeObject == empty) {
                    // The BackToEmailAction built with 0 holds the API key input, the reveal flag
                    // and the mode, and is rebuilt when the mode holder or view model changes.
                    BackToEmailAction useEmail = new BackToEmailAction(viewModel, apiKeyInput, showSecret, signInMode, (byte) 0);
                    composer.updateRememberedValue(useEmail);
                    emailModeObject = useEmail;
                }
                Material.TextButton((Function0) emailModeObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, Material.zeroPadding(2), ComposableSingletons.apiKeyUseEmailButton, composer,
                        817889328, 380);
                // endNode closes the links column and endReplaceGroup closes this mode's group.
                composer.endNode();
                composer.endReplaceGroup();
            } else if (Intrinsics.areEqual(getText(signInMode), "account_number")) {
                composer.startReplaceGroup(1287954069);
                // The account number check runs again only when the typed text changes; the result
                // is cached in the slot between passes.
                boolean inputChanged = composer.changed((String) accountNumberInput.getValue());
                Object checkObject = composer.rememberedValue();
                if (inputChanged || checkObject == empty) {
                    checkObject = ChatHelpers.checkAccountNumber((String) accountNumberInput.getValue());
                    composer.updateRememberedValue(checkObject);
                }
                AccountStatus check = (AccountStatus) checkObject;
                boolean submitKeys = viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel);
                Object submitObject = composer.rememberedValue();
                if (submitKeys || submitObject == empty) {
                    submitObject = new SignInAction(viewModel, accountNumberInput, showSecret, (byte) 0);
                    composer.updateRememberedValue(submitObject);
                }
                Function0 onSubmit = (Function0) submitObject;
                String accountNumber = (String) accountNumberInput.getValue();
                Modifier fieldModifier = Sizes.fillMaxWidth(base);
                // An INVALID status sets the field's error state, and the same AccountStatus feeds
                // the supporting text through an InlineContent built with 12.
                boolean invalid = check.status == AccountState.INVALID;
                TextStyleSpec fieldStyle;
                if (isOn(showSecret)) {
                    composer.startReplaceGroup(-374040249);
                    fieldStyle = TextStyleSpec.copy((TextStyleSpec) composer.consume(TextKt.LocalTextStyle), 0L, 0L, null, monospace, 0L, 0L, null, 16777183);
                } else {
                    composer.startReplaceGroup(-374038361);
                    fieldStyle = (TextStyleSpec) composer.consume(TextKt.LocalTextStyle);
                }
                composer.endReplaceGroup();
                VisualTransformation transformation = !isOn(showSecret) ? new PasswordVisualTransformation() : noTransformation;
                KeyboardOptions keyboard = new KeyboardOptions(1, 7, 7, 112);
                boolean submitChanged = composer.changed(onSubmit);
                Object doneObject = composer.rememberedValue();
                if (submitChanged || doneObject == empty) {
                    doneObject = new KeyboardSubmit(onSubmit, (byte) 0);
                    composer.updateRememberedValue(doneObject);
                }
                Function1 onDone = (Function1) doneObject;
                KeyboardActions actions = new KeyboardActions(onDone, null, 62);
                Object changeObject = composer.rememberedValue();
                if (changeObject == empty) {
                    changeObject = new StateAction(accountNumberInput, (byte) 6);
                    composer.updateRememberedValue(changeObject);
                }
                TextFieldKt.OutlinedTextField(accountNumber, (Function1) changeObject, fieldModifier, false, fieldStyle, ComposableSingletons.accountNumberLabel, ComposableSingletons.accountNumberPlaceholder,
                        LambdaFactory.rememberComposableLambda(1891883483, new DismissButton(showSecret, (byte) 4), composer),
                        LambdaFactory.rememberComposableLambda(797167499, new InlineContent(check, (byte) 12), composer), invalid, transformation, keyboard,
                        actions, true, 0, 0, null, null, composer, 819462576, 12583296, 8129816);
                // Continue follows the same rule as in API key mode, applied to the account number
                // text.
                LabeledButton("Continue", !StringsKt.isBlank((String) accountNumberInput.getValue()) && !viewModel.isBusy(),
                        viewModel.isBusy(), onSubmit, composer, 6, 0);
                ColumnMeasurePolicy linksPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(0.0F), start, composer, 6);
                int linksHash = Long.hashCode(Arrangement.currentCompositeKeyHash(composer));
                LocalMap linksLocals = composer.getCurrentCompositionLocalMap();
                Modifier linksMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, linksPolicy);
                Updater.set(setLocals, composer, linksLocals);
                Updaters.setCompositeKeyHash(linksHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, linksMaterialized);
                if (fromStore) {
                    composer.startReplaceGroup(1389161665);
                    boolean buyKeys = composer.changedInstance(context)
                            | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                    Object buyObject = composer.rememberedValue();
                    if (buyKeys || buyObject == empty) {
                        buyObject = new SiteLinkAction(context, viewModel, (byte) 1);
                        composer.updateRememberedValue(buyObject);
                    }
                    Material.TextButton((Function0) buyObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, Material.zeroPadding(2), ComposableSingletons.getAccountNumberButton, composer,
                            817889328, 380);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1389475912);
                    composer.endReplaceGroup();
                }
                boolean emailModeKeys = composer.changed(signInMode)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                Object emailModeObject = composer.rememberedValue();
                if (emailModeKeys || emailModeObject == empty) {
                    BackToEmailAction useEmail = new BackToEmailAction(viewModel, accountNumberInput, showSecret, signInMode, (byte) 1);
                    composer.updateRememberedValue(useEmail);
                    emailModeObject = useEmail;
                }
                Material.TextButton((Function0) emailModeObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, Material.zeroPadding(2), ComposableSingletons.accountUseEmailButton, composer,
                        817889328, 380);
                composer.endNode();
                composer.endReplaceGroup();
            } else if (pendingEmail == null) {
                composer.startReplaceGroup(1291301635);
                boolean sendKeys = composer.changed(emailInput)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                Object sendObject = composer.rememberedValue();
                if (sendKeys || sendObject == empty) {
                    // The ViewModelAction built with 3 sends the code for the typed email; it is
                    // rebuilt when the email holder or the view model changes.
                    sendObject = new ViewModelAction((byte) 3, viewModel, emailInput);
                    composer.updateRememberedValue(sendObject);
                }
                Function0 onSendCode = (Function0) sendObject;
                String email = (String) emailInput.getValue();
                Modifier fieldModifier = Sizes.fillMaxWidth(base);
                Object emailSemantics = composer.rememberedValue();
                if (emailSemantics == empty) {
                    emailSemantics = new LiveRegionSemantics((byte) 2);
                    composer.updateRememberedValue(emailSemantics);
                }
                Modifier emailModifier = Semantics.semantics(fieldModifier, (Function1) emailSemantics);
                KeyboardOptions keyboard = new KeyboardOptions(0, 6, 4, 113);
                boolean sendChanged = composer.changed(onSendCode);
                Object goObject = composer.rememberedValue();
                if (sendChanged || goObject == empty) {
                    goObject = new KeyboardSubmit(onSendCode, (byte) 1);
                    composer.updateRememberedValue(goObject);
                }
                Function1 onGo = (Function1) goObject;
                // Here the handler goes in the second KeyboardActions slot, while the other modes
                // put theirs in the first.
                KeyboardActions actions = new KeyboardActions(null, onGo, 31);
                boolean emailChanged = composer.changed(emailInput);
                Object changeObject = composer.rememberedValue();
                if (emailChanged || changeObject == empty) {
                    changeObject = new StateAction(emailInput, (byte) 7);
                    composer.updateRememberedValue(changeObject);
                }
                TextFieldKt.OutlinedTextField(email, (Function1) changeObject, emailModifier, false, null, ComposableSingletons.emailLabel, ComposableSingletons.emailPlaceholder, null, null, false, null,
                        keyboard, actions, true, 0, 0, null, null, composer, 14155776, 12779520, 8159032);
                // Send code is enabled for an email that is not blank and a view model that is not
                // busy.
                LabeledButton("Send code", !StringsKt.isBlank((String) emailInput.getValue()) && !viewModel.isBusy(),
                        viewModel.isBusy(), onSendCode, composer, 6, 0);
                ColumnMeasurePolicy linksPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(0.0F), start, composer, 6);
                int linksHash = Long.hashCode(Arrangement.currentCompositeKeyHash(composer));
                LocalMap linksLocals = composer.getCurrentCompositionLocalMap();
                Modifier linksMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, linksPolicy);
                Updater.set(setLocals, composer, linksLocals);
                Updaters.setCompositeKeyHash(linksHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, linksMaterialized);
                boolean apiKeyModeKeys = composer.changed(signInMode)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                Object apiKeyModeObject = composer.rememberedValue();
                if (apiKeyModeKeys || apiKeyModeObject == empty) {
                    // The SignInAction objects built with 1 and 2 switch to API key and
                    // account-number mode; both carry the reveal flag and the mode holder.
                    apiKeyModeObject = new SignInAction(viewModel, showSecret, signInMode, (byte) 1);
                    composer.updateRememberedValue(apiKeyModeObject);
                }
                Material.TextButton((Function0) apiKeyModeObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, Material.zeroPadding(2), ComposableSingletons.useApiKeyButton, composer,
                        817889328, 380);
                boolean accountModeKeys = composer.changed(signInMode)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                Object accountModeObject = composer.rememberedValue();
                if (accountModeKeys || accountModeObject == empty) {
                    accountModeObject = new SignInAction(viewModel, showSecret, signInMode, (byte) 2);
                    composer.updateRememberedValue(accountModeObject);
                }
                Material.TextButton((Function0) accountModeObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, Material.zeroPadding(2), ComposableSingletons.useAccountNumberButton, composer,
                        817889328, 380);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1292958709);
                // codeAttempt is keyed on the pending email and the expiry. It starts again from
                // the SavedStateFactory factory whenever a different address is pending or a code arrives with a
                // new expiry.
                Object[] attemptKeys = new Object[2];
                attemptKeys[0] = pendingEmail;
                attemptKeys[1] = (Long) ((MutableState) codeExpiryDelegate.state).getValue();
                Object attemptFactory = composer.rememberedValue();
                if (attemptFactory == empty) {
                    attemptFactory = new SavedStateFactory((byte) 25);
                    composer.updateRememberedValue(attemptFactory);
                }
                // Restored while the keys match; a new pending email or expiry builds a fresh
                // attempt value from the factory.
                MutableState codeAttempt = (MutableState) Saveables.rememberSaveable(attemptKeys, (Function0) attemptFactory, composer);
                boolean verifyKeys = composer.changed(codeInput)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel)) | composer.changed(codeAttempt);
                Object verifyObject = composer.rememberedValue();
                if (verifyKeys || verifyObject == empty) {
                    // The SignInAction built with 3 holds the code input and the attempt state,
                    // and is rebuilt when either changes.
                    verifyObject = new SignInAction(viewModel, codeInput, codeAttempt, (byte) 3);
                    composer.updateRememberedValue(verifyObject);
                }
                Function0 onVerify = (Function0) verifyObject;
                String code = (String) codeInput.getValue();
                Boolean busy = viewModel.isBusy();
                boolean autoKeys = composer.changed(codeInput) | composer.changed(codeAttempt)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                Object autoObject = composer.rememberedValue();
                if (autoKeys || autoObject == empty) {
                    autoObject = new AuthEffectLambda(viewModel, codeInput, codeAttempt, null);
                    composer.updateRememberedValue(autoObject);
                }
                // AuthEffectLambda is relaunched whenever the code text or the busy flag changes.
                Effects.LaunchedEffect(code, busy, (Function2) autoObject, composer);
                Long expiresAt = (Long) ((MutableState) codeExpiryDelegate.state).getValue();
                boolean expiryChanged = composer.changed(expiresAt);
                Object countdownObject = composer.rememberedValue();
                if (expiryChanged || countdownObject == empty) {
                    // Seconds left are rounded up: 1,500 ms gives (1500 + 999) / 1000 = 2, exactly
                    // 1,000 ms gives 1, and a past or missing expiry gives 0.
                    long now = System.currentTimeMillis();
                    long remaining;
                    int seconds;
                    if (expiresAt != null && (remaining = expiresAt - now) > 0L) {
                        seconds = (int) ((remaining + 999L) / 1000L);
                    } else {
                        seconds = 0;
                    }
                    // The holder is rebuilt when the expiry changes, so a new code starts its
                    // countdown from the fresh value.
                    countdownObject = SnapshotIntStateKt.mutableIntStateOf(seconds);
                    composer.updateRememberedValue(countdownObject);
                }
                MutableIntState secondsLeft = (MutableIntState) countdownObject;
                boolean tickKeys = composer.changed(expiresAt) | composer.changed(secondsLeft);
                Object tickObject = composer.rememberedValue();
                if (tickKeys || tickObject == empty) {
                    // CountdownEffect is relaunched when expiresAt changes and receives the
                    // seconds holder.
                    tickObject = new CountdownEffect(expiresAt, secondsLeft, null, (byte) 13);
                    composer.updateRememberedValue(tickObject);
                }
                Effects.LaunchedEffect((Function2) tickObject, composer, expiresAt);
                // Resend needs a known expiry and a countdown at 0; with no expiry the resend
                // button stays hidden.
                boolean canResend = expiresAt != null && secondsLeft.getIntValue() == 0;
                String currentCode = (String) codeInput.getValue();
                Modifier fieldModifier = Sizes.fillMaxWidth(base);
                Object codeSemantics = composer.rememberedValue();
                if (codeSemantics == empty) {
                    codeSemantics = new LiveRegionSemantics((byte) 3);
                    composer.updateRememberedValue(codeSemantics);
                }
                Modifier codeModifier = Semantics.semantics(fieldModifier, (Function1) codeSemantics);
                // The code field uses the monospace family and passes Updater.sp(4) in the next
                // copy slot.
                TextStyleSpec codeStyle = TextStyleSpec.copy((TextStyleSpec) composer.consume(TextKt.LocalTextStyle), 0L, 0L, null, monospace, Updater.sp(4), 0L, null, 16777055);
                UiComposableLambda supportingText;
                // The countdown text exists only while seconds remain; at 0 the supporting slot is
                // null.
                if (expiresAt != null && secondsLeft.getIntValue() > 0) {
                    composer.startReplaceGroup(1295016985);
                    supportingText = LambdaFactory.rememberComposableLambda(-756766200, new InlineContent(secondsLeft, (byte) 13), composer);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1295125206);
                    composer.endReplaceGroup();
                    supportingText = null;
                }
                KeyboardOptions keyboard = new KeyboardOptions(0, 3, 7, 113);
                boolean verifyChanged = composer.changed(onVerify);
                Object doneObject = composer.rememberedValue();
                if (verifyChanged || doneObject == empty) {
                    doneObject = new KeyboardSubmit(onVerify, (byte) 2);
                    composer.updateRememberedValue(doneObject);
                }
                Function1 onDone = (Function1) doneObject;
                KeyboardActions actions = new KeyboardActions(onDone, null, 62);
                boolean changeKeys = composer.changed(codeInput) | composer.changed(codeAttempt);
                Object changeObject = composer.rememberedValue();
                if (changeKeys || changeObject == empty) {
                    // The ValueAction built with 0 handles typing into the code field, holding
                    // both the code and the attempt state.
                    changeObject = new ValueAction(codeInput, codeAttempt, (byte) 0);
                    composer.updateRememberedValue(changeObject);
                }
                TextFieldKt.OutlinedTextField(currentCode, (Function1) changeObject, codeModifier, false, codeStyle, ComposableSingletons.codeLabel, ComposableSingletons.codePlaceholder, null,
                        supportingText, false, null, keyboard, actions, true, 0, 0, null, null, composer, 14155776,
                        12779520, 8154904);
                // Sign in needs exactly six characters and a view model that is not busy: "12345"
                // keeps it disabled, "123456" enables it.
                LabeledButton("Sign in", ((String) codeInput.getValue()).length() == 6 && !viewModel.isBusy(),
                        viewModel.isBusy(), onVerify, composer, 6, 0);
                ColumnMeasurePolicy linksPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(0.0F), start, composer, 6);
                int linksHash = Long.hashCode(Arrangement.currentCompositeKeyHash(composer));
                LocalMap linksLocals = composer.getCurrentCompositionLocalMap();
                Modifier linksMaterialized = ComposedModifierKt.materializeModifier(composer, base);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(setPolicy, composer, linksPolicy);
                Updater.set(setLocals, composer, linksLocals);
                Updaters.setCompositeKeyHash(linksHash, composer, setHash, composer, applyHash);
                Updater.set(setModifier, composer, linksMaterialized);
                if (canResend) {
                    composer.startReplaceGroup(-1500376286);
                    // Resend is disabled while busy. Passing enabled clears bit 4 of the default
                    // mask, so 380 becomes 376.
                    boolean resendEnabled = !viewModel.isBusy();
                    Modifier resendModifier = Sizes.heightIn(base, 48.0F, 2);
                    PaddingValues resendPadding = Material.zeroPadding(2);
                    boolean resendKeys = composer.changed(codeInput) | composer.changed(codeAttempt)
                            | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel))
                            | composer.changed(pendingEmail);
                    Object resendObject = composer.rememberedValue();
                    if (resendKeys || resendObject == empty) {
                        // The ResendCodeAction built with 3 holds the view model, the pending
                        // address, the code input and the attempt state.
                        resendObject = new ResendCodeAction(viewModel, pendingEmail, codeInput, codeAttempt, (byte) 3);
                        composer.updateRememberedValue(resendObject);
                    }
                    Material.TextButton((Function0) resendObject, resendModifier, resendEnabled, null, null, resendPadding, ComposableSingletons.resendCodeButton,
                            composer, 817889328, 376);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1499922136);
                    composer.endReplaceGroup();
                }
                boolean changeEmailKeys = composer.changed(codeInput) | composer.changed(codeAttempt)
                        | (viewModelBits == 4 || (dirty & 8) != 0 && composer.changedInstance(viewModel));
                Object changeEmailObject = composer.rememberedValue();
                if (changeEmailKeys || changeEmailObject == empty) {
                    // The SignInAction built with 4 leads back to entering another email, holding
                    // the code and attempt state.
                    changeEmailObject = new SignInAction(viewModel, codeInput, codeAttempt, (byte) 4);
                    composer.updateRememberedValue(changeEmailObject);
                }
                Material.TextButton((Function0) changeEmailObject, Sizes.heightIn(base, 48.0F, 2), false, null, null, Material.zeroPadding(2), ComposableSingletons.useAnotherEmailButton, composer,
                        817889328, 380);
                composer.endNode();
                composer.endReplaceGroup();
            }
            String errorText = viewModel.errorMessage.getValue();
            if (errorText == null) {
                composer.startReplaceGroup(1296533194);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1296533195);
                Object errorSemantics = composer.rememberedValue();
                if (errorSemantics == empty) {
                    errorSemantics = new LiveRegionSemantics((byte) 4);
                    composer.updateRememberedValue(errorSemantics);
                }
                // The sign-in error uses the same colour rule as the chat error row.
                TextKt.Text(errorText, Semantics.semantics(base, (Function1) errorSemantics), messageColor(errorText, composer), 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262136);
                composer.endReplaceGroup();
            }
            // The footer wraps its items with 4 between them; SignInFooter gets onOpenPage, the
            // context and the view model.
            FlowLayoutKt.FlowRow(null, Arrangement.spacedBy(4.0F), null, null, 0, 0,
                    LambdaFactory.rememberComposableLambda(1369575365, new SignInFooter(onOpenPage, context, viewModel, (byte) 0), composer), composer, 1572912);
            // Closes the page column.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new ScreenRestart(viewModel, onOpenPage, changed, (byte) 1);
        }
    }

    /**
     * Unboxes the stored Boolean; a null value throws NullPointerException at this point.
     */
    public static final boolean isOn(MutableState isEnabled) {
        boolean isVisible3 = (Boolean) isEnabled.getValue();
        return isVisible3;
    }

    /**
     * Writes the Boolean.FALSE constant into the flag.
     */
    public static final void clearFlag(MutableState state) {
        state.setValue(Boolean.FALSE);
    }

    /**
     * Casts the stored value to String; a value of another type fails with ClassCastException.
     */
    public static final String getText(MutableState tagName) {
        String playerId3 = (String) tagName.getValue();
        return playerId3;
    }

    /**
     * Wraps content in MaterialTheme with this class's Typography and a scheme chosen from the
     * configuration.
     */
    public static final void AppTheme(UiComposableLambda content, UiComposer composer, int changed) {
        composer.startRestartGroup(418614657);
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // uiMode & 0x30 isolates Android's night-mode bits, and 32 is the night value, so
            // night mode gets DarkColors while undefined or non-night settings get LightColors.
            MaterialThemeKt.MaterialTheme((((Configuration) composer.consume(AndroidLocals.LocalConfiguration)).uiMode & 0x30) == 32 ? DarkColors : LightColors, null,
                    Typography, content, composer, 3456);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new AppThemeRestart(content, changed, (byte) 3);
        }
    }

    /**
     * A full-width button 48 high with a 6 rounded shape; its content shows label and the loading
     * state.
     */
    public static final void LabeledButton(String label, boolean enabled, boolean loading, Function0 onClick, UiComposer composer,
            int changed, int defaultMask) {
        composer.startRestartGroup(1625869049);
        int dirty;
        // label is not compared here. Every call in this class passes changed 6 or 54, which marks
        // the label slot as fixed, and all of them pass literal labels.
        if ((changed & 0x30) == 0) {
            dirty = changed | (composer.changed(enabled) ? 32 : 16);
        } else {
            dirty = changed;
        }
        int loadingDefault = defaultMask & 4;
        // loading is compared only when supplied; a defaulted loading records 0x180.
        int allDirty = (loadingDefault != 0 ? dirty | 0x180 : dirty | (composer.changed(loading) ? 256 : 128))
                | (composer.changedInstance(onClick) ? 2048 : 1024);
        if (composer.shouldExecute(allDirty & 1, (allDirty & 0x493) != 1170)) {
            if (loadingDefault != 0) {
                loading = false;
            }
            Modifier buttonModifier = Sizes.height(Sizes.FillMaxWidth, 48.0F);
            // The LoadingSemantics semantics block is rebuilt only when the loading flags say loading changed.
            boolean loadingChanged = (allDirty & 0x380) == 256;
            Object semanticsObject = composer.rememberedValue();
            if (loadingChanged || semanticsObject == ComposerCompanion.Empty) {
                semanticsObject = new LoadingSemantics(loading);
                composer.updateRememberedValue(semanticsObject);
            }
            // allDirty >> 9 & 0xe moves onClick's 2048 or 1024 to 4 or 2 for the first argument,
            // and allDirty << 3 & 0x380 moves enabled's 32 or 16 to 256 or 128 for the third.
            Material.Button(onClick, Semantics.semantics(buttonModifier, (Function1) semanticsObject), enabled, RoundedCornerShapeKt.RoundedCornerShape(6.0F), null, null, null,
                    LambdaFactory.rememberComposableLambda(1752565481, new LabeledButtonContent(label, loading), composer), composer,
                    allDirty >> 9 & 0xe | 0x30000000 | allDirty << 3 & 0x380, 496);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new LabeledButtonRestart(label, enabled, loading, onClick, changed, defaultMask);
        }
    }

    /**
     * Reports whether the installer recorded by the package manager counts as a store for
     * ChatHelpers.isStoreInstaller, and returns false on any failure.
     */
    public static final boolean isInstalledFromStore(Context context) {
        Object result;
        try {
            boolean fromStore;
            // getInstallSourceInfo exists from API 30 and also gives the initiating and
            // originating packages; older versions only offer the installer package name.
            if (Build.VERSION.SDK_INT >= 30) {
                InstallSourceInfo installSourceInfo = context.getPackageManager()
                        .getInstallSourceInfo(context.getPackageName());
                fromStore = ChatHelpers.isStoreInstaller(installSourceInfo.getInstallingPackageName(),
                        installSourceInfo.getInitiatingPackageName(), installSourceInfo.getOriginatingPackageName(), 8);
            } else {
                fromStore = ChatHelpers.isStoreInstaller(
                        context.getPackageManager().getInstallerPackageName(context.getPackageName()), null, null, 14);
            }
            result = fromStore;
        } catch (Throwable e) {
            // Any Throwable, such as a missing package record, is captured here and turned into
            // false below.
            result = new FailureResult(e);
        }
        Boolean fallback = Boolean.FALSE;
        // A FailureResult maps to false; otherwise the stored Boolean is returned.
        return (Boolean) (result instanceof FailureResult ? fallback : result);
    }

    public static final TextStyleSpec withPrimaryColor(TextStyleSpec style) {
        // Every Typography entry passes through here. It fills the TextStyleSpec.copy slot that SignInScreen
        // fills with the monospace family, here with AccentPalette.
        return TextStyleSpec.copy(style, 0L, 0L, null, AccentPalette, 0L, 0L, null, 16777183);
    }

    public static final long messageColor(String message, UiComposer composer) {
        long color;
        // Messages in ChatHelpers.OFFLINE_MESSAGES, and the exact rate-limit text, get the s colour
        // that Caption uses. Everything else gets w, the colour used for link errors and the
        // cut-off notice.
        if (!ChatHelpers.OFFLINE_MESSAGES.contains(message) && !message.equals("Too many code requests. Try again later.")) {
            composer.startReplaceGroup(671586058);
            color = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).error;
        } else {
            composer.startReplaceGroup(671584533);
            color = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
        }
        // Both branches open exactly one replace group, and this single end closes whichever was
        // opened.
        composer.end(false);
        return color;
    }

    /**
     * Adds the platform's sensitive-content flag to the clip's description while keeping any
     * extras already there.
     */
    public static final void markClipSensitive(ClipData clipData) {
        ClipDescription description = clipData.getDescription();
        PersistableBundle extras = description.getExtras();
        // Copying the existing extras into a new bundle keeps them, and an empty bundle covers
        // descriptions that have none.
        PersistableBundle persistableBundle = extras != null ? new PersistableBundle(extras) : new PersistableBundle();
        // The key is the string value of ClipDescription.EXTRA_IS_SENSITIVE, which the platform
        // reads when showing clipboard content.
        persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true);
        // setExtras replaces the description's bundle, so the change lands on the ClipData passed
        // in.
        description.setExtras(persistableBundle);
    }

    /**
     * Opens url in another app and reports a missing app through onError.
     */
    public static final void openLink(Context context, Function1 onError, String url) {
        // The prefix test is case-sensitive because ignoreCase is false, so only a lower-case
        // "mailto:" takes the mail path.
        boolean isMail = StringsKt.startsWith(url, "mailto:", false);
        try {
            // A mail link is sent as SENDTO, which only mail apps handle; anything else is a VIEW
            // intent for the parsed Uri.
            context.startActivity(new Intent(isMail ? "android.intent.action.SENDTO" : "android.intent.action.VIEW",
                    Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // The browser message names the url as cut by StringUtils.substringBefore at the first
            // '#'.
            onError.invoke(isMail ? "No mail app on this phone. Write to hello@nimbo.example."
                    : "No browser on this phone. Open " + StringUtils.substringBefore(url, '#') + ".");
        }
    }
}
