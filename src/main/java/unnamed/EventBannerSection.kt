/*
 * Draws a tappable event banner: a cropped background image fills a rounded, fixed-height box, and
 * a row over it holds the logo, the label and an arrow button. Phone values for spacing, image
 * sources, height, text style and icon size are set first and replaced together when the context
 * reports a tablet. Both the box and the arrow call the same onClick.
 */
package unnamed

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun EventBannerSection(

    banner: EventBanner,

    onClick: () -> Unit,

    modifier: Modifier = Modifier

) {

    val context = LocalContext.current

    // These vars hold the phone defaults, and the tablet branch reassigns them before any layout
    // code reads them.
    var padding      = AppTheme.spacing.medium

    var innerpadding = AppTheme.spacing.medium

    var endpadding   = AppTheme.spacing.medium

    val shapes       = AppTheme.shapes.medium

    var img   = banner.imageUrl

    var logo  = banner.logoUrl

    var imageheight = 96.dp

    var text = AppTheme.typography.body

    var iconsize : IconSize = IconSize.Medium

    // Tablets get larger spacing, images, text and icon
    if(context.isTablet()){

        innerpadding   = 24.dp

        endpadding     = 16.dp

        padding        = AppTheme.spacing.large

        img   = banner.tabletImageUrl

        logo  = banner.tabletLogoUrl



        imageheight = 128.dp

        text = AppTheme.typography.headline

        iconsize = IconSize.Large

    }

    // Padding comes before height in the chain, so the box is the image height plus padding on top
    // and bottom, e.g. 96.dp plus twice the medium spacing on a phone, and the clip and click area
    // cover only the inner part.
    Box(

        modifier = modifier

            .fillMaxWidth()

            .padding(padding)

            .height(imageheight)

            .clip(RoundedCornerShape(shapes))

            .clickable(

                onClick = onClick

            ),

        contentAlignment = Alignment.Center

    ) {

        // Crop scales the image to cover the whole box and trims the overflow, and the null
        // description leaves it out of accessibility services.
        AsyncImage(

            model = img,

            contentDescription = null,

            modifier = Modifier.fillMaxSize(),

            contentScale = ContentScale.Crop

        )


        Row(

            modifier = Modifier

                .fillMaxSize()

                .padding(innerpadding),

            horizontalArrangement = Arrangement.SpaceBetween,

            verticalAlignment = Alignment.CenterVertically

        ) {

            AsyncImage(

                model = logo,

                contentDescription = null,

                modifier = Modifier.widthIn(max = 56.dp),

            )


            // The weight gives the label whatever width the logo (at most 56.dp) and the arrow
            // leave, so a long label ends in an ellipsis instead of pushing the arrow out.
            Text(

                text = banner.label,

                style = text,

                color = Color(banner.color),

                overflow = TextOverflow.Ellipsis,

                modifier = Modifier

                    .padding(horizontal = endpadding)

                    .weight(1f)

            )


            RightArrowButtonIcon(

                true,

                contentDescription = "ouvrir",

                onClick = onClick,

                iconSize = iconsize

            )

        }

    }

}
