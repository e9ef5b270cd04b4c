/*
 * Hosts the Compose Paragraph inside a classic Android View so that XML layouts can embed it. The
 * whole display is one immutable ParagraphState held in Compose state. The init block builds it
 * from XML attributes, and setText and reloadParagraph later swap in modified copies. Each swap
 * recomposes Content, which passes the state and the expand callback down to Paragraph.
 */
package fr.telrobex.yatta.design.molecule.description

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import fr.telrobex.yatta.R

class ParagraphLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Held in mutableStateOf so that every reassignment recomposes Content. It is only ever
     * replaced with a copy, never mutated in place.
     */
    private var state by mutableStateOf(ParagraphState())

    /**
     * A plain var, not Compose state, so assigning it does not recompose by itself. A new value
     * reaches Paragraph at the next recomposition.
     */
    var onSeeMoreExpanded: () -> Unit = {}

    init {
        val defaultSeeMore = context.getString(R.string.paragraph_layout_see_more)
        val defaultSeeLess = context.getString(R.string.paragraph_layout_see_less)
        var seeMore = defaultSeeMore
        var seeLess = defaultSeeLess
        val isExpandable: Boolean
        val minimumLines: Int
        var paragraphContent: String
        // Missing attributes fall back to the see-more and see-less string resources, false for
        // expandable, 3 minimum lines and empty content. recycle() releases the TypedArray once
        // every value has been read.
        context.obtainStyledAttributes(attrs, R.styleable.ParagraphStyle, 0, 0).apply {
            seeMore = getString(R.styleable.ParagraphStyle_seeMoreText) ?: defaultSeeMore
            seeLess = getString(R.styleable.ParagraphStyle_seeLessText) ?: defaultSeeLess
            isExpandable = getBoolean(R.styleable.ParagraphStyle_isExpandable, false)
            minimumLines = getInt(R.styleable.ParagraphStyle_minLines, 3)
            paragraphContent = getString(R.styleable.ParagraphStyle_paragraphContent).orEmpty()
            recycle()
        }

        // Fields not listed here keep ParagraphState's defaults.
        state = state.copy(
            seeMoreString = seeMore,
            seeLessString = seeLess,
            expandable = isExpandable,
            minimumLines = minimumLines,
            paragraphContent = paragraphContent,
        )

        // Sample content for the layout editor preview
        if (isInEditMode) {
            // Forces an expandable, collapsed preview with credits. Any XML-supplied content is
            // kept and replaces the sample text only when it is non-empty.
            state = state.copy(
                expandable = true,
                isCollapsed = true,
                paragraphContent = paragraphContent.takeIf { it.isNotEmpty() } ?:
                        "Alors que l’homme doit faire la lumière sur son passé, il doit aussi s’interroger sur son présent. Sa perte de mémoire est-elle l’occasion",
                content = DescriptionDisplayable(
                    casting = "<font color='#FFFFFF'><b>Avec :<br></b></font>casting<br><br>",
                    scenarists = "<font color='#FFFFFF'><b>Scénaristes :<br></b></font>scenarists<br><br>",
                    director = "<font color='#FFFFFF'><b>Réalisé par :</b></font><br></font>director<br><br>",
                    prime = true,
                    primeLabel = "prime label",
                    producer = "<font color='#FFFFFF'><b>Produit par :<br></b></font>producer<br><br>",
                    productionCompany = "<font color='#FFFFFF'><b>Maison de production :<br></b></font>productionCompany<br><br>",
                ),
            )
        }

    }

    /** Shows a new text with its credits, collapsed (the program page's description). */
    fun setText(text: String, content: DescriptionDisplayable?) {
        // Resetting isCollapsed makes each new text start collapsed, even if the previous one was
        // expanded.
        state = state.copy(paragraphContent = text, content = content, isCollapsed = true)
    }

    /** Shows the text again from its collapsed state (after a configuration change). */
    fun reloadParagraph() {
        // Only the collapsed flag changes, so the current text and credits stay as they are.
        state = state.copy(isCollapsed = true)
    }

    @Composable
    override fun Content() {
        Paragraph(
            state = state,
            onSeeMoreExpanded = onSeeMoreExpanded,
        )
    }

    companion object
}
