/*
 * Translates a collection's category URL string into the poster collection variant used to style
 * its card. CardPosterUiStateMapper calls it with DisplayableCollection.categoryUrl, and each
 * branch is an exact string comparison against one CategoryType value.
 */
package fr.telrobex.yatta.presentation.common.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardPosterType
import fr.telrobex.yatta.domain.category.CategoryType

class CardPosterCollectionMapper {

    /**
     * A null URL, or any string equal to none of the listed category values, falls back to
     * Multiple instead of failing.
     */
    fun map(urlComplete: String?): CardPosterType.Collection {
        return when (urlComplete) {
            CategoryType.SeriesAndFictions.value -> CardPosterType.Collection.SeriesFiction
            CategoryType.Documentaries.value -> CardPosterType.Collection.Documentary
            CategoryType.Cinema.value -> CardPosterType.Collection.Cinema
            CategoryType.Society.value -> CardPosterType.Collection.Society
            CategoryType.Info.value -> CardPosterType.Collection.Info
            CategoryType.ArtShow.value -> CardPosterType.Collection.ArtsShows
            CategoryType.Sport.value -> CardPosterType.Collection.Sport
            CategoryType.Entertainment.value -> CardPosterType.Collection.Entertainment
            CategoryType.Kid.value -> CardPosterType.Collection.Kids
            else -> CardPosterType.Collection.Multiple
        }
    }
}
