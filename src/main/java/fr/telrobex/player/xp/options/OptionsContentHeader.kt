/*
 * Draws a one-line header row for an options panel: a title, an optional sponsor logo, and a close
 * icon pushed to the end. When the sponsor has a usable logo URL, a LaunchedEffect builds a Coil
 * request with memory and disk caching and enqueues it, and a sponsor suffix is added to the
 * title. The title's layout callback measures the gap between its last baseline and its bottom
 * edge and stores it in state. That gap, converted to dp, becomes bottom padding on the logo box,
 * so the logo's bottom sits on the title's baseline.
 */
package fr.telrobex.player.xp.options

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import fr.telrobex.player.ui.R as UiR
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.live.livechat.data.model.Sponsor
import kotlin.math.max

/**
 * a11yHideIconLabel is a string resource id used both as the icon's content description and as its
 * click label. A null closeIcon falls back to the UI module's cross drawable.
 */
@Composable
fun OptionsContentHeader(title: String, a11yHideIconLabel: Int, sponsor: Sponsor? = null, @DrawableRes closeIcon: Int?, onClose: () -> Unit) {
    // With indication set to null below, this source only feeds clickable, so no ripple is drawn.
    val interactionSource = remember { MutableInteractionSource() }
    // Stays null until the effect runs, so AsyncImage gets a null model on the first frames.
    val imageRequest = remember { mutableStateOf<ImageRequest?>(null) }
    val context = LocalContext.current
    val a11yHideIcon = stringResource(id = a11yHideIconLabel)
    // True only when a sponsor exists and its logoUrl is neither null nor empty. Both the title
    // suffix and the logo box depend on it.
    val isSponsorLogoUrlValid = sponsor != null && !sponsor.logoUrl.isNullOrEmpty()
    // Only ever grows. For example, a layout 28px high with lastBaseline 22px gives 6. A later
    // layout giving 4 keeps 6.
    var baselineDistanceFromBottom by remember { mutableFloatStateOf(0f) }
    // At density 2, 6px becomes 3dp.
    val baselinePadding = with(LocalDensity.current) { baselineDistanceFromBottom.toDp() }

    // Reruns whenever sponsor changes, using the validity value computed in the composition that
    // launched it.
    LaunchedEffect(sponsor) {
        if (isSponsorLogoUrlValid) {
            imageRequest.value = ImageRequest.Builder(context)
                .data(sponsor?.logoUrl)
                .memoryCacheKey(sponsor?.logoUrl)
                .diskCacheKey(sponsor?.logoUrl)
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()

            // The non-null assertion holds because the value was assigned just above.
            Coil.imageLoader(context).enqueue(imageRequest.value!!)
        }
    }

    Row(
        Modifier
            .padding(start = 18.dp, top = 10.dp, end = 18.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Title grows to it's minimal width
        Text(
            text = buildAnnotatedString {
                append(title)
                if (isSponsorLogoUrlValid) {
                    // The suffix uses subtitle1's size at normal weight, inside the h6 style of
                    // the whole text.
                    withStyle(SpanStyle(fontSize = MaterialTheme.typography.subtitle1.fontSize, fontWeight = FontWeight.Normal)) {
                        append(stringResource(id = R.string.ftv_player_live_options_header_sponsor))
                    }
                }
            },
            modifier = Modifier,
            style = MaterialTheme.typography.h6,
            color = PlayerColors.Foreground.quartenary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            onTextLayout = {
                baselineDistanceFromBottom = max(
                    baselineDistanceFromBottom,
                    it.size.height.toFloat() - it.lastBaseline
                )
            }
        )

        // LogoWrapper can now shrink and image is sized starting from the bottom
        if (isSponsorLogoUrlValid) {
            // weight(1f, false) lets the box take up to the remaining width without being forced
            // to fill it. The fixed 24dp height is reduced by the padding that follows it.
            Box(
                Modifier
                    .padding(start = 8.dp)
                    .padding(bottom = 10.dp)
                    // Grows only up to it's logo natural width
                    .weight(1f, false)
                    .height(24.dp)
                    // Shift up the baseline to title's baseline
                    .padding(bottom = baselinePadding),
                contentAlignment = Alignment.BottomStart
            ) {
                // AsyncImage receives only the URL held by the request and performs its own load
                // with it.
                AsyncImage(
                    modifier = Modifier,
                    model = imageRequest.value?.data,
                    contentDescription = stringResource(id = R.string.ftv_player_live_options_header_sponsor_content_description) + " ${sponsor?.name}",
                    contentScale = ContentScale.Inside
                )
            }
        } else {
            // Without a logo, the spacer takes the free width so the close icon stays at the end.
            Spacer(modifier = Modifier.weight(1f))
        }

        Icon(
            painter = painterResource(id = closeIcon ?: UiR.drawable.ftv_player_ic_cross),
            contentDescription = a11yHideIcon,
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // A null action only sets the accessibility label. The actual click is handled
                    // by clickable below.
                    onClick(label = a11yHideIcon, action = null)
                }
                .size(20.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onClose() },
            tint = Color.White
        )
    }
}
