/*
 * Supplies Compose previews with a fixed list of nine category parameter sets, one for each
 * ImageUrl category used here, each wrapped in CardRedirectCategoryParams. A preview that takes
 * this provider as its parameter source renders once per entry, in list order. Each entry's value
 * is the same string as the name of its own ImageUrl variant.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * Adding or removing a previewed category only takes an entry in this list, and its position sets
 * where that preview appears.
 */
class CardRedirectCategoryProvider :
    CollectionPreviewParameterProvider<CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams>(
        listOf(
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.Cinema(
                    value = "Cinema"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.Documentaries(
                    value = "Documentaries"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.Entertainment(
                    value = "Entertainment"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.Info(
                    value = "Info"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.Kid(
                    value = "Kid"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.SeriesAndFictions(
                    value = "SeriesAndFictions"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.Sport(
                    value = "Sport"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.Society(
                    value = "Society"
                )
            ),
            CardRedirectPreviewData.CardRedirectState.CardRedirectCategoryParams(
                category = ImageUrl.ArtShow(
                    value = "ArtShow"
                )
            ),
        )
    )
