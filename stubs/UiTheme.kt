// Stands in for material3's ColorScheme, Typography and MaterialTheme locals, and Compose UI's TextStyle/TextUnit/FontFamily/TextAlign.
package unnamed

/** ColorScheme: 48 packed colours in M3 order (a primary .. V onTertiaryFixedVariant), of which it keeps those the code reads; Y caches IconButton colours. */
class hl(vararg v: Long) {
    @JvmField val a = v[0]; @JvmField val b = v[1]; @JvmField val h = v[7]; @JvmField val i = v[8]
    @JvmField val q = v[16]; @JvmField val s = v[18]; @JvmField val w = v[22]; @JvmField val y = v[24]; @JvmField val z = v[25]
    @JvmField val A = v[26]; @JvmField val B = v[27]; @JvmField val E = v[30]; @JvmField val F = v[31]; @JvmField val G = v[32]
    @JvmField var Y: ab0? = null
}

class ab0(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long)

/** A ColorScheme member, as jl.b reads it. */
class ColorToken(val pick: (hl) -> Long)

object jl {
    private val baseline = longArrayOf(
        0xFF6750A4, 0xFFFFFFFF, 0xFFEADDFF, 0xFF21005D, 0xFFD0BCFF, 0xFF625B71, 0xFFFFFFFF, 0xFFE8DEF8, 0xFF1D192B, 0xFF7D5260,
        0xFFFFFFFF, 0xFFFFD8E4, 0xFF31111D, 0xFFFEF7FF, 0xFF1D1B20, 0xFFFEF7FF, 0xFF1D1B20, 0xFFE7E0EC, 0xFF49454F, 0xFF6750A4,
        0xFF322F35, 0xFFF5EFF7, 0xFFB3261E, 0xFFFFFFFF, 0xFFF9DEDC, 0xFF410E0B, 0xFF79747E, 0xFFCAC4D0, 0xFF000000, 0xFFFEF7FF,
        0xFFF3EDF7, 0xFFECE6F0, 0xFFE6E0E9, 0xFFF7F2FA, 0xFFFFFFFF, 0xFFDED8E1, 0xFFEADDFF, 0xFFD0BCFF, 0xFF21005D, 0xFF4F378B,
        0xFFE8DEF8, 0xFFCCC2DC, 0xFF1D192B, 0xFF4A4458, 0xFFFFD8E4, 0xFFEFB8C8, 0xFF31111D, 0xFF633B48,
    ).map { Effects.Color(it) }

    /** The slots lightColorScheme's given colours fill (primary, onPrimary, secondaryContainer, ...). */
    private val given = intArrayOf(0, 1, 7, 8, 13, 14, 15, 16, 17, 18, 22, 23, 24, 25, 26, 27, 30, 31, 32, 33, 34)

    @JvmField val a = ProvidableLocal { hl(*baseline.toLongArray()) }

    @JvmStatic fun b(scheme: hl, token: ColorToken) = token.pick(scheme)

    @JvmStatic fun d(
        c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long, c10: Long,
        c11: Long, c12: Long, c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long, c20: Long,
        mask1: Int, mask2: Int,
    ): hl {
        val v = baseline.toLongArray()
        longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20)
            .forEachIndexed { i, c -> v[given[i]] = c }
        return hl(*v)
    }
}

/** ColorDarkTokens (alphabetical). */
object dl {
    @JvmField val a = Effects.Color(0xFF322F35); @JvmField val b = Effects.Color(0xFF6750A4); @JvmField val c = Effects.Color(0xFFE6E0E9)
    @JvmField val d = Effects.Color(0xFFEADDFF); @JvmField val e = Effects.Color(0xFF21005D); @JvmField val f = Effects.Color(0xFF4F378B)
    @JvmField val g = Effects.Color(0xFF332D41); @JvmField val h = Effects.Color(0xFF1D192B); @JvmField val i = Effects.Color(0xFF4A4458)
    @JvmField val j = Effects.Color(0xFF492532); @JvmField val k = Effects.Color(0xFFFFD8E4); @JvmField val l = Effects.Color(0xFF31111D)
    @JvmField val m = Effects.Color(0xFF633B48); @JvmField val n = Effects.Color(0xFF4F378B); @JvmField val o = Effects.Color(0xFFEADDFF)
    @JvmField val p = Effects.Color(0xFFD0BCFF); @JvmField val q = Effects.Color(0xFF000000); @JvmField val r = Effects.Color(0xFFCCC2DC)
    @JvmField val s = Effects.Color(0xFFE8DEF8); @JvmField val t = Effects.Color(0xFFCCC2DC); @JvmField val u = Effects.Color(0xFF3B383E)
    @JvmField val v = Effects.Color(0xFF211F26); @JvmField val w = Effects.Color(0xFFEFB8C8); @JvmField val x = Effects.Color(0xFF633B48)
    @JvmField val y = Effects.Color(0xFFFFD8E4); @JvmField val z = Effects.Color(0xFFEFB8C8)
}

object cl {
    /** Color.copy(alpha). */
    @JvmStatic fun b(alpha: Float, color: Long): Long =
        ((Math.round(alpha * 255).toLong() shl 56) or (color and 0x00FFFFFF_00000000L))
}

/** TextStyle: packed colour (16 = unspecified), TextUnits (0 = unspecified), weight and family. */
open class TextStyleSpec(
    @JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: f50?, @JvmField val fontFamily: c70?,
    @JvmField val letterSpacing: Long, @JvmField val lineHeight: Long,
)

class mq1(color: Long, fontSize: Long, fontWeight: f50?, fontFamily: c70?, letterSpacing: Long, lineHeight: Long) :
    TextStyleSpec(color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight) {
    companion object {
        /** TextStyle.copy$default: a set mask bit (0 color, 1 size, 2 weight, 5 family, 7 letterSpacing, 17 lineHeight) keeps the style's. */
        @JvmStatic fun a(s: TextStyleSpec, color: Long, fontSize: Long, fontWeight: f50?, fontFamily: c70?, letterSpacing: Long, lineHeight: Long, other: Any?, mask: Int): mq1 {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return mq1(if (keep(0)) s.color else color, if (keep(1)) s.fontSize else fontSize, if (keep(2)) s.fontWeight else fontWeight,
                if (keep(5)) s.fontFamily else fontFamily, if (keep(7)) s.letterSpacing else letterSpacing, if (keep(17)) s.lineHeight else lineHeight)
        }
    }
}

/** TypographyTokens (alphabetical): sizes and line heights in sp. */
object kt1 {
    private fun style(size: Int, line: Int, weight: f50) = mq1(UNSPECIFIED_COLOR, Updater.sp(size), weight, null, 0L, Updater.sp(line))
    @JvmField val a = style(16, 24, f50.k); @JvmField val b = style(14, 20, f50.k); @JvmField val c = style(12, 16, f50.k)
    @JvmField val d = style(57, 64, f50.k); @JvmField val e = style(45, 52, f50.k); @JvmField val f = style(36, 44, f50.k)
    @JvmField val g = style(32, 40, f50.k); @JvmField val h = style(28, 36, f50.k); @JvmField val i = style(24, 32, f50.k)
    @JvmField val j = style(14, 20, f50.l); @JvmField val k = style(12, 16, f50.l); @JvmField val l = style(11, 16, f50.l)
    @JvmField val m = style(22, 28, f50.k); @JvmField val n = style(16, 24, f50.l); @JvmField val o = style(14, 20, f50.l)
}

/** Typography; label is labelLarge. */
open class TypeScale(@JvmField val label: TextStyleSpec)

/** Typography: display, headline, title, body, label (large, medium, small), of which it keeps those the code reads. */
class ht1(vararg s: mq1) : TypeScale(s[12]) {
    @JvmField val e = s[4]; @JvmField val f = s[5]; @JvmField val h = s[7]; @JvmField val i = s[8]
    @JvmField val j = s[9]; @JvmField val k = s[10]; @JvmField val n = s[13]
}

object jt1 {
    @JvmField val a = ProvidableLocal { ht1(kt1.d, kt1.e, kt1.f, kt1.g, kt1.h, kt1.i, kt1.m, kt1.n, kt1.o, kt1.a, kt1.b, kt1.c, kt1.j, kt1.k, kt1.l) }
}

object TypeScaleLocal { @JvmField val CURRENT = jt1.a }
object FontWeights { @JvmField val EMPHASIS = f50.m }

object e40 { @JvmField val i = c70("monospace") }
/** FontListFontFamily; Palette is its readable name. */
open class Palette : c70(null)
class i40(fonts: List<e81>) : Palette()
class e81(weight: f50)
class gm1(@JvmField val value: Int)

/** KeyboardOptions: capitalization, keyboard type and IME action as Compose's ints; mask bits 1/2/4/8 keep defaults. */
class fg0(capitalization: Int, keyboardType: Int, imeAction: Int, mask: Int) {
    @JvmField val capitalization = if (mask and 1 != 0) 0 else capitalization
    @JvmField val autoCorrect = mask and 2 != 0
    @JvmField val keyboardType = if (mask and 4 != 0) 1 else keyboardType
    @JvmField val imeAction = if (mask and 8 != 0) 1 else imeAction
}

/** KeyboardActions (onDone, onSend); mask bits 1 and 32 keep them unset. */
class dg0(onDone: ((Any?) -> Any?)?, onSend: ((Any?) -> Any?)?, mask: Int) {
    @JvmField val onDone = if (mask and 1 != 0) null else onDone
    @JvmField val onSend = if (mask and 32 != 0) null else onSend
}

/** VisualTransformation; h01 hides the text, EmptyMarker.w is None. */
interface fw1
class h01 : fw1

/** The type of Composer.Empty (ComposerCompanion.Empty); w is VisualTransformation.None. */
class EmptyMarker {
    companion object { @JvmField val w: fw1 = object : fw1 {} }
}

class sa : SpanWriter() {
    fun f(style: SpanStyle) = pushStyle(style)
    fun e(index: Int) = popTo(index)
}

class pi1(
    color: Long, fontSize: Long, fontWeight: f50?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: c70?, fontFeatureSettings: String?,
    letterSpacing: Long, baselineShift: Any?, geomTransform: Any?, localeList: Any?, background: Long, textDecoration: Any?, shadow: Any?, mask: Int,
) : SpanStyle(color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift,
    geomTransform, localeList, background, textDecoration, shadow, mask)

/** LocalDensity's value: R is roundToPx. */
class Density(@JvmField val density: Float) {
    fun roundToPx(dp: Float): Int = Math.round(dp * density)
}

/** LocalClipboard's value. */
open class nk(@JvmField val manager: android.content.ClipboardManager?)

object UiLocals {
    @JvmField val LocalClipboard = ProvidableLocal { null }
    @JvmField val LocalDensity = ProvidableLocal { Density(1f) }
}
