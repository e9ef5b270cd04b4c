/*
 * Pairs a card's content with its CardPosterType, which defaults to Placeholder, and derives the
 * accessibility click label from that type alone.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import android.content.Context
import fr.telrobex.yatta.design.tv.R

data class CardPosterUiState(
    val cardUi: CardPosterUi,
    val type: CardPosterType = CardPosterType.Placeholder,
) {
    /**
     * Each Group variant resolves to its own string and Placeholder yields null, so no label.
     * Every other type falls into the video click string, including Category, Live and the
     * top-level Article. For example, Category("Sport", t) returns
     * card_item_video_content_description_click.
     */
    fun getAccessClickLabel(context: Context): String? =
        when (type) {
            is CardPosterType.Group -> context.getString(
                when (type) {
                    is CardPosterType.Group.Collection -> R.string.card_item_collection_content_description_click
                    is CardPosterType.Group.Article -> R.string.card_item_article_content_description_click
                    is CardPosterType.Group.Event -> R.string.card_item_event_content_description_click
                    is CardPosterType.Group.Program -> R.string.card_item_program_content_description_click
                }
            )

            is CardPosterType.Placeholder -> null
            else -> {
                context.getString(R.string.card_item_video_content_description_click)
            }
        }
}
