/*
 * Supplies the category preview states: nine CardPosterUiState values whose card content is left
 * at the CardPosterUi defaults, so they differ only in their CardPosterType.Category, a display
 * label paired with a CategoryType. CardPosterGroupPreviewCardposterv130CardPosterCategory reads
 * them in list order, so a state's position here becomes the index in its Showkase key.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.tv.model.CategoryType

/**
 * Order matters: moving an entry shifts the index-based keys of every entry after it, e.g.
 * inserting one at the front turns Séries et fiction from index 0 into index 1. Because each
 * CardPosterUi is built with no arguments, a change to its defaults reaches all nine states at
 * once, while the label string and the CategoryType are the only per-state inputs.
 */
class CardPosterGroupProvider : CollectionPreviewParameterProvider<CardPosterUiState>(
    collection =
        listOf(
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Séries et fiction",
                    CategoryType.SeriesAndFictions,
                ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Documentaires",
                    CategoryType.Documentaries,
                ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Cinéma",
                    CategoryType.Cinema,
                ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type =
                    CardPosterType.Category(
                        "Société",
                        CategoryType.Society,
                    ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Info",
                    CategoryType.Info,
                ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Arts et spectacles",
                    CategoryType.ArtShow,
                ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Divertissement",
                    CategoryType.Entertainment,
                ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Sport",
                    CategoryType.Sport,
                ),
            ),
            CardPosterUiState(
                cardUi = CardPosterUi(),
                type = CardPosterType.Category(
                    "Enfants",
                    CategoryType.Kid,
                ),
            ),
        ),
)
