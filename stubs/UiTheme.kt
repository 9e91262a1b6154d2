// Stands in for material3's ColorScheme, Typography and MaterialTheme locals, and Compose UI's TextStyle/TextUnit/FontFamily/TextAlign.
package unnamed

/** ColorScheme: 48 packed colours in M3 order (primary .. onTertiaryFixedVariant), of which it keeps those the code reads, and the cached IconButton colours. */
class ColorScheme(vararg v: Long) {
    @JvmField val primary = v[0]; @JvmField val onPrimary = v[1]; @JvmField val secondaryContainer = v[7]; @JvmField val onSecondaryContainer = v[8]
    @JvmField val onSurface = v[16]; @JvmField val onSurfaceVariant = v[18]; @JvmField val error = v[22]; @JvmField val errorContainer = v[24]; @JvmField val onErrorContainer = v[25]
    @JvmField val outline = v[26]; @JvmField val outlineVariant = v[27]; @JvmField val surfaceContainer = v[30]; @JvmField val surfaceContainerHigh = v[31]; @JvmField val surfaceContainerHighest = v[32]
    @JvmField var defaultIconButtonColorsCached: IconButtonColors? = null
}

class IconButtonColors(@JvmField val containerColor: Long, @JvmField val contentColor: Long, @JvmField val disabledContainerColor: Long, @JvmField val disabledContentColor: Long)

/** A ColorScheme member, as ColorSchemeKt.fromToken reads it. */
class ColorToken(val pick: (ColorScheme) -> Long)

object ColorSchemeKt {
    private val baseline = longArrayOf(
        0xFF6750A4, 0xFFFFFFFF, 0xFFEADDFF, 0xFF21005D, 0xFFD0BCFF, 0xFF625B71, 0xFFFFFFFF, 0xFFE8DEF8, 0xFF1D192B, 0xFF7D5260,
        0xFFFFFFFF, 0xFFFFD8E4, 0xFF31111D, 0xFFFEF7FF, 0xFF1D1B20, 0xFFFEF7FF, 0xFF1D1B20, 0xFFE7E0EC, 0xFF49454F, 0xFF6750A4,
        0xFF322F35, 0xFFF5EFF7, 0xFFB3261E, 0xFFFFFFFF, 0xFFF9DEDC, 0xFF410E0B, 0xFF79747E, 0xFFCAC4D0, 0xFF000000, 0xFFFEF7FF,
        0xFFF3EDF7, 0xFFECE6F0, 0xFFE6E0E9, 0xFFF7F2FA, 0xFFFFFFFF, 0xFFDED8E1, 0xFFEADDFF, 0xFFD0BCFF, 0xFF21005D, 0xFF4F378B,
        0xFFE8DEF8, 0xFFCCC2DC, 0xFF1D192B, 0xFF4A4458, 0xFFFFD8E4, 0xFFEFB8C8, 0xFF31111D, 0xFF633B48,
    ).map { Effects.Color(it) }

    /** The slots lightColorScheme's given colours fill (primary, onPrimary, secondaryContainer, ...). */
    private val given = intArrayOf(0, 1, 7, 8, 13, 14, 15, 16, 17, 18, 22, 23, 24, 25, 26, 27, 30, 31, 32, 33, 34)

    @JvmField val LocalColorScheme = ProvidableLocal { ColorScheme(*baseline.toLongArray()) }

    @JvmStatic fun fromToken(scheme: ColorScheme, token: ColorToken) = token.pick(scheme)

    @JvmStatic fun lightColorScheme(
        c0: Long, c1: Long, c2: Long, c3: Long, c4: Long, c5: Long, c6: Long, c7: Long, c8: Long, c9: Long, c10: Long,
        c11: Long, c12: Long, c13: Long, c14: Long, c15: Long, c16: Long, c17: Long, c18: Long, c19: Long, c20: Long,
        mask1: Int, mask2: Int,
    ): ColorScheme {
        // mask1 and mask2 are ignored, so each of the 21 colours replaces its slot even where the
        // mask marks it defaulted. Compose's lightColorScheme would keep its baseline colour
        // there.
        val v = baseline.toLongArray()
        longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20)
            .forEachIndexed { i, c -> v[given[i]] = c }
        return ColorScheme(*v)
    }
}

/** ColorDarkTokens (alphabetical). */
object ColorDarkTokens {
    @JvmField val InverseOnSurface = Effects.Color(0xFF322F35); @JvmField val InversePrimary = Effects.Color(0xFF6750A4); @JvmField val InverseSurface = Effects.Color(0xFFE6E0E9)
    @JvmField val OnPrimaryContainer = Effects.Color(0xFFEADDFF); @JvmField val OnPrimaryFixed = Effects.Color(0xFF21005D); @JvmField val OnPrimaryFixedVariant = Effects.Color(0xFF4F378B)
    @JvmField val OnSecondary = Effects.Color(0xFF332D41); @JvmField val OnSecondaryFixed = Effects.Color(0xFF1D192B); @JvmField val OnSecondaryFixedVariant = Effects.Color(0xFF4A4458)
    @JvmField val OnTertiary = Effects.Color(0xFF492532); @JvmField val OnTertiaryContainer = Effects.Color(0xFFFFD8E4); @JvmField val OnTertiaryFixed = Effects.Color(0xFF31111D)
    @JvmField val OnTertiaryFixedVariant = Effects.Color(0xFF633B48); @JvmField val PrimaryContainer = Effects.Color(0xFF4F378B); @JvmField val PrimaryFixed = Effects.Color(0xFFEADDFF)
    @JvmField val PrimaryFixedDim = Effects.Color(0xFFD0BCFF); @JvmField val Scrim = Effects.Color(0xFF000000); @JvmField val Secondary = Effects.Color(0xFFCCC2DC)
    @JvmField val SecondaryFixed = Effects.Color(0xFFE8DEF8); @JvmField val SecondaryFixedDim = Effects.Color(0xFFCCC2DC); @JvmField val SurfaceBright = Effects.Color(0xFF3B383E)
    @JvmField val SurfaceContainer = Effects.Color(0xFF211F26); @JvmField val Tertiary = Effects.Color(0xFFEFB8C8); @JvmField val TertiaryContainer = Effects.Color(0xFF633B48)
    @JvmField val TertiaryFixed = Effects.Color(0xFFFFD8E4); @JvmField val TertiaryFixedDim = Effects.Color(0xFFEFB8C8)
}

object ColorKt {
    /** Color.copy(alpha). */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long =
        ((Math.round(alpha * 255).toLong() shl 56) or (color and 0x00FFFFFF_00000000L))
}

/** TextStyle: packed colour (16 = unspecified), TextUnits (0 = unspecified), weight and family. */
class TextStyleSpec(
    @JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: FontWeight?, @JvmField val fontFamily: FontFamily?,
    @JvmField val letterSpacing: Long, @JvmField val lineHeight: Long,
) {
    companion object {
        /** TextStyle.copy$default: a set mask bit (0 color, 1 size, 2 weight, 5 family, 7 letterSpacing, 17 lineHeight) keeps the style's. */
        @JvmStatic fun copy(s: TextStyleSpec, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, lineHeight: Long, other: Any?, mask: Int): TextStyleSpec {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return TextStyleSpec(if (keep(0)) s.color else color, if (keep(1)) s.fontSize else fontSize, if (keep(2)) s.fontWeight else fontWeight,
                if (keep(5)) s.fontFamily else fontFamily, if (keep(7)) s.letterSpacing else letterSpacing, if (keep(17)) s.lineHeight else lineHeight)
        }
    }
}

/** TypographyTokens (alphabetical): sizes and line heights in sp. */
object TypographyTokens {
    /**
     * Every style gets zero letter spacing and no font family, unlike material3, whose body, label
     * and title tokens carry non-zero tracking.
     */
    private fun style(size: Int, line: Int, weight: FontWeight) = TextStyleSpec(UNSPECIFIED_COLOR, Updater.sp(size), weight, null, 0L, Updater.sp(line))
    @JvmField val BodyLarge = style(16, 24, FontWeight.Normal); @JvmField val BodyMedium = style(14, 20, FontWeight.Normal); @JvmField val BodySmall = style(12, 16, FontWeight.Normal)
    @JvmField val DisplayLarge = style(57, 64, FontWeight.Normal); @JvmField val DisplayMedium = style(45, 52, FontWeight.Normal); @JvmField val DisplaySmall = style(36, 44, FontWeight.Normal)
    @JvmField val HeadlineLarge = style(32, 40, FontWeight.Normal); @JvmField val HeadlineMedium = style(28, 36, FontWeight.Normal); @JvmField val HeadlineSmall = style(24, 32, FontWeight.Normal)
    @JvmField val LabelLarge = style(14, 20, FontWeight.Medium); @JvmField val LabelMedium = style(12, 16, FontWeight.Medium); @JvmField val LabelSmall = style(11, 16, FontWeight.Medium)
    @JvmField val TitleLarge = style(22, 28, FontWeight.Normal); @JvmField val TitleMedium = style(16, 24, FontWeight.Medium); @JvmField val TitleSmall = style(14, 20, FontWeight.Medium)
}

/** Typography: display, headline, title, body, label (large, medium, small), of which it keeps those the code reads; label is labelLarge. */
class TypeScale(vararg s: TextStyleSpec) {
    @JvmField val label = s[12]; @JvmField val headlineMedium = s[4]; @JvmField val headlineSmall = s[5]; @JvmField val titleMedium = s[7]; @JvmField val titleSmall = s[8]
    @JvmField val bodyLarge = s[9]; @JvmField val bodyMedium = s[10]; @JvmField val labelMedium = s[13]
}

object TypeScaleLocal {
    @JvmField val CURRENT = ProvidableLocal {
        TypeScale(TypographyTokens.DisplayLarge, TypographyTokens.DisplayMedium, TypographyTokens.DisplaySmall, TypographyTokens.HeadlineLarge,
            TypographyTokens.HeadlineMedium, TypographyTokens.HeadlineSmall, TypographyTokens.TitleLarge, TypographyTokens.TitleMedium,
            TypographyTokens.TitleSmall, TypographyTokens.BodyLarge, TypographyTokens.BodyMedium, TypographyTokens.BodySmall,
            TypographyTokens.LabelLarge, TypographyTokens.LabelMedium, TypographyTokens.LabelSmall)
    }
}

/** FontListFontFamily. */
class Palette(fonts: List<Font>) : FontFamily(null)
/**
 * Font keeps no weight and Palette above keeps no fonts, unlike Compose, whose font-list family
 * holds them.
 */
class Font(weight: FontWeight)
class TextAlign(@JvmField val value: Int)

/** KeyboardOptions: capitalization, keyboard type and IME action as Compose's ints; mask bits 1/2/4/8 keep defaults. */
class KeyboardOptions(capitalization: Int, keyboardType: Int, imeAction: Int, mask: Int) {
    @JvmField val capitalization = if (mask and 1 != 0) 0 else capitalization
    @JvmField val autoCorrect = mask and 2 != 0
    @JvmField val keyboardType = if (mask and 4 != 0) 1 else keyboardType
    @JvmField val imeAction = if (mask and 8 != 0) 1 else imeAction
}

/** KeyboardActions (onDone, onSend); mask bits 1 and 32 keep them unset. */
class KeyboardActions(onDone: ((Any?) -> Any?)?, onSend: ((Any?) -> Any?)?, mask: Int) {
    @JvmField val onDone = if (mask and 1 != 0) null else onDone
    @JvmField val onSend = if (mask and 32 != 0) null else onSend
}

/** VisualTransformation; PasswordVisualTransformation hides the text. */
interface VisualTransformation {
    /**
     * VisualTransformation declares no filter, so neither None nor PasswordVisualTransformation
     * changes text here. In Compose, the password transformation shows a mask character in place
     * of each character.
     */
    companion object { @JvmField val None: VisualTransformation = object : VisualTransformation {} }
}
class PasswordVisualTransformation : VisualTransformation

/** The type of Composer.Empty (ComposerCompanion.Empty). */
class EmptyMarker

/** LocalDensity's value. */
class Density(@JvmField val density: Float) {
    fun roundToPx(dp: Float): Int = Math.round(dp * density)
}

/** LocalClipboard's value. */
open class Clipboard(@JvmField val manager: android.content.ClipboardManager?)

object UiLocals {
    /**
     * Both locals have defaults here (no clipboard, density 1), unlike Compose, where reading
     * LocalDensity or LocalClipboard with no provider throws.
     */
    @JvmField val LocalClipboard = ProvidableLocal { null }
    @JvmField val LocalDensity = ProvidableLocal { Density(1f) }
}
