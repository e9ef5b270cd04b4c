/*
 * Renders the placeholder for a carousel section that has no items: a heading with the section
 * title sits above a rounded, bordered card that centers an icon and a message. The card is filled
 * only when the section's content is non-null; otherwise it still draws its padding, background
 * and border, but with nothing inside. Outer and card padding both switch on isTablet(), which is
 * read once for each. The preview builds a sample state with a heart icon and the
 * bookmarked-section placeholder text.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.EmptySectionContent
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

@Composable
fun EmptySection(
    section: CarouselUiState.EmptySection,
    modifier: Modifier = Modifier,
) {
    // Tablets get the wider around-section spacing, and phones get the smaller one. This padding
    // wraps both the title and the card.
    val padding = if (isTablet()) {
        FtvTheme.spacings.aroundSectionSm
    } else {
        FtvTheme.spacings.aroundSection2xs
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompXl),
        horizontalAlignment = Alignment.Start
    ) {
        // A null title becomes an empty string, so the Text is still composed and the title row
        // keeps its place in the column spacing. The heading semantics lets screen readers move
        // between sections by heading.
        Text(
            text = section.title.orEmpty(),
            modifier = Modifier.semantics { heading() },
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.headlineTitle3,
        )

        // The background and the border use the same radiusMd shape, so the fill and the outline
        // share their corners. The padding comes after the border in the chain, so the icon and
        // text sit inside the outline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = FtvTheme.colors.bgNeutralWeakerStatic,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
                )
                .border(
                    width = FtvTheme.borders.width5xs,
                    color = FtvTheme.colors.innerBorderNeutralWeakerStatic,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
                )
                .padding(
                    if (isTablet()) {
                        FtvTheme.spacings.aroundComp3xl
                    } else {
                        FtvTheme.spacings.aroundCompXl
                    }
                ),
            verticalArrangement = Arrangement.spacedBy(
                space = FtvTheme.spacings.betweenCompXl,
                alignment = Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and message are both resource IDs resolved here. With null content the card
            // shows as an empty framed box.
            section.content?.let { content ->
                Image(
                    modifier = Modifier.size(32.dp),
                    painter = painterResource(content.iconResId),
                    contentDescription = null,
                )

                // The icon above has a null content description, so screen readers get the meaning
                // only from this centered message.
                Text(
                    text = stringResource(content.textResId),
                    color = FtvTheme.colors.fgNeutralStrongStatic,
                    textAlign = TextAlign.Center,
                    style = FtvTheme.typography.bodyMediumRegular,
                )
            }

        }
    }
}

@Composable
@Preview
private fun EmptySectionPreview() {
    // This preview calls EmptySection directly with hard-coded values instead of data from real
    // state.
    EmptySection(
        CarouselUiState.EmptySection(
            title = "title",
            content = EmptySectionContent(
                iconResId = R.drawable.ic_heart_48dp,
                textResId = R.string.my_space_bookmarked_section_placeholder
            )
        )
    )
}
