/*
 * Draws a round badge that counts the days left before the Olympics and the Paralympics. The
 * stateless entry point reads the Context from composition and hands it to the stateful one. The
 * stateful one stacks two TextOlympics lines, one per event, inside a circular Surface. Each line
 * shows either a styled countdown from the private buildAnnotatedString overload or a plain
 * started message, and sets a matching accessibility description.
 */
package fr.telrobex.yatta.design.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.theme.fontFTVBrown

/**
 * The 65 by 300 dp size applies only when no modifier is passed; sizetext sets the font size of
 * both lines.
 */
@Composable
    fun CounterDaysOlympicsStateLess(
        modifier: Modifier = Modifier
            .height(65.dp)
            .width(300.dp),
        sizetext : TextUnit,
        daysBeforeOlympics: Long,
        daysBeforeParalympics: Long
    ) {
        // Context is taken from LocalContext so callers need not supply it; it formats strings
        // that take the day count as an argument.
        CounterDaysOlympicsStateFul(
            modifier = modifier,
            sizetext = sizetext,
            daysBeforeOlympics = daysBeforeOlympics,
            daysBeforeParalympics = daysBeforeParalympics,
            context = LocalContext.current
        )
    }

@Composable
    fun CounterDaysOlympicsStateFul(
        modifier: Modifier,
        sizetext : TextUnit,
        daysBeforeOlympics: Long,
        daysBeforeParalympics: Long,
        context: Context
    ) {
        Surface(
            modifier = modifier,
            shape = CircleShape,
        ) {
            Column(verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The inner Column aligns both lines to a common left edge, while the outer Column
                // centres that block in the circle.
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    val textBeforeOlympics = stringResource(id = R.string.text_before_olympics)
                    val textOlympicsStarted = stringResource(id = R.string.text_olympics_started)
                    TextOlympics(daysBeforeOlympics, textBeforeOlympics, textOlympicsStarted,sizetext, context)
                    // The Paralympics line uses its own day count and resource pair, so the two
                    // events can differ in state.
                    TextOlympics(daysBeforeParalympics, stringResource(id = R.string.text_before_paralympics),
                        stringResource(id = R.string.text_paralympics_started), sizetext, context)
                }
            }
        }
    }

@Composable
    private fun TextOlympics(
        daysBeforeOlympics: Long,
        textBeforeOlympics: String,
        textOlympicsStarted: String,
        sizetext : TextUnit,
        context: Context
    ) {
        // Any count above zero shows the countdown; zero or a negative count shows the started
        // text, so 12 gives the countdown and 0 gives the started message.
        val string = if (daysBeforeOlympics > 0) {
            buildAnnotatedString(daysBeforeOlympics, textBeforeOlympics, context)
        } else buildAnnotatedString {
            withStyle(SpanStyle(fontFamily = fontFTVBrown , fontWeight = FontWeight.Normal)) {
                append(textOlympicsStarted)
            }
        }
        // The description uses the same above-zero test, joining count and label in one formatted
        // resource string rather than two styled spans.
        Text(string, modifier = Modifier.semantics(false, properties = {
            val description =
                if (daysBeforeOlympics > 0) context.getString(R.string.text_days_before_content_description,
                    daysBeforeOlympics,
                    textBeforeOlympics
                ) else textOlympicsStarted
            contentDescription = description
        }), fontSize = sizetext)
    }

    /**
     * This overload is picked by its parameter types; the call below passes only a lambda, so it
     * resolves to the Compose builder.
     */
    private fun buildAnnotatedString(
        daysBeforeOlympics: Long,
        textBeforeOlympics: String,
        context: Context
    ): AnnotatedString {
        val string = buildAnnotatedString {
            // The formatted day count is bold and the label follows in normal weight after one
            // space, so 12 with label L gives the bold text for 12, then " L".
            withStyle(SpanStyle(fontFamily = fontFTVBrown , fontWeight = FontWeight.Bold)) {
                append(context.getString(R.string.text_days_before,daysBeforeOlympics))
            }
            withStyle(SpanStyle(fontFamily = fontFTVBrown , fontWeight = FontWeight.Normal)) {
                append(" $textBeforeOlympics")
            }
        }
        return string
    }
