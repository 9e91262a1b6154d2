// Stands in for material3/foundation composables (Text, buttons, text fields, icons, progress, dialog, menu, lazy list, theme) as views.
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.mutableIntStateOf

private val NO_STYLE = TextStyleSpec(UNSPECIFIED_COLOR, 0L, null, null, 0L, 0L)

/** A TextUnit in sp, or null when it is not an sp value. */
private fun sp(unit: Long): Float? = if (unit and 0xFF_0000_0000L == 0x1_0000_0000L) Float.fromBits(unit.toInt()) else null

private fun TextStyleSpec.styleTo(v: TextView, defaultColors: ColorStateList) {
    // When neither the call nor the style gives a colour, the view keeps its theme colours,
    // whereas Compose's Text falls back to LocalContentColor.
    if (color != UNSPECIFIED_COLOR) v.setTextColor(argb(color)) else v.setTextColor(defaultColors)
    // Only sp units pass sp(), so an em font size, letter spacing or line height is dropped here;
    // Compose resolves em against the font size.
    val size = sp(fontSize)
    size?.let { v.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
    v.typeface = Typeface.create(fontFamily?.name, if ((fontWeight?.weight ?: 400) >= 600) Typeface.BOLD else Typeface.NORMAL)
    // With no sp font size, the spacing is divided by a fixed 14sp, not by the size the text is
    // drawn at as in Compose.
    v.letterSpacing = sp(letterSpacing)?.let { it / (size ?: 14f) } ?: 0f
    sp(lineHeight)?.let { v.lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, it, v.resources.displayMetrics).toInt() }
}

private fun View.each(action: (View) -> Unit) {
    action(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).each(action)
}

class TextNode : UiNode() {
    @JvmField var text: CharSequence = ""
    @JvmField var style: TextStyleSpec = NO_STYLE
    @JvmField var align: TextAlign? = null
    @JvmField var ellipsize = false
    @JvmField var softWrap = true
    @JvmField var maxLines = Int.MAX_VALUE
    @JvmField var minLines = 1
    private lateinit var colors: ColorStateList

    override fun make(ctx: Context): View = TextView(ctx).also { colors = it.textColors }

    override fun bind(v: View, host: ComposeHost) {
        v as TextView
        v.text = text
        style.styleTo(v, colors)
        // Left (1) and Right (2) become START and END, which mirror in right-to-left text unlike
        // Compose's fixed sides, and Justify (4) does not justify here.
        v.gravity = when (align?.value) { 2, 6 -> Gravity.END; 3 -> Gravity.CENTER_HORIZONTAL; else -> Gravity.START }
        v.ellipsize = if (ellipsize) android.text.TextUtils.TruncateAt.END else null
        v.setHorizontallyScrolling(!softWrap)
        v.maxLines = maxLines
        v.minLines = minLines
    }
}

/** A clickable container holding its content; every view in it clicks it, and the click checks enabled. */
class ButtonNode : UiNode() {
    @JvmField var onClick: (() -> Any?)? = null
    @JvmField var enabled = true
    @JvmField var contentPadding = NO_PADDING
    @JvmField var color = UNSPECIFIED_COLOR
    @JvmField var radius = 0f
    override val ownsBackground get() = true
    override fun padding() = contentPadding
    override fun make(ctx: Context): View = LinearLayout(ctx).apply { gravity = Gravity.CENTER }

    override fun bind(v: View, host: ComposeHost) {
        val fill = argb(color)
        v.background = if (color == UNSPECIFIED_COLOR) null else GradientDrawable().apply { setColor(fill); cornerRadius = host.px(radius).toFloat() }
    }

    override fun place(v: View, kids: List<View>, mods: List<Modifier>) {
        super.place(v, kids, mods)
        val click = View.OnClickListener { if (enabled) onClick?.invoke() }
        v.each { it.setOnClickListener(click); it.isEnabled = enabled }
    }
}

/** An outlined text field: label, the EditText with its trailing slot, supporting text; the placeholder is the hint. */
class FieldNode : UiNode() {
    @JvmField var value = ""
    @JvmField var onValueChange: ((Any?) -> Any?)? = null
    @JvmField var enabled = true
    @JvmField var style: TextStyleSpec = NO_STYLE
    @JvmField var isError = false
    @JvmField var password = false
    @JvmField var keyboard: KeyboardOptions? = null
    @JvmField var actions: KeyboardActions? = null
    @JvmField var singleLine = false
    @JvmField var maxLines = Int.MAX_VALUE
    @JvmField var minLines = 1
    @JvmField var radius = 4f
    @JvmField var outline = UNSPECIFIED_COLOR
    private lateinit var edit: EditText
    private lateinit var row: LinearLayout
    private lateinit var colors: ColorStateList
    private var host: ComposeHost? = null
    private var binding = false

    override fun make(ctx: Context): View {
        edit = EditText(ctx)
        colors = edit.textColors
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (binding || s.toString() == value) return
                onValueChange?.invoke(s.toString())
                host?.afterWrites { show() }
            }
        })
        // Only Done and Send reach their callbacks; Go, Search, Next and Previous are left to the
        // EditText, whereas Compose calls onGo, onSearch, onNext or onPrevious.
        edit.setOnEditorActionListener { _, id, _ ->
            val action = when (id) { EditorInfo.IME_ACTION_DONE -> actions?.onDone; EditorInfo.IME_ACTION_SEND -> actions?.onSend; else -> null }
            action?.invoke(actions)
            action != null
        }
        row = LinearLayout(ctx).apply { gravity = Gravity.CENTER_VERTICAL }
        return LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
    }

    /** Shows the composed value without calling onValueChange back. */
    private fun show() {
        if (edit.text.toString() == value) return
        binding = true
        edit.setText(value)
        edit.setSelection(value.length)
        binding = false
    }

    override fun bind(v: View, host: ComposeHost) {
        this.host = host
        binding = true
        val k = keyboard
        var type = when (k?.keyboardType) {
            3 -> InputType.TYPE_CLASS_NUMBER
            4 -> InputType.TYPE_CLASS_PHONE
            5 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            6 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            7 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            8 -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            9 -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> InputType.TYPE_CLASS_TEXT
        }
        if (type and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_TEXT) {
            type = type or when (k?.capitalization) { 1 -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS; 2 -> InputType.TYPE_TEXT_FLAG_CAP_WORDS; 3 -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES; else -> 0 }
            if (k?.autoCorrect == false) type = type or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            if (!singleLine) type = type or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }
        if (edit.inputType != type) edit.inputType = type
        val transformation = if (password) PasswordTransformationMethod.getInstance() else null
        if (edit.transformationMethod !== transformation) edit.transformationMethod = transformation
        // Default and None both give IME_ACTION_UNSPECIFIED here; Compose sends IME_ACTION_DONE
        // for a single-line Default and IME_ACTION_NONE for None.
        edit.imeOptions = when (k?.imeAction) { 2 -> 2; 3 -> 3; 4 -> 4; 5 -> 7; 6 -> 5; 7 -> 6; else -> 0 }
        edit.maxLines = maxLines
        edit.minLines = minLines
        edit.isEnabled = enabled
        style.styleTo(edit, colors)
        binding = false
        show()
        // The outline stays 1dp in the outline or error colour, while Compose's focused outline is
        // 2dp and takes the primary colour.
        edit.background = GradientDrawable().apply { setStroke(host.px(1f), argb(outline)); cornerRadius = host.px(radius).toFloat() }
    }

    /** Children: label, placeholder, trailing icon, supporting text. */
    override fun place(v: View, kids: List<View>, mods: List<Modifier>) {
        (v as ViewGroup).put(listOf(kids[0], row, kids[3]), listOf(mods[0], Sizes.FillMaxWidth, mods[3]))
        row.put(listOf(edit, kids[2]), listOf(LayoutWeightElement(1f, true), mods[2]))
        // The placeholder becomes the EditText hint and the label a separate view above the box,
        // whereas Compose floats the label in the outline.
        edit.hint = host?.texts(kids[1])
        // With isError the supporting text also becomes the EditText error, shown as the
        // platform's error popup; Compose only recolours the field.
        edit.error = if (isError) host?.texts(kids[3]) else null
    }
}

class ImageNode : UiNode() {
    @JvmField var res = 0
    @JvmField var tint = UNSPECIFIED_COLOR
    @JvmField var description: String? = null
    @JvmField var alpha = 1f
    override fun make(ctx: Context): View = ImageView(ctx)

    override fun bind(v: View, host: ComposeHost) {
        v as ImageView
        if (v.tag != res) v.setImageResource(res).also { v.tag = res }
        if (tint == UNSPECIFIED_COLOR) v.clearColorFilter() else v.setColorFilter(argb(tint), PorterDuff.Mode.SRC_IN)
        v.contentDescription = description
        v.alpha = alpha
    }
}

class ProgressNode : UiNode() {
    @JvmField var color = UNSPECIFIED_COLOR
    override fun make(ctx: Context): View = ProgressBar(ctx).apply { isIndeterminate = true }
    override fun bind(v: View, host: ComposeHost) {
        (v as ProgressBar).indeterminateTintList = if (color == UNSPECIFIED_COLOR) null else ColorStateList.valueOf(argb(color))
    }
}

/** A dialog (title, text, then dismiss and confirm in a row) or a menu, shown over the page; outside clicks dismiss it. */
class OverlayNode(private val dialog: Boolean) : UiNode() {
    @JvmField var onDismiss: (() -> Any?)? = null
    @JvmField var color = UNSPECIFIED_COLOR
    private lateinit var card: LinearLayout
    private lateinit var buttons: LinearLayout
    override val overlay get() = true

    /**
     * The overlay is a view in the page's own hierarchy, not a dialog window or popup as in
     * Compose, and a menu sits at its top end rather than beside its anchor.
     */
    override fun make(ctx: Context): View {
        card = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; isClickable = true }
        buttons = LinearLayout(ctx).apply { gravity = Gravity.END }
        return FrameLayout(ctx).apply {
            if (dialog) setBackgroundColor(0x66000000)
            setOnClickListener { onDismiss?.invoke() }
            addView(card, FrameLayout.LayoutParams(-2, -2, if (dialog) Gravity.CENTER else Gravity.TOP or Gravity.END))
        }
    }

    override fun bind(v: View, host: ComposeHost) {
        val fill = argb(color)
        card.background = GradientDrawable().apply { setColor(fill); cornerRadius = host.px(if (dialog) 28f else 4f).toFloat() }
        val pad = host.px(if (dialog) 24f else 0f)
        card.setPadding(pad, pad, pad, pad)
    }

    override fun place(v: View, kids: List<View>, mods: List<Modifier>) {
        if (!dialog) return card.put(kids, mods)
        card.put(listOf(kids[0], kids[1], buttons), listOf(mods[0], mods[1], Sizes.FillMaxWidth))
        buttons.put(listOf(kids[2], kids[3]), listOf(mods[2], mods[3]))
    }
}

/** A lazy column: every item composed, each in its own box, in a vertical LinearLayout inside a ScrollView (item 0 at the bottom when reversed). */
class ListNode : UiNode() {
    @JvmField var contentPadding: PaddingValues? = null
    @JvmField var spacing = 0f
    @JvmField var reverse = false
    @JvmField var userScroll = true
    @JvmField var state: LazyListState? = null
    private lateinit var scroller: ScrollView
    private lateinit var box: LinearLayout

    override fun make(ctx: Context): View {
        box = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        scroller = ScrollView(ctx).apply { addView(box, FrameLayout.LayoutParams(-1, -2)) }
        scroller.setOnScrollChangeListener { _, _, _, _, _ -> state?.let { it.moved.intValue++ } }
        return scroller
    }

    override fun bind(v: View, host: ComposeHost) {
        val p = contentPadding ?: NO_PADDING
        box.setPadding(host.px(p.start), host.px(p.top), host.px(p.end), host.px(p.bottom))
        box.spacing(host.px(spacing))
        v.setOnTouchListener(if (userScroll) null else View.OnTouchListener { _, _ -> true })
    }

    /** A reversed list showing its first item keeps showing it as items come. */
    override fun place(v: View, kids: List<View>, mods: List<Modifier>) {
        val latest = reverse && first()?.let { it.first == 0 && it.second <= 0 } != false
        if (reverse) box.put(kids.reversed(), mods.reversed()) else box.put(kids, mods)
        if (latest) scrollTo(0)
    }

    private fun item(index: Int): View? = box.getChildAt(if (reverse) box.childCount - 1 - index else index)

    /** The first visible item (from the bottom when reversed) and how far it is scrolled past that edge. */
    internal fun first(): Pair<Int, Int>? {
        val edge = if (reverse) scroller.scrollY + scroller.height else scroller.scrollY
        return (0 until box.childCount).firstNotNullOfOrNull { i ->
            item(i)?.let { if (reverse && it.top < edge) i to it.bottom - edge else if (!reverse && it.bottom > edge) i to edge - it.top else null }
        }
    }

    internal fun scrollTo(index: Int) = scroller.post { item(index)?.let { scroller.scrollTo(0, if (reverse) it.bottom - scroller.height else it.top) } }
}

/** LazyListState: h = first visible item index, i = its scroll offset (px), read as state (moved counts scrolls); scrollToItem scrolls there. */
class LazyListState {
    internal var node: ListNode? = null
    internal val moved = mutableIntStateOf(0)

    fun getFirstVisibleItemIndex(): Int = moved.intValue.let { node?.first()?.first ?: 0 }
    fun getFirstVisibleItemScrollOffset(): Int = moved.intValue.let { node?.first()?.second ?: 0 }

    fun scrollToItem(index: Int) {
        // The scroll is posted and happens after this returns; Compose's scrollToItem suspends
        // until done and also takes an offset.
        node?.scrollTo(index)
    }
}

/** LazyListScope as the list content (a Function1) receives it; each item is composed in its own keyed group. */
class LazyScope {
    internal val entries = ArrayList<Pair<Any?, (UiComposer) -> Unit>>()

    fun items(count: Int, key: ((Any?) -> Any?)?, contentType: ((Any?) -> Any?)?, itemContent: UiComposableLambda) {
        for (i in 0 until count) entries += key?.invoke(i) to { c -> itemContent.invoke(this, i, c, 0) }
    }
}

object Ui {
    internal fun text(c: UiComposer, text: CharSequence, modifier: Modifier, style: TextStyleSpec, align: TextAlign?, ellipsize: Boolean, softWrap: Boolean, maxLines: Int, minLines: Int) =
        c.emit(::TextNode, { it.mod = modifier; it.text = text; it.style = style; it.align = align; it.ellipsize = ellipsize; it.softWrap = softWrap; it.maxLines = maxLines; it.minLines = minLines })

    internal fun box(c: UiComposer, modifier: Modifier, policy: LayoutPolicy, content: () -> Unit) =
        c.emit(::LayoutNode, { it.mod = modifier; it.policy = policy }, content)

    /** A slot: a column holding content when there is one. */
    internal fun slot(c: UiComposer, content: (() -> Unit)?) = box(c, EmptyModifier.INSTANCE, ColumnMeasurePolicy(0f, Gravity.START)) { c.group(if (content == null) 0 else 1) { content?.invoke() } }

    internal fun button(c: UiComposer, onClick: () -> Any?, modifier: Modifier, enabled: Boolean, padding: PaddingValues, color: Long, radius: Float, content: () -> Unit) =
        c.emit(::ButtonNode, { it.mod = modifier; it.onClick = onClick; it.enabled = enabled; it.contentPadding = padding; it.color = color; it.radius = radius }, content)

    internal fun image(c: UiComposer, painter: Painter, modifier: Modifier, description: String?, tint: Long, alpha: Float) =
        c.emit(::ImageNode, { it.mod = modifier; it.res = painter.res; it.description = description; it.tint = tint; it.alpha = alpha })

    internal fun overlay(c: UiComposer, dialog: Boolean, onDismiss: () -> Any?, modifier: Modifier, color: Long, content: () -> Unit) {
        // Back presses and outside clicks always dismiss; the properties argument, which in
        // Compose can turn either off, is ignored.
        Effects.BackHandler(true, onDismiss, c, 0, 0)
        c.emit({ OverlayNode(dialog) }, { it.mod = modifier; it.onDismiss = onDismiss; it.color = color }, content)
    }

    @JvmStatic fun divider(modifier: Modifier?, thickness: Float, color: Long, c: UiComposer) {
        val scheme = c.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
        box(c, (modifier ?: EmptyModifier.INSTANCE).then(Sizes.FillMaxWidth).then(SizeMod(null, if (thickness == 0f) 1f else thickness)).then(BackgroundMod(if (color == 0L) scheme.outlineVariant else color, 0f)), ColumnMeasurePolicy(0f, Gravity.START)) {}
    }

    /**
     * Content appears and goes at once; Compose's AnimatedVisibility animates and keeps the
     * content composed until its exit has run.
     */
    @JvmStatic fun animatedVisibility(visible: Boolean, modifier: Modifier?, content: UiComposableLambda, c: UiComposer) = c.group(if (visible) 1 else 0) {
        if (visible) box(c, modifier ?: EmptyModifier.INSTANCE, BoxMeasurePolicy(0f, Gravity.TOP or Gravity.START)) { content.invoke(AlignScope(Alignment.TopStart), c, 0) }
    }
}

object TextKt {
    /** LocalTextStyle. */
    @JvmField val LocalTextStyle = ProvidableLocal { NO_STYLE }

    /** Text(String): a set mask bit keeps that parameter's default (see the bit per parameter below). */
    @JvmStatic fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec?, c: UiComposer, changed: Int, changed1: Int, mask: Int,
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val s = if (given(17) && style != null) style else c.consume(LocalTextStyle) as TextStyleSpec
        val merged = TextStyleSpec(
            if (given(2) && color != UNSPECIFIED_COLOR) color else s.color, if (given(4) && fontSize != 0L) fontSize else s.fontSize,
            if (given(6) && fontWeight != null) fontWeight else s.fontWeight, if (given(7) && fontFamily != null) fontFamily else s.fontFamily,
            if (given(8) && letterSpacing != 0L) letterSpacing else s.letterSpacing, if (given(11) && lineHeight != 0L) lineHeight else s.lineHeight,
        )
        Ui.text(c, text, if (given(1)) modifier ?: EmptyModifier.INSTANCE else EmptyModifier.INSTANCE, merged, if (given(10)) textAlign else null, given(12) && overflow == 2,
            !given(13) || softWrap, if (given(14)) maxLines else Int.MAX_VALUE, if (given(15)) minLines else 1)
    }

    /** Text(AnnotatedString): the call passes only defaults beyond text, modifier and style. */
    @JvmStatic fun Text(
        text: CharSequence, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, inlineContent: Any?, onTextLayout: Any?, style: TextStyleSpec?, c: UiComposer, changed: Int,
    ) = Ui.text(c, text, modifier ?: EmptyModifier.INSTANCE, style ?: c.consume(LocalTextStyle) as TextStyleSpec, null, false, true, Int.MAX_VALUE, 1)
}

/** Painter of a drawable resource. */
class Painter(@JvmField val res: Int)

/** ColorFilter.tint(color, blendMode). */
class BlendModeColorFilter(blendMode: Int, @JvmField val color: Long)

object TextFieldKt {
    /** OutlinedTextField; mask bits: 3 enabled, 5 textStyle, 6 label, 7 placeholder, 9 trailingIcon, 12 supportingText, 13 isError,
     *  14 visualTransformation, 15 keyboardOptions, 16 keyboardActions, 17 singleLine, 18 maxLines, 19 minLines, 21 shape, 22 colors. */
    @JvmStatic fun OutlinedTextField(
        value: String, onValueChange: (Any?) -> Any?, modifier: Modifier?, enabled: Boolean, textStyle: TextStyleSpec?, label: UiComposableLambda?, placeholder: UiComposableLambda?, trailingIcon: UiComposableLambda?,
        supportingText: UiComposableLambda?, isError: Boolean, visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean,
        maxLines: Int, minLines: Int, shape: RoundedCornerShape?, colors: Any?, c: UiComposer, changed: Int, changed1: Int, mask: Int,
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val style = if (given(5) && textStyle != null) textStyle else c.consume(TextKt.LocalTextStyle) as TextStyleSpec
        val single = given(17) && singleLine
        val scheme = c.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
        c.emit(::FieldNode, {
            it.mod = modifier ?: EmptyModifier.INSTANCE; it.value = value; it.onValueChange = onValueChange; it.enabled = !given(3) || enabled; it.style = style
            // Only PasswordVisualTransformation has an effect, masking through the platform;
            // Compose applies any visual transformation to the shown text.
            it.isError = given(13) && isError; it.password = given(14) && visualTransformation is PasswordVisualTransformation; it.keyboard = if (given(15)) keyboardOptions else null
            it.actions = if (given(16)) keyboardActions else null; it.singleLine = single
            it.maxLines = if (given(18)) maxLines else if (single) 1 else Int.MAX_VALUE; it.minLines = if (given(19)) minLines else 1
            it.radius = if (given(21) && shape != null) shape.radius else 4f; it.outline = if (it.isError) scheme.error else scheme.outline
        }) {
            for ((slot, bit) in listOf(label to 6, placeholder to 7, trailingIcon to 9, supportingText to 12))
                Ui.slot(c, if (given(bit) && slot != null) ({ slot.invoke(c, 0) }) else null)
        }
    }

    /** Image(painter); alpha 0 is the dropped default (1). */
    @JvmStatic fun Image(painter: Painter, modifier: Modifier?, alignment: Any?, contentScale: Any?, alpha: Float, colorFilter: BlendModeColorFilter?, c: UiComposer, changed: Int) =
        Ui.image(c, painter, modifier ?: EmptyModifier.INSTANCE, null, colorFilter?.color ?: UNSPECIFIED_COLOR, if (alpha == 0f) 1f else alpha)
}

/**
 * A defaulted tint leaves the drawable untinted; Compose's Icon tints with LocalContentColor by
 * default.
 */
object IconKt {
    /** Icon(painter); mask bit 3 = tint defaulted. */
    @JvmStatic fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, c: UiComposer, changed: Int, mask: Int) =
        Ui.image(c, painter, modifier ?: EmptyModifier.INSTANCE, contentDescription, if (mask and 8 != 0) UNSPECIFIED_COLOR else tint, 1f)
}

object IconButtonKt {
    /** FilledIconButton (changed first, composer fourth). */
    @JvmStatic fun FilledIconButton(changed: Int, content: UiComposableLambda, onClick: () -> Any?, c: UiComposer, colors: IconButtonColors, modifier: Modifier?, shape: RoundedCornerShape?, enabled: Boolean) =
        Ui.button(c, onClick, modifier ?: EmptyModifier.INSTANCE, enabled, NO_PADDING, if (enabled) colors.containerColor else colors.disabledContainerColor, shape?.radius ?: 1000f) { content.invoke(c, 0) }
}

object AlertDialogKt {
    /** AlertDialog: slots title, text, dismiss, confirm; a 0 colour is the default. */
    @JvmStatic fun AlertDialog(
        onDismissRequest: () -> Any?, confirmButton: UiComposableLambda, modifier: Modifier?, dismissButton: UiComposableLambda?, title: UiComposableLambda?, text: UiComposableLambda?, shape: Any?, containerColor: Long,
        iconContentColor: Long, titleContentColor: Long, textContentColor: Long, properties: Any?, c: UiComposer, changed: Int,
    ) {
        val scheme = c.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
        // Shape, properties and the icon, title and text content colours are ignored, though
        // Compose's AlertDialog applies them.
        Ui.overlay(c, true, onDismissRequest, modifier ?: EmptyModifier.INSTANCE, if (containerColor == 0L) scheme.surfaceContainerHigh else containerColor) {
            for (slot in listOf(title, text, dismissButton, confirmButton)) Ui.slot(c, slot?.let { { it.invoke(c, 0) } })
        }
    }

    /**
     * Returns the modifier as it is, so nothing is clipped, unlike Compose's clip.
     */
    @JvmStatic fun clip(m: Modifier) = m
}

object DropdownMenuKt {
    /** DropdownMenu: shown while expanded; content gets a column scope. */
    @JvmStatic fun DropdownMenu(
        expanded: Boolean, onDismissRequest: () -> Any?, modifier: Modifier?, offset: Any?, scrollState: Any?, properties: Any?, color: Long, elevation: Float,
        content: UiComposableLambda, c: UiComposer, changed: Int,
    ) = c.group(if (expanded) 1 else 0) {
        if (expanded) Ui.overlay(c, false, onDismissRequest, modifier ?: EmptyModifier.INSTANCE, if (color == 0L) (c.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surfaceContainer else color) {
            content.invoke(AlignScope(Alignment.Start), c, 0)
        }
    }

    /** DropdownMenuItem(text, onClick): a full-width clickable row. */
    @JvmStatic fun DropdownMenuItem(text: UiComposableLambda, onClick: () -> Any?, c: UiComposer) =
        Ui.button(c, onClick, Sizes.FillMaxWidth.then(MinHeightMod(48f)), true, PaddingValues(12f, 0f, 12f, 0f), UNSPECIFIED_COLOR, 0f) { text.invoke(c, 0) }
}

object ProgressIndicatorKt {
    /** CircularProgressIndicator; 0 values are defaults. */
    @JvmStatic fun CircularProgressIndicator(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gap: Float, c: UiComposer, changed: Int) {
        // Stroke width, track colour, cap and gap are ignored; Compose draws the spinner with
        // them.
        val tint = if (color == 0L) (c.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary else color
        c.emit(::ProgressNode, { it.mod = modifier ?: EmptyModifier.INSTANCE; it.color = tint })
    }
}

object LazyListStateKt {
    /**
     * Plain remember loses the position when the activity is recreated; Compose's version uses
     * rememberSaveable.
     */
    @JvmStatic fun rememberLazyListState(c: UiComposer): LazyListState = c.remember { LazyListState() }
}

internal inline fun <T> UiComposer.remember(key: Int = 1, make: () -> T): T {
    startReplaceGroup(key)
    @Suppress("UNCHECKED_CAST")
    val value = rememberedValue().let { if (it === ComposerCompanion.Empty) make().also { v -> updateRememberedValue(v) } else it as T }
    end(false)
    return value
}

object LazyDslKt {
    /** LazyColumn. */
    @JvmStatic fun LazyColumn(
        modifier: Modifier?, state: LazyListState, contentPadding: PaddingValues?, reverseLayout: Boolean, verticalArrangement: SpacedAligned?, horizontalAlignment: Any?,
        flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?, content: (Any?) -> Any?, c: UiComposer, changed: Int,
    ) {
        val scope = LazyScope().also { content.invoke(it) }
        c.emit(::ListNode, {
            it.mod = modifier ?: EmptyModifier.INSTANCE; it.contentPadding = contentPadding; it.spacing = verticalArrangement?.space ?: 0f
            it.userScroll = userScrollEnabled; it.reverse = reverseLayout; state.node = it; it.state = state
        }) {
            c.group(2) {
                for ((i, entry) in scope.entries.withIndex()) {
                    c.real.startMovableGroup(3, entry.first ?: i)
                    Ui.box(c, Sizes.FillMaxWidth, ColumnMeasurePolicy(0f, Gravity.START)) { entry.second(c) }
                    c.real.endMovableGroup()
                }
            }
        }
    }
}

/** Enter/exit transitions and springs: neither kept nor animated. */
class EnterTransition
class SpringSpec(dampingRatio: Float, stiffness: Float)
class Fade(spec: SpringSpec)
class TransitionData(fade: Fade?, slide: Any?, changeSize: Any?, mask: Int)
class ExitTransition(data: TransitionData)
object EnterExitTransitionKt { @JvmStatic fun fadeIn() = EnterTransition() }

/**
 * Text here is never made selectable, so SelectionContainer only adds a box and DisableSelection
 * only runs its content; in Compose the text can be selected and copied.
 */
object SelectionContainerKt {
    /** DisableSelection. */
    @JvmStatic fun DisableSelection(content: UiComposableLambda, c: UiComposer, changed: Int) = content.invoke(c, 0)

    /** SelectionContainer. */
    @JvmStatic fun SelectionContainer(modifier: Modifier?, content: UiComposableLambda, c: UiComposer, changed: Int) = Ui.box(c, modifier ?: EmptyModifier.INSTANCE, BoxMeasurePolicy(0f, Gravity.TOP or Gravity.START)) { content.invoke(c, 0) }
}

object FlowLayoutKt {
    /** FlowRow, laid out as one row; 0 limits are unlimited. */
    @JvmStatic fun FlowRow(modifier: Modifier?, horizontalArrangement: SpacedAligned, verticalArrangement: Any?, itemVerticalAlignment: Any?, maxItemsInRow: Int, maxLines: Int, content: UiComposableLambda, c: UiComposer, changed: Int) =
        Ui.box(c, modifier ?: EmptyModifier.INSTANCE, RowMeasurePolicy(horizontalArrangement.space, Gravity.START)) { content.invoke(AlignScope(Alignment.Start), c, 0) }
}

object MaterialThemeKt {
    /** MaterialTheme: provides the colour scheme, typography and bodyLarge as LocalTextStyle. */
    @JvmStatic fun MaterialTheme(colorScheme: ColorScheme, shapes: Any?, typography: TypeScale, content: UiComposableLambda, c: UiComposer, changed: Int) =
        Providers.CompositionLocalProvider(arrayOf<ProvidedValue<*>>(ColorSchemeKt.LocalColorScheme.provides(colorScheme), TypeScaleLocal.CURRENT.provides(typography), TextKt.LocalTextStyle.provides(typography.bodyLarge)), content, c)
}

object SpacerKt {
    @JvmStatic fun Spacer(c: UiComposer, modifier: Modifier) = Ui.box(c, modifier, ColumnMeasurePolicy(0f, Gravity.START)) {}
}

object Spacers {
    @JvmStatic fun spacer(modifier: Modifier, c: UiComposer, changed: Int) = SpacerKt.Spacer(c, modifier)
}

object Material {
    @JvmField val ContainerColor = ColorToken { it.primary }
    @JvmField val ContentColor = ColorToken { it.onPrimary }
    @JvmField val DisabledContainerColor = ColorToken { it.onSurface }
    @JvmField val DisabledContentColor = ColorToken { it.onSurface }
    @JvmField val DisabledContainerOpacity = 0.12f
    @JvmField val DisabledContentOpacity = 0.38f

    @JvmStatic fun padding(m: Modifier, all: Float): Modifier = m.then(PaddingMod(all, all, all, all))
    @JvmStatic fun padding(m: Modifier, horizontal: Float, vertical: Float): Modifier = m.then(PaddingMod(horizontal, vertical, horizontal, vertical))
    @JvmStatic fun padding(m: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding(m, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)
    @JvmStatic fun padding(m: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = m.then(PaddingMod(
        if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top, if (mask and 4 != 0) 0f else end, if (mask and 8 != 0) 0f else bottom))

    /** rememberScrollState. */
    @JvmStatic fun rememberScrollState(c: UiComposer): Any = c.remember { Any() }
    /**
     * The state is ignored, so it cannot read or set the position as Compose's ScrollState can.
     */
    @JvmStatic fun scroll(m: Modifier, state: Any?, vertical: Boolean): Modifier = m.then(ScrollMod(vertical))

    /** PaddingValues(horizontal = 0, vertical default). */
    @JvmStatic fun zeroPadding(mask: Int) = NO_PADDING

    /** TextButton; mask bit 2 = enabled defaulted (true), bit 7 = contentPadding defaulted. */
    @JvmStatic fun TextButton(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, contentPadding: PaddingValues?, content: UiComposableLambda, c: UiComposer, changed: Int, mask: Int) =
        Ui.button(c, onClick, modifier ?: EmptyModifier.INSTANCE, mask and 4 != 0 || enabled, if (mask and 128 != 0 || contentPadding == null) PaddingValues(12f, 8f, 12f, 8f) else contentPadding,
            UNSPECIFIED_COLOR, 20f) { content.invoke(AlignScope(Alignment.CenterVertically), c, 0) }

    /** Button (filled); mask bits 4.. keep colours, elevation, border, padding. */
    @JvmStatic fun Button(onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: RoundedCornerShape?, colors: Any?, elevation: Any?, border: Any?, content: UiComposableLambda, c: UiComposer, changed: Int, mask: Int) {
        val scheme = c.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
        // The colors, elevation and border arguments are ignored: the fill is always primary, or
        // onSurface at 12% alpha when disabled.
        Ui.button(c, onClick, modifier ?: EmptyModifier.INSTANCE, mask and 4 != 0 || enabled, PaddingValues(24f, 8f, 24f, 8f), if (enabled) scheme.primary else ColorKt.withAlpha(0.12f, scheme.onSurface),
            shape?.radius ?: 20f) { content.invoke(AlignScope(Alignment.CenterVertically), c, 0) }
    }
}

/** A panel's state; Panels.panel shows its content. */
class ViewState
object Panels {
    @JvmStatic fun panel(state: ViewState, content: UiComposableLambda, c: UiComposer, changed: Int) = content.invoke(c, 0)
}

/** Composable content run by ActionContent. */
fun interface ActionCallback : (Any?, Any?) -> Any?
class ActionContent(private val callback: ActionCallback, state: ViewState) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? = callback.invoke(c, changed)
}
