/*
 * Draws one tappable recommendation tile: a row with a fixed-size thumbnail on the left and a
 * title and subtitle column on the right. The thumbnail is loaded from the recommendation's image
 * URL with Coil, and the same placeholder drawable shows while loading and on failure. A label can
 * sit on the thumbnail's top-left corner, and an icon from the caller can sit on its bottom-left
 * corner. Missing text fields become empty strings, so the tile keeps its shape.
 */
package fr.telrobex.player.xp.options.replay.reco.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest
import coil.compose.AsyncImage
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.component.Label
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerFontSizes

/**
 * customIcon has no default, so callers must pass null to show no icon. onItemClicked gets no
 * arguments, so the caller has to capture the recommendation itself.
 */
@Composable
fun RecommendationCell(
    recommendation: Recommendation,
    modifier: Modifier = Modifier,
    @DrawableRes customIcon: Int?,
    onItemClicked: () -> Unit
) {

    // The 89dp height minus 8dp of top and bottom padding leaves 73dp, which is exactly the
    // thumbnail box height.
    Row(
        modifier = modifier
            .clickable { onItemClicked() }
            .height(89.dp)
            .background(PlayerColors.Background.secondary, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The children are drawn in order, so the label and icon are painted over the image.
        Box(
            modifier = Modifier
                .width(130.dp)
                .height(73.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // ContentScale.Fit keeps the whole image visible inside the 130x73 box, leaving empty
            // bands when the aspect ratio differs.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(recommendation.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.ftv_player_tile_placeholder),
                error = painterResource(id = R.drawable.ftv_player_tile_placeholder),
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(2.6.dp)),
            )

            // The label is skipped when it is null or empty, and it takes the box's default
            // top-left alignment.
            recommendation.label?.takeIf { it.isNotEmpty() }?.let { label ->
                Label(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(2.dp),
                    text = label
                )
            }

            // The icon is pinned to the bottom-left, with a 7dp inset from the thumbnail edges.
            customIcon?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(7.dp)
                        .width(24.dp)
                        .height(24.dp)
                        .align(Alignment.BottomStart)
                        .size(8.dp)
                )
            }
        }

        // The column fills the row's height so that vertical centering places the text block in
        // the middle of the tile.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 2.dp, bottom = 2.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Long titles are cut to one line with an ellipsis.
            Text(
                text = recommendation.title ?: "",
                color = PlayerColors.Foreground.quartenary,
                fontSize = PlayerFontSizes.recoItemTitle,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A non-null subTitle wins even when it is empty, so description is used only when
            // subTitle is null.
            Text(
                text = recommendation.subTitle ?: recommendation.description ?: "",
                color = PlayerColors.Foreground.quinary,
                fontSize = PlayerFontSizes.recoItemSubtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                lineHeight = 16.sp
            )
        }
    }
}
