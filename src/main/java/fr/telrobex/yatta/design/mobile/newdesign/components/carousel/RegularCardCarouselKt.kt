/*
 * Renders a CarouselUiState.CardRegular as a row of cards, choosing between a personal-section
 * layout and a plain carousel section. RegularCardCarousel builds one card renderer and hands it
 * to whichever layout it picks. Both layouts receive the same kind of optional button, built from
 * the section's bottomItem. That button appears only when the caller passes a click callback, and
 * a click reports the bottom item's id and section type back to the caller.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize
import fr.telrobex.yatta.design.mobile.newdesign.components.card.Card
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import java.util.UUID

/**
 * showTitle matters only in the non-personal branch, because a personal, unsponsored section
 * always passes its title. When downloads is left at its default, every card receives an empty
 * list.
 */
@Composable
fun RegularCardCarousel(
    section: CarouselUiState.CardRegular,
    modifier: Modifier = Modifier,
    showTitle: Boolean = true,
    downloads: ImmutableList<DownloadUiState> = persistentListOf(),
    onBottomClick: ((sectionIndex: Int, sectionType: String) -> Unit)? = null
) {

    // A single renderer is shared by both branches. It closes over downloads, so each card gets
    // the whole list rather than a slice for that item.
    val renderCard =
        @Composable { item: CarouselItem<out CardUiState>, carouselItemId: UUID ->
            renderCardItem(downloads, item, carouselItemId)
        }

    // Personal user content that isn't sponsored:
    // show the section title and the bottom button if any
    return if (section.isUserPersonalContent && !section.isSponsored) {
        // Artwork spacing depends on the device: aroundSectionSm on tablets, aroundSection2xs
        // otherwise. For example, a section that is personal but sponsored skips this branch and
        // goes to CarouselSection instead.
        UserPersonalSectionWithTitle(
            title = section.title,
            items = section.items,
            artworkSize = if (isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs,
            itemContent = renderCard,
            modifier = modifier,
            header = {
                renderUserPersonalBottomButton(onBottomClick, section)
            }
        )
    } else {
        // Show the section title only when showTitle is set
        CarouselSection(
            title = if (showTitle) section.title else null,
            items = section.items,
            modifier = modifier,
            header = {
                renderSectionBottomButton(onBottomClick, section)
            },
            itemContent = renderCard,
        )
    }
}

@Composable
private fun renderCardItem(
    downloads: ImmutableList<DownloadUiState>,
    carouselCardRegularUiState: CarouselItem<out CardUiState>,
    carouselItemId: UUID
) {
    // The item's content, action, delete callback and download callback go straight to Card,
    // together with the shared downloads list.
    Card(
        uiState = carouselCardRegularUiState.content as CardUiState,
        action = carouselCardRegularUiState.action,
        list = downloads,
        deleteAction = carouselCardRegularUiState.deleteAction,
        downloadAction = carouselCardRegularUiState.downloadAction
    )
}

@Composable
private fun renderUserPersonalBottomButton(
    onBottomClick: ((sectionIndex: Int, sectionType: String) -> Unit)?,
    section: CarouselUiState.CardRegular
) {
    // Without a callback, no button is drawn, even when the section has a bottomItem.
    if (onBottomClick != null) {
        section.bottomItem?.let {
            // On click, it.id is forwarded as sectionIndex, and a null sectionType becomes an
            // empty string.
            ButtonLabel(
                type = it.content,
                modifier = Modifier.wrapContentWidth(),
                onClick = {
                    onBottomClick(
                        it.id,
                        it.sectionType.orEmpty(),
                    )
                },
                size = ButtonLabelSize.Large
            )
        }
    }
}

@Composable
private fun renderSectionBottomButton(
    onBottomClick: ((sectionIndex: Int, sectionType: String) -> Unit)?,
    section: CarouselUiState.CardRegular
) {
    // The same rules apply as in the personal variant: the button is drawn only when both a
    // callback and a bottomItem are present.
    if (onBottomClick != null) {
        section.bottomItem?.let {
            ButtonLabel(
                type = it.content,
                modifier = Modifier.wrapContentWidth(),
                onClick = {
                    onBottomClick(
                        it.id,
                        it.sectionType.orEmpty(),
                    )
                },
                size = ButtonLabelSize.Large
            )
        }
    }
}
