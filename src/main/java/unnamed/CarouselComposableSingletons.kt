/*
 * Holds preview lambdas for carousel pieces: an empty slot, a bordered "Voir tout" label button
 * and three card renderers that take a UserData item plus a carousel UUID. Each card lambda
 * forwards both arguments to a private composable, which reads state.item and draws one card kind
 * with a no-op click handler.
 */
package unnamed

import androidx.compose.runtime.Composable
import java.util.UUID

internal object CarouselComposableSingletons {
    private fun onCardClick() {}

    @Composable
    private fun cardPreview(
        state: UserData<PosterItem>,
        carouselId: UUID,
    ) {
        // The third argument is passed by position as null; which parameter it fills depends on
        // PosterItemView's signature.
        PosterItemView(item = state.item, onClick = { onCardClick() }, null)
    }

    /**
     * Draws nothing, for slots that need a composable but no content.
     */
    val emptyPreviewLambda: @Composable() (() -> Unit) = {
    }

    val itemPreviewLambda: @Composable() ((UserData<MeaItem>, UUID) -> Unit) = { state, carouselId -> itemPreview(state, carouselId) }

    /**
     * Narrower than cardPreviewLambda: it only accepts RegularCardItem state and draws
     * CardRegular.
     */
    val indicatorPreviewLambda: @Composable() ((UserData<PosterItem.RegularCardItem>, UUID) -> Unit) = { state, carouselId -> indicatorPreview(state, carouselId) }

    val seeAllPreviewLambda: @Composable() (() -> Unit) = {
        seeAllPreview()
    }

    val cardPreviewLambda: @Composable() ((UserData<PosterItem>, UUID) -> Unit) = { state, carouselId -> cardPreview(state, carouselId) }

    @Composable
    private fun indicatorPreview(
        state: UserData<PosterItem.RegularCardItem>,
        carouselId: UUID,
    ) {
        CardRegular(item = state.item, onClick = { onIndicatorClick() })
    }

    private fun onIndicatorClick() {}

    private fun onItemClick() {}

    @Composable
    private fun itemPreview(
        state: UserData<MeaItem>,
        carouselId: UUID,
    ) {
        CardMea(item = state.item, onClick = { onItemClick() })
    }

    @Composable
    private fun seeAllPreview() {
        // Only the label text is set on the bordered style.
        ButtonLabel(
            style =
                TextButtonStyle.TextButtonStyleBordered(
                    text = "Voir tout",
                ),
        )
    }
}
