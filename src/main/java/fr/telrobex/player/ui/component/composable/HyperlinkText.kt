package fr.telrobex.player.ui.component.composable

import android.text.Annotation
import android.text.SpannableString

import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

import fr.telrobex.player.util.IntentUtil

/**
 * Helper composable to display hyperlinks in a text
 * @param fullTextResId The full text passed as a string resource
 * @param linksActions links used to identify the hyperlinks [@Annotation value] in the full text
 * @param hyperLinks The URIs that the hyperlinks correspond to (in order of linksActions)
 * @param textStyle The base style for the string
 * @param linkTextColor color of the link string
 * @param linkTextFontWeight font weight of the link string
 * @param linkTextDecoration applied a decoration (such as underline) to the link string
 * @param fontSize font size to be used for the global text and the link text
 */
@Composable
fun HyperlinkText(
    modifier: Modifier = Modifier,
    @StringRes fullTextResId: Int,
    linksActions: List<String>,
    hyperLinks: List<String>,
    textStyle: TextStyle = TextStyle.Default,
    linkTextColor: Color = Color.Blue,
    linkTextFontWeight: FontWeight = FontWeight.Normal,
    linkTextDecoration: TextDecoration = TextDecoration.None,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // The context is used both to load the styled resource text and to open the tapped link.
    val context = LocalContext.current

    // Resolve the Annotated string
    val resolvedText = context.getText(fullTextResId)
    // getText keeps the resource's annotation spans, and valueOf exposes them to the span queries
    // below.
    val spannedString = SpannableString.valueOf(resolvedText)

    // Grab the annotations (which we set up in the string resource)
    val annotations = spannedString.getSpans(0, spannedString.length, Annotation::class.java)

    val annotatedString = with(AnnotatedString.Builder()) {
        // Only the plain text is copied. Because the builder starts empty, span offsets from
        // spannedString still line up here.
        append(spannedString)

        // linksActions and hyperLinks are paired by index, so hyperLinks needs an entry for every
        // matched tag or the indexing throws.
        linksActions.forEachIndexed { index, linkTag ->
            // Find the annotation in the list to match the current link annotation key
            val annotation = annotations?.find { it.value == linkTag }

            // A tag with no matching annotation gets no style or URL. If several annotations share
            // a value, only the first is used.
            annotation?.let {
                addStyle(
                    style = SpanStyle(
                        color = linkTextColor,
                        fontSize = fontSize,
                        fontWeight = linkTextFontWeight,
                        textDecoration = linkTextDecoration,
                    ),
                    start = spannedString.getSpanStart(it),
                    end = spannedString.getSpanEnd(it)
                )
                // This "URL" tag must match the tag queried in onClick.
                addStringAnnotation(
                    tag = "URL",
                    annotation = hyperLinks[index],
                    start = spannedString.getSpanStart(it),
                    end = spannedString.getSpanEnd(it)
                )
            }
            addStyle(
                style = SpanStyle(
                    fontSize = fontSize
                ), start = 0, end = spannedString.length
            )
        }
        toAnnotatedString()
    }

    // A tap outside every link finds no annotation and does nothing.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            annotatedString
                .getStringAnnotations("URL", offset, offset)
                .firstOrNull()
                ?.let { result ->
                    IntentUtil.openUrl(context, result.item)
                }
        }
    )
}
