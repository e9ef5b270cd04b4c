/*
 * Turns an event, its available features and its live videos into the UI states of the event page
 * header. The three methods share no state and do not depend on each other, so callers may use any
 * of them in any order. Each returns an immutable state or list for the design-system header
 * components.
 */
package fr.telrobex.yatta.presentation.presenter.event.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCard
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.content.Video
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Builds the event page header: its background, logo or title and description, coloured by the
 * event's category, then the action cards (EPG, results) and the cards of the event's live.
 */
class EventHeaderMapper(
    private val typeMapper: CategoryTypeMapper,
) {

    /**
     * The logo stands in for the label when the event has one.
     */
    fun map(event: Item.Event): MetaDataHeaderUiState {
        // Only the 450-wide logo is looked up. A missing or blank entry at that width makes the
        // header fall back to the text title built from the label.
        val logo = event.images.logo[ImageDimension.W_450]
        return MetaDataHeaderUiState(
            background = event.images.background[ImageDimension.W_1024],
            categoryType = typeMapper.map(event.category?.urlComplete),
            items = listOfNotNull(
                if (logo.isNullOrBlank()) {
                    MetaDataHeaderUiState.Item.Title(text = event.label)
                } else {
                    MetaDataHeaderUiState.Item.Logo(url = logo, contentDescription = event.label)
                },
                event.description?.takeIf { it.isNotBlank() }?.let { MetaDataHeaderUiState.Item.SubTitle(text = it) },
            ).toImmutableList(),
        )
    }

    /**
     * Epg always comes before Results. With both flags false the list is empty, and with both true
     * it holds the two cards in that order.
     */
    fun mapActionCards(hasEpg: Boolean, hasSportResults: Boolean): ImmutableList<HeaderCard> =
        listOfNotNull(
            HeaderCard.Epg.takeIf { hasEpg },
            HeaderCard.Results.takeIf { hasSportResults },
        ).toImmutableList()

    /**
     * Builds one live horizontal card per video, keeping the input order. The card title prefers
     * the subtitle and falls back to the title, then to an empty string when both are null.
     */
    fun mapLiveCards(lives: List<Video>): ImmutableList<HeaderCard.LiveCard> =
        lives.map { video ->
            HeaderCard.LiveCard(
                CardHorizontalUiState(
                    cardUi = CardUi(
                        id = video.idDiffusion.orEmpty(),
                        contentTitle = video.subTitle ?: video.title.orEmpty(),
                        contentSubTitle = video.title,
                        contentDiffusion = video.broadcastHoursText,
                        imageUrl = video.imageLarge16x9,
                        diffusionResId = video.logos?.short,
                    ),
                    cardHorizontalUi = CardHorizontalUi(),
                    cardHorizontalType = CardHorizontalType.Live,
                )
            )
        }.toImmutableList()
}
