/*
 * Holds what a card needs to render: its type, its category and a size that defaults to
 * CardMeaSize(). getAccessClickLabel maps the type to a string resource and resolves it through
 * the supplied Context. It returns null when no label applies.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.mea

import android.content.Context
import androidx.annotation.StringRes
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.CategoryType

data class CardMeaUiState(
    val type: CardMeaType,
    val category: CategoryType,
    val size: CardMeaSize = CardMeaSize(),
) {
    /**
     * Provides the content description label for the accessibility service
     */
    fun getAccessClickLabel(context: Context): String? {
        // This when has no else, so it must cover every case of the type. Group's subtypes are
        // handled in a nested when. Group.Flux reuses the video label, and Placeholder yields
        // null.
        @StringRes
        val labelResId = when (type) {
            is CardMeaType.Video -> R.string.card_item_video_content_description_click
            is CardMeaType.Live -> R.string.card_item_live_content_description_click
            is CardMeaType.Group -> when (type) {
                is CardMeaType.Group.Program -> R.string.card_item_program_content_description_click
                is CardMeaType.Group.Flux ->  R.string.card_item_video_content_description_click
                is CardMeaType.Group.Event -> R.string.card_item_event_content_description_click
            }
            is CardMeaType.Article -> R.string.card_item_article_content_description_click
            is CardMeaType.Diffusion -> R.string.card_item_channel_content_description_click
            is CardMeaType.Collection -> R.string.card_item_collection_content_description_click
            is CardMeaType.Placeholder -> null
        }

        // A null id skips getString, so a Placeholder card gets no click label.
        return labelResId?.let {
            context.getString(it)
        }
    }
}
