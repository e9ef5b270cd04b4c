/*
 * Shows the first content of a section as one large card and reports when it is shown and clicked.
 * The card data depends on the runtime type of that content. Videos go through
 * DisplayableMEATransformer, while programs and other non-video content are built directly with an
 * all-public rating. The constructor flag decides whether the card's bottom margin is set to zero.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.molecule.MeaUniqueCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.transformers.DisplayableMEATransformer

class UniqueTrendSectionViewHolder(
    itemView: View,
    private val onUniqueMeaClick: (Content, String) -> Unit,
    private val onUniqueMeaVisible: (Content) -> Unit,
    private val shouldReduceMargin: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val meaCard: MeaUniqueCard = itemView.findViewById(R.id.meaCard)

    /**
     * Only the first content of the section is shown. A null or empty list shows nothing.
     */
    fun onBindViewHolder(section: Section) {
        section.contents?.firstOrNull()?.let { meaItem ->
            when (meaItem) {
                is Video -> {
                    val transformedVideo =
                        DisplayableMEATransformer.transformForUniqueCover(meaItem, displayInHome = false)
                    meaCard.setMEACard(transformedVideo)

                }
                is Program -> meaCard.setMEACard(
                    DisplayableMEACard(
                        null,
                        CsaUtils.CsaType.ALL_PUBLIC,
                        meaItem.image3x1Url
                    )
                )
                is ContentNotVideo -> meaCard.setMEACard(
                    DisplayableMEACard(
                        null,
                        CsaUtils.CsaType.ALL_PUBLIC,
                        meaItem.image
                    )
                )
                else -> {
                }
            }
            // The visibility callback fires on every bind, so a holder that is rebound reports the
            // same content again.
            onUniqueMeaVisible.invoke(meaItem)
            meaCard.setOnClickListener {
                // A section with no title sends an empty string as the title.
                onUniqueMeaClick.invoke(meaItem, section.title ?: "")
            }
            // The change goes one way only: when the flag is false, the card keeps whatever margin
            // it already has.
            if (shouldReduceMargin) {
                reduceMarginBetweenMeaAndMeaUnique()
            }
        }
    }

    /**
     * The cast requires the card's parent to be a LinearLayout; any other parent throws
     * ClassCastException.
     */
    private fun reduceMarginBetweenMeaAndMeaUnique() {
        (meaCard.layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
    }
}
