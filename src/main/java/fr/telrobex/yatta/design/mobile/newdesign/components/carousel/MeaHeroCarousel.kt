/*
 * Displays hero promotion items in one of two layouts. If more than one item remains after the
 * list is capped at maxItems, the items become small cards in a carousel. Otherwise SectionMeaHero
 * shows only the first item as one large card with a heading.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero.CardMeaHero
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaHeroUIState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import kotlinx.collections.immutable.toImmutableList

@Composable
fun MeaHeroCarousel(
    section: CarouselUiState.MeaHero,
) {
    // For example, 5 items with maxItems 3 leave 3 cards. A negative maxItems makes take throw
    // IllegalArgumentException.
    val withImage = section.items.take(section.maxItems).toImmutableList()

    if (withImage.size > 1) {
        CarouselSection(
            title = section.title,
            items = withImage,
        ) { item, _ ->
            CardMeaHero(
                cardMeaHeroUiState = item.content as CardMeaHeroUIState,
                largeCard = false,
                onClick = item.action,
            )
        }
    } else {
        // This reads section.items directly, not the capped list, so with maxItems 0 the first
        // item still appears.
        SectionMeaHero(section)
    }
}

@Composable
fun SectionMeaHero(section: CarouselUiState.MeaHero) {
    // The same spacing value pads the start, end and bottom of the card.
    val spacing = if (LocalContext.current.isTablet()) {
        FtvTheme.spacings.aroundComp3xl
    } else {
        FtvTheme.spacings.aroundCompXl
    }
    // An empty items list renders nothing. The heading semantics let accessibility services treat
    // the card as a heading.
    section.items.firstOrNull()?.let { item ->
        CardMeaHero(
            cardMeaHeroUiState = item.content as CardMeaHeroUIState,
            largeCard = true,
            modifier = Modifier
                .padding(
                    start = spacing,
                    end = spacing,
                    bottom = spacing,
                )
                .semantics { heading() },
            onClick = item.action,
        )
    }
}
