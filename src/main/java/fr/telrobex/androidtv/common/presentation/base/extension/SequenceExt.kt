/*
 * Prepares a sequence of success items for display: one helper drops carousels whose entry list is
 * empty, the other clears the title of the carousel at index 0. Both are lazy sequence steps built
 * on the two per-item functions. The first item is counted after any earlier filter, so the call
 * order decides which carousel loses its label.
 */
package fr.telrobex.androidtv.common.presentation.base.extension

import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.yatta.design.tv.model.CarouselUiState

/**
 * Items that are not carousels count as non-empty. A null anywhere in the safe-call chain also
 * gives true, so only a carousel with a present, empty list is dropped.
 */
internal fun isCarouselNotEmpty(successItem: TvUiState.Success.SuccessItem): Boolean =
    (successItem as? TvUiState.Success.SuccessItem.Carousel)?.item?.items?.isNotEmpty() ?: true

internal fun clearLabelIfFirst(index: Int, successItem: TvUiState.Success.SuccessItem): TvUiState.Success.SuccessItem =
    if (index == 0 && successItem is TvUiState.Success.SuccessItem.Carousel) {
        successItem.copy(
            item =
                when (val carouselState = successItem.item) {
                    is CarouselUiState.Mea -> {
                        carouselState.copy(title = null)
                    }

                    is CarouselUiState.Poster -> {
                        carouselState.copy(title = null)
                    }

                    is CarouselUiState.Territory -> {
                        carouselState.copy(title = null)
                    }

                    is CarouselUiState.TopTen -> {
                        carouselState.copy(title = null)
                    }

                    else -> {
                        carouselState
                    }
                },
        )
    } else {
        successItem
    }

internal fun Sequence<TvUiState.Success.SuccessItem>.filterEmptyCarousels(): Sequence<TvUiState.Success.SuccessItem> =
    filter { isCarouselNotEmpty(it) }

internal fun Sequence<TvUiState.Success.SuccessItem>.removeFirstCarouselLabel(): Sequence<TvUiState.Success.SuccessItem> =
    mapIndexed { index, item -> clearLabelIfFirst(index, item) }
