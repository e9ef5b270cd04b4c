/*
 * Renders a one-line header row with a title, an optional sponsor logo and a close icon. When the
 * sponsor has a non-empty logo URL, an effect keyed on the sponsor builds a Coil request with
 * memory and disk caching, enqueues it, and stores it in remembered state; the AsyncImage later
 * reads that request's data. The title's text layout callback records the space below its last
 * baseline. That value, converted to dp, pads both the title and the logo box so their bottoms
 * line up. The close icon calls onClose on tap with no ripple and exposes the same label as an
 * accessibility action.
 */
package fr.telrobex.player.xp.liveoptions.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import fr.telrobex.player.ui.R as UiR
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.data.model.Sponsor
import kotlin.math.max

@Composable
internal fun LiveOptionsContentHeader(title: String, a11yHideIconLabel: Int, sponsor: Sponsor? = null, onClose: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    // Holds the built request and stays null until the effect has run, so the first composition
    // gives AsyncImage a null model.
    val imageRequest: MutableState<ImageRequest?> = remember { mutableStateOf(null) }
    val context = LocalContext.current
    val a11yClickLabelHideIcon = stringResource(id = a11yHideIconLabel)

    val logoUrl = sponsor?.logoUrl
    // A null or empty URL means no sponsor suffix in the title and a spacer in place of the logo.
    val hasValidLogoUrl = !logoUrl.isNullOrEmpty()

    // Largest gap between the title's last baseline and its bottom edge, used to align the sponsor logo
    val maxBaselinePadding = remember { mutableFloatStateOf(0f) }
    // Reading floatValue here recomposes the header when the layout callback raises it. For
    // example, text 30px tall with its last baseline at 24px gives 6px, which is 3dp at density 2.
    val maxBaselinePaddingDp = with(LocalDensity.current) { maxBaselinePadding.floatValue.toDp() }

    // Keyed on sponsor, so the request is rebuilt only when a different sponsor object is passed.
    LaunchedEffect(sponsor) {
        if (hasValidLogoUrl) {
            imageRequest.value = ImageRequest.Builder(context)
                .data(sponsor?.logoUrl)
                .memoryCacheKey(sponsor?.logoUrl)
                .diskCacheKey(sponsor?.logoUrl)
                .crossfade(true)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .build()
            // Enqueues the request on the context's image loader before display, with the URL
            // serving as both cache keys.
            context.imageLoader.enqueue(imageRequest.value!!)
        }
    }

    Row(
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // The title, plus a suffix for sponsored headers in subtitle1 size at normal weight, so it
        // reads smaller than the h6 title.
        val annotatedTitle = buildAnnotatedString {
            append(title)
            if(hasValidLogoUrl) {
                withStyle(style = SpanStyle(fontSize = MaterialTheme.typography.subtitle1.fontSize, fontWeight = FontWeight.Normal)) {
                    append(stringResource(id = R.string.ftv_player_live_options_header_sponsor))
                }
            }
        }

        // Fixed at 48dp and one line, so overflowing text ends in an ellipsis. Because of the max
        // in the callback, the padding never shrinks across relayouts.
        Text(
            annotatedTitle,
            modifier = Modifier
                .height(48.dp)
                .padding(start = 12.dp, bottom = 10.dp)
                .paddingFromBaseline(bottom = maxBaselinePaddingDp),
            color = PlayerColors.Foreground.quartenary,
            style = MaterialTheme.typography.h6,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                maxBaselinePadding.floatValue = max(
                    maxBaselinePadding.floatValue,
                    textLayoutResult.size.height - textLayoutResult.lastBaseline
                )
            }
        )

        if (hasValidLogoUrl) {
            // Takes the width left between the title and the icon. Its bottom padding matches the
            // title's, so the logo's bottom edge sits near the title's baseline.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, bottom = 10.dp)
                    .height(24.dp)
                    .padding(bottom = maxBaselinePaddingDp),
                contentAlignment = Alignment.BottomStart
            ) {
                // The model is the URL held in the request, not the request object. The
                // description joins a localized prefix with the sponsor name.
                AsyncImage(
                    model = imageRequest.value?.data,
                    contentDescription = stringResource(R.string.ftv_player_live_options_header_sponsor_content_description) + " " + sponsor?.name,
                    contentScale = ContentScale.Inside
                )
            }
        } else {
            // Fills the same remaining width so the close icon stays at the end of the row.
            Spacer(modifier = Modifier.weight(1f))
        }

        // Gives a 48dp touch target. The semantics onClick supplies the label with a null action,
        // and the clickable modifier, without indication, handles the tap.
        Icon(
            painter = painterResource(UiR.drawable.ftv_player_ic_close),
            contentDescription = a11yClickLabelHideIcon,
            modifier = Modifier
                .semantics {
                    onClick(
                        a11yClickLabelHideIcon,
                        null
                    )
                }
                .size(48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClose() }
                ),
            tint = Color.White
        )
    }
}
