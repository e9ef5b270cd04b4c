/*
 * Draws a content header: HeaderMetaData optionally lays a tinted background image and, when the
 * state has items, places Header over it with top and side padding that depend on isExpanded and
 * screen width. Header walks the ordered header items, sending each to Logo, Title, SubTitle or
 * Metas, then adds the playback button and interactive card at a width fraction picked from the
 * window width class. Metas in turn sends each content block to tags, hero metas, body metas,
 * action buttons or redirect cards, and action and redirect clicks go upward through
 * onItemSelected as a MetaAction. Background keeps its own error flag, which changes its scaling
 * and alignment once loading fails.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
private fun Logo(
    logo: MetaDataHeaderUiState.HeaderItem.Logo,
    height: Dp,
    modifier: Modifier = Modifier,
) {
    // The slot has a fixed size: 240dp wide on wide screens, 160dp otherwise, with the height
    // passed in (135dp or 90dp from Header). The image is fitted inside and anchored bottom-start,
    // so a short logo sits on the bottom edge of its slot. Merging descendants makes the image
    // description part of one heading node for accessibility.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) { heading() }
            .size(
                width = if (isWideScreen()) 240.dp else 160.dp,
                height = height,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        AsyncImage(
            model = logo.url,
            contentDescription = logo.contentDescription,
            contentScale = ContentScale.Fit,
            modifier = Modifier.align(Alignment.BottomStart)
        )
    }
}

@Composable
private fun Title(
    text: String?,
    modifier: Modifier = Modifier
) {
    // A null text emits nothing, so a Title item without text draws no element.
    text ?: return
    Text(
        text = text,
        style = AppTheme.typography.titleStyle,
        color = AppTheme.colors.textColor,
        modifier = modifier
            .semantics(mergeDescendants = true) { heading() }
            .wrapContentHeight(Alignment.Bottom)
    )
}

@Composable
private fun SubTitle(
    text: String?,
    modifier: Modifier = Modifier
) {
    // As with Title, a null subtitle draws nothing.
    text ?: return
    Text(
        text = text,
        style = AppTheme.typography.subtitleStyle,
        color = AppTheme.colors.textColor,
        modifier = modifier
            .wrapContentSize()
    )
}

@Composable
private fun Metas(
    metas: MetaDataHeaderUiState.HeaderItem.Metas,
    modifier: Modifier = Modifier,
    downloadUiState: DownloadUiState = DownloadUiState(),
    onItemSelected: (MetaAction) -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSmall),
    ) {
        // Blocks are drawn in list order, spaced by spacingSmall. The action buttons are the only
        // block that gets downloadUiState. The action buttons and the redirect cards share the
        // same onItemSelected callback.
        metas.items.forEach { metaItem ->
            when (metaItem) {
                is MetaDataHeaderUiState.HeaderItem.Metas.MetasContent.Tags -> {
                    MetaDataTags(items = metaItem.items)
                }

                is MetaDataHeaderUiState.HeaderItem.Metas.MetasContent.HeroMetas -> {
                    HeroMetas(metaItem.items)
                }

                is MetaDataHeaderUiState.HeaderItem.Metas.MetasContent.BodyMetas -> {
                    bodyMetaDataContainer(metaItem.items,  isWideScreen())
                }

                is MetaDataHeaderUiState.HeaderItem.Metas.MetasContent.Actions -> {
                    ActionsMetaDataContainer(
                        items = metaItem.items,
                        onItemSelected = onItemSelected,
                        downloadUiState = downloadUiState
                    )
                }

                is MetaDataHeaderUiState.HeaderItem.Metas.MetasContent.RedirectButton -> {
                    RedirectCards(metaItem.items, onItemSelected)
                }
            }
        }
    }
}

@Composable
fun MetaDataTags(
    items: ImmutableList<BadgeModel>,
    modifier: Modifier = Modifier
) {
    // partition keeps the original order inside each group. For example, [Genre, Live, Year] gives
    // a first row with [Live] and a second row with [Genre, Year]. ReverseItem and LiveItem always
    // go to the first row.
    val (liveOrReverseTagsList, otherTags) = items.partition {
        it is BadgeModel.ReverseItem || it is BadgeModel.LiveItem
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingTiny),
    ) {
        // live/reverse tags
        if (liveOrReverseTagsList.isNotEmpty()) {
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingTiny),
                verticalArrangement = Arrangement.Center
            ) {
                liveOrReverseTagsList.forEach {
                    Tag(model = it,
                        tagSize = TagSize.Small)
                }
            }
        }

        // other tags
        if (otherTags.isNotEmpty()) {
            FlowRow(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingTiny),
                verticalArrangement = Arrangement.Bottom
            ) {
                otherTags.forEach {
                    Tag(model = it, tagSize = TagSize.Small)
                }
            }
        }
    }
}

@Composable
fun RedirectCards(
    items: ImmutableList<NewCtaConfig>,
    onActionClick: (MetaAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
    ) {
        items.forEach { item ->
            val onClick = remember(onActionClick, item) { { onActionClick(MetaAction.Redirect(item)) } }
            // Only SEE_LIVE items span the full width. Every type except CHANNEL gets the black
            // background.
            ItemActionButton(
                drawableRes = item.icon,
                modifier = Modifier.clickable(onClick = onClick),
                text = item.label,
                fullWidth = item.type == RedirectType.SEE_LIVE,
                isBackgroundBlack = item.type != RedirectType.CHANNEL,
            )
        }
    }
}

@Composable
private fun Header(
    uiState: MetaDataHeaderUiState?,
    onPlayClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onItemSelected: (MetaAction) -> Unit = {},
    onSecondaryClick: () -> Unit= {},
) {
    // The logo is 135dp high on wide screens and 90dp otherwise.
    val logoHeight = if (isWideScreen()) 135.dp else 90.dp
    val widthClass =  WidthClass.fromWidth(width = LocalConfiguration.current.screenWidthDp.dp )
    // Compact width gives 1f and every other width class gives 0.5f. The playback button and the
    // interactive card both use this value, so they span the full width on compact screens and
    // half of it elsewhere.
    val fraction = if(widthClass == WidthClass.Compact) 1f else 0.5f

    // The start padding of spacingSmall applies only on wide screens. spacingMedium is kept below
    // the last element.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = if( isWideScreen()) AppTheme.dimens.spacingSmall else 0.dp,
                end = 0.dp,
                top = 0.dp,
                bottom = AppTheme.dimens.spacingMedium
            ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // The outer column fills the width, but this inner column is capped at 592dp, so the logo,
        // titles and metas never grow past that on large screens.
        Column(
            modifier = Modifier.widthIn(max = 592.dp),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null uiState or null items draws no header items. Inside the loop, uiState is
            // known to be non-null, so its downloadUiState is read directly.
            uiState?.items?.forEach { item ->
                when (item) {
                    is MetaDataHeaderUiState.HeaderItem.Logo -> Logo(item, height = logoHeight)
                    is MetaDataHeaderUiState.HeaderItem.Title -> Title(item.text)
                    is MetaDataHeaderUiState.HeaderItem.SubTitle -> SubTitle(item.text)
                    is MetaDataHeaderUiState.HeaderItem.Metas -> Metas(
                        metas = item,
                        downloadUiState = uiState.downloadUiState,
                        onItemSelected = onItemSelected
                    )
                }
            }
        }
        // The row is always emitted, but the button appears only when buttonPlaybackUiState is
        // non-null.
        FlowRow {
            uiState?.buttonPlaybackUiState?.let {
                ButtonPlayback(
                    modifier = Modifier.fillMaxWidth(fraction),
                    uiState = it,
                    onPlay = onPlayClicked
                )
            }
        }
        // The card is shown only when interactiveCardUiState is present, and it forwards only the
        // secondary click.
        uiState?.interactiveCardUiState?.let {
            InteractiveCard(
                model = it.card,
                onSecondaryClick = onSecondaryClick,
                modifier = Modifier.fillMaxWidth(fraction))
        }
    }
}

@Composable
fun HeaderMetaData(
    uiState: MetaDataHeaderUiState?,
    modifier: Modifier = Modifier,
    isExpanded : Boolean = true,
    showBackground : Boolean = true,
    onItemSelected: (MetaAction) -> Unit = {},
    onPlayClicked: () -> Unit = {},
    onSecondaryClick: () -> Unit= {},
) {
    // The background height is capped at 380dp on wide screens and 296dp otherwise. The header is
    // pushed down by 120dp or 140dp, but only when expanded.
    val heightMaxHeader = if (isWideScreen()) 380.dp else 296.dp
    val topHeader =  if (isWideScreen()) 120.dp else 140.dp
    // When expanded, the padding is spacingLarge on wide screens and spacingXSmall on narrow ones.
    // When collapsed, wide screens get 0dp and narrow ones still get spacingXSmall.
    val horizontalPaddingHeader = if (isExpanded) {
        if (isWideScreen()) AppTheme.dimens.spacingLarge else  AppTheme.dimens.spacingXSmall
    } else {
        if (isWideScreen()) 0.dp else  AppTheme.dimens.spacingXSmall
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background is drawn first in the Box, so Header is drawn on top of it. Both are
        // anchored top-start.
        if (showBackground) {
            uiState?.background?.let {
                Background(
                    url = it,
                    placeholderRes = DrawableIds.placeholder,
                    crop = isWideScreen(),
                    modifier = Modifier.heightIn(max = heightMaxHeader).tint(AppTheme.colors.backgroundTint)
                )
            }
        }
        // The background can still show when items is null. Only the header content depends on
        // items being present.
        if (uiState?.items != null) {
            Header(
                uiState = uiState,
                onPlayClicked = onPlayClicked,
                modifier = Modifier.
                    padding(top = if(isExpanded) topHeader else 0.dp)
                    .padding(horizontal = horizontalPaddingHeader, vertical = 0.dp),
                onItemSelected = onItemSelected,
                onSecondaryClick= onSecondaryClick
            )
        }
    }
}

@Composable
fun Background(
    url: String?,
    @DrawableRes placeholderRes: Int,
    crop: Boolean,
    modifier: Modifier = Modifier,
) {
    // A null url draws nothing, not even the placeholder.
    url ?: return
    // Once loading fails, the placeholder is shown filling the width and centered
    var isError by remember { mutableStateOf(false) }
    // crop takes priority over the error flag, so a wide screen keeps Crop even after a failure.
    // With crop false, a failed load gives FillWidth centred, and a normal load gives FillHeight
    // anchored top-end.
    val contentScale = remember(isError, crop) {
        when {
            crop -> ContentScale.Crop
            isError -> ContentScale.FillWidth
            else -> ContentScale.FillHeight
        }
    }
    // The same placeholder drawable serves for loading, error and null-model fallback. onError
    // flips isError, which recomposes with the new alignment and scaling.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.fillMaxSize(),
        alignment = if (isError) Alignment.Center else Alignment.TopEnd,
        error = painterResource(placeholderRes),
        placeholder = painterResource(placeholderRes),
        fallback = painterResource(placeholderRes),
        onError = { isError = true },
        contentScale = contentScale,
    )
}

@AppPreview
@Composable
fun PreviewHeaderMetaData() {
    PreviewContainer {
        // With a null state, neither the background nor the header is drawn, so only the empty Box
        // appears.
        HeaderMetaData(uiState = null)
    }
}
