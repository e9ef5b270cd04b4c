/*
 * Draws a tappable event banner: a cropped background image with a row on top holding a logo, the
 * event title and an arrow button. Sizes, paddings, text style and image URLs are first set for
 * phones, then replaced as one set when DeviceUtils.isTablet is true. The caller's onClick is
 * wired both to the whole container and to the arrow button. A preview builds a sample EventBanner
 * with a title from StringProvider.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import fr.telrobex.common.domain.EventBanner
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconSize
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.RightArrowButtonIcon
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.StringProvider
import fr.telrobex.yatta.presentation.view.common.DeviceUtils

@Composable
fun EventBannerSection(
    banner: EventBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // Phone values come first; each var is reassigned in the tablet branch below, so the two
    // layouts must be changed together. For example, the height is 96.dp with a Medium button on
    // phones, and 128.dp with a Large button on tablets.
    var containerPadding = FtvTheme.spacings.aroundSection2xs
    var rowPadding = FtvTheme.spacings.aroundSection2xs
    var innerPadding = FtvTheme.spacings.aroundSection2xs
    var backgroundUrl = banner.phoneBackgroundUrlString
    var logoUrl = banner.phoneEventLogo
    var titleStyle = FtvTheme.typography.headlineCardTitle1
    var containerHeight = 96.dp
    var buttonSize: ButtonIconSize = ButtonIconSize.Medium
    if (DeviceUtils.isTablet) {
        containerPadding = FtvTheme.spacings.betweenComp4xl
        rowPadding = 24.dp
        innerPadding = 16.dp
        backgroundUrl = banner.padBackgroundUrlString
        logoUrl = banner.padEventLogo
        titleStyle = FtvTheme.typography.headlineTitle3
        containerHeight = 128.dp
        buttonSize = ButtonIconSize.Large
    }

    // The caller's modifier comes first in the chain, so its constraints apply before the padding
    // and height. The clip comes after the padding, so only the inner area gets rounded corners.
    // The clickable comes after the clip, so its indication is drawn inside the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(containerPadding)
            .height(containerHeight)
            .clip(RoundedCornerShape(FtvTheme.borders.radiusMd))
            .clickable(
                onClick = onClick
            ),
        contentAlignment = Alignment.Center,
    ) {
        // This is declared first in the Box, so it sits under the Row and fills the clipped area.
        // Crop keeps the aspect ratio and cuts off the overflow.
        AsyncImage(
            model = backgroundUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(rowPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The width is capped at 56.dp, so a wide logo cannot push the title out.
                AsyncImage(
                    model = logoUrl,
                    contentDescription = null,
                    modifier = Modifier.widthIn(max = 56.dp)
                )
                // weight(1f) gives the title only the width left after the logo and button. Long
                // titles end with an ellipsis. labelColor is read as an ARGB Int.
                Text(
                    text = banner.title,
                    modifier = Modifier
                        .padding(horizontal = innerPadding)
                        .weight(1f),
                    color = Color(banner.labelColor),
                    overflow = TextOverflow.Ellipsis,
                    style = titleStyle
                )
                // Uses the same onClick as the container, so tapping the arrow has the same effect
                // as tapping the banner.
                RightArrowButtonIcon(true, onClick, "ouvrir", size = buttonSize)
            }

    }
}

@Composable
@PreviewScreenSizesFtv
private fun EventBannerPreview(
    @PreviewParameter(StringProvider::class) title: String,
) {
    PreviewTheme {
        val modifier = Modifier.height(120.dp)
        val banner = EventBanner(
            title = title,
            phoneEventLogo = "https://www.fake.com/blue/60x60",
            phoneBackgroundUrlString = "https://www.fake.com/green/60x60",
            padEventLogo = "https://www.fake.com/red/80x80",
            padBackgroundUrlString = "https://www.fake.com/yellow/60x60",
            labelColor = android.graphics.Color.parseColor("#ffffff"),
            eventId = "",
            eventName = "")
        EventBannerSection(banner, onClick = {}, modifier = modifier)
    }
}
