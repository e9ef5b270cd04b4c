/*
 * An expandable text block. ParagraphState holds the text, its collapsed line count, the two link
 * labels and optional credits, and Paragraph draws them as a column of text, credits and a toggle
 * link. The collapsed flag is local UI state, seeded from the state and reset when the state
 * changes. Tapping the link flips it and reports only expansions to the caller.
 */
package fr.telrobex.yatta.design.molecule.description

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * What `ParagraphLayout` shows (written from its calls): a text cut to minimumLines while
 * collapsed, a "see more"/"see less" link when it is expandable, and the credits once expanded.
 */
data class ParagraphState(
    val seeMoreString: String = "",
    val seeLessString: String = "",
    val expandable: Boolean = false,
    val minimumLines: Int = 3,
    val paragraphContent: String = "",
    val isCollapsed: Boolean = true,
    val content: DescriptionDisplayable? = null,
)

@Composable
fun Paragraph(state: ParagraphState, onSeeMoreExpanded: () -> Unit) {
    /**
     * The key is the state, so an unequal state (data-class equality) resets the flag to
     * state.isCollapsed. A recomposition with an equal state keeps the user's choice.
     */
    var collapsed by remember(state) { mutableStateOf(state.isCollapsed) }
    Column {
        // Lines are limited only when the paragraph is both expandable and collapsed; a paragraph
        // that cannot expand always shows its full text.
        Text(
            text = state.paragraphContent,
            color = Color.White,
            maxLines = if (state.expandable && collapsed) state.minimumLines else Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
        )
        // Credits show once expanded, and always when the paragraph cannot expand.
        if (!collapsed || !state.expandable) {
            // Null credit fields are dropped, and primeLabel is kept only when prime is true. Each
            // remaining entry is parsed as HTML into its own Text, in this fixed order.
            state.content?.let { credits ->
                listOfNotNull(
                    credits.casting,
                    credits.scenarists,
                    credits.director,
                    credits.primeLabel.takeIf { credits.prime },
                    credits.producer,
                    credits.productionCompany,
                ).forEach { Text(text = AnnotatedString.fromHtml(it), color = Color.White) }
            }
        }
        // With expandable false there is no link, so the flag never changes from its seeded value.
        if (state.expandable) {
            Text(
                text = if (collapsed) state.seeMoreString else state.seeLessString,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clickable {
                        // The callback runs only when the text goes from collapsed to expanded,
                        // before the flag flips; collapsing it again reports nothing.
                        if (collapsed) onSeeMoreExpanded()
                        collapsed = !collapsed
                    },
            )
        }
    }
}
