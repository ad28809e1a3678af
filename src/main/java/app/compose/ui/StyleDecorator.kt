package app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.theme.AppColors

/**
 * Regular expression used to match marked text segments in the format `**text**`.
 */
private val boldRegex = "[*]{2}(.+?)[*]{2}".toRegex(RegexOption.DOT_MATCHES_ALL)

/**
 * Regular expression used to match the beginning or end markers.
 */
private val boldMarkerRegex = "(^[*]{2}|[*]{2}$)".toRegex()

/**
 * Extension function to apply bold style to the [SpanStyle].
 *
 * Bold style is applied by setting the font weight to [FontWeight.Bold].
 *
 * @return A new [SpanStyle] with the bold style applied.
 */
fun SpanStyle.toBold(): SpanStyle = copy(fontWeight = FontWeight.Bold)

/**
 * Extension function to apply a highlighted color (primary1) to the [SpanStyle].
 *
 * @return A new [SpanStyle] with the primary1 color applied.
 */
@Composable
fun SpanStyle.toColorHighlight(): SpanStyle = copy(color = AppColors.primary1)

/**
 * Extension function to apply a warning color (primary5) to the [SpanStyle].
 *
 * @return A new [SpanStyle] with the primary5 color applied.
 */
@Composable
fun SpanStyle.toColorWarning(): SpanStyle = copy(color = AppColors.primary5)

/**
 * Extension function to apply a yellow color (primary4) to the [SpanStyle].
 *
 * @return A new [SpanStyle] with the primary4 color applied.
 */
@Composable
fun SpanStyle.toColorYellow(): SpanStyle = copy(color = AppColors.primary4)

/**
 * Extension function to apply italic style to the [SpanStyle].
 *
 * Italic style is applied by setting the font style to [FontStyle.Italic].
 *
 * @return A new [SpanStyle] with the italic style applied.
 */
fun SpanStyle.toItalic(): SpanStyle = copy(fontStyle = FontStyle.Italic)

/**
 * Extension function to apply a line-through text decoration to the [SpanStyle].
 *
 * Line-through decoration draws a line through the text.
 *
 * @return A new [SpanStyle] with the line-through text decoration applied.
 */
fun SpanStyle.toLineThrough(): SpanStyle = copy(textDecoration = TextDecoration.LineThrough)

/**
 * Extension function to reset the [SpanStyle] to default settings.
 *
 * Resets the font weight to [FontWeight.Normal], font style to [FontStyle.Normal],
 * and text decoration to [TextDecoration.None].
 *
 * @return A new [SpanStyle] with default settings for font weight, font style,
 *         and text decoration.
 */
fun SpanStyle.toNone(): SpanStyle = copy(
    fontWeight = FontWeight.Normal,
    fontStyle = FontStyle.Normal,
    textDecoration = TextDecoration.None,
)

/**
 * Extension function to parse a [CharSequence] with custom Markdown-like syntax
 * (`**text**`) and convert it to an [AnnotatedString] with corresponding styles.
 *
 * Text marked between double asterisks `**` gets the style built by applying
 * every given [StyleDecorator] in order to a default [SpanStyle]; the markers are removed.
 *
 * @param styleDecorators Variable number of [StyleDecorator] objects to apply different styles.
 * @return An [AnnotatedString] with specified styles applied.
 */
@Composable
fun CharSequence.toStyledText(
    vararg styleDecorators: StyleDecorator,
): AnnotatedString {
    return buildAnnotatedString {
        // Split gives one more part than there are matches, so part i is always followed by match
        // i, and the last part by nothing. For "a **b** c", the parts are "a " and " c" and the
        // one match is "**b**", giving "a ", then styled "b", then " c".
        val parts = boldRegex.split(this@toStyledText)
        val matches = boldRegex.findAll(this@toStyledText).toList()
        // The style is built once and shared by every marked segment. Each decorator gets the
        // previous result, so a later one can override what an earlier one set.
        var style = SpanStyle()
        for (decorator in styleDecorators) {
            style = decorator.applyStyle(style)
        }

        parts.indices.forEach { i ->
            append(parts[i])
            // With no `**` pairs there are no matches, and the text is appended unstyled. A lone
            // unmatched `**` stays in the text as literal asterisks.
            matches.getOrNull(i)?.let {
                withStyle(style) {
                    // The match always begins and ends with `**`, so only those outer markers are
                    // stripped and the inner text stays untouched.
                    append(it.value.replace(boldMarkerRegex, ""))
                }
            }
        }
    }
}

/**
 * Extension function to apply an underline text decoration to the [SpanStyle].
 *
 * Underline decoration draws a line beneath the text.
 *
 * @return A new [SpanStyle] with the underline text decoration applied.
 */
fun SpanStyle.toUnderline(): SpanStyle = copy(textDecoration = TextDecoration.Underline)

/**
 * One style that [toStyledText] applies to the marked text, each by its extension above.
 */
enum class StyleDecorator {
    Bold, ColorHighlight, ColorWarning, ColorYellow, Italic, LineThrough, None, Underline;

    @Composable
    fun applyStyle(style: SpanStyle): SpanStyle = when (this) {
        Bold -> style.toBold()
        ColorHighlight -> style.toColorHighlight()
        ColorWarning -> style.toColorWarning()
        ColorYellow -> style.toColorYellow()
        Italic -> style.toItalic()
        LineThrough -> style.toLineThrough()
        None -> style.toNone()
        Underline -> style.toUnderline()
    }
}
