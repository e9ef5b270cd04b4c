/*
 * Draws a media header: an optional background image under a gradient, with a stack of logo,
 * title, subtitle, metadata groups, a playback button and an interactive card laid over it.
 * HeaderMetaData is the entry point; it places Header over Background in a Box and picks sizes and
 * paddings by tablet versus phone and the withPadding flag. Header walks the state's items in list
 * order and hands each one to Logo, Title, SubTitle or Metas, and Metas does the same for tags,
 * meta containers, actions and redirect cards. User input leaves only through the onActionClick,
 * onPlaybackClick and onCardClick callbacks, and the only local state is Background's load-error
 * flag.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata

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
import coil3.compose.AsyncImage
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScrollableScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback.ButtonPlayback
import fr.telrobex.yatta.design.mobile.newdesign.components.card.interactive.InteractiveCard
import fr.telrobex.yatta.design.mobile.newdesign.components.common.drawVerticalHorizontalGradient
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.ItemActionButton
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.mobile.theme.DisplayType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig
import kotlinx.collections.immutable.ImmutableList

/**
 * Draws nothing when background is null. The fallback drawable is used as the placeholder, the
 * error image and the null-model image, so something is visible while loading or after a failure.
 */
@Composable
fun Background(
    background: String?,
    fallback: Int,
    withPadding: Boolean,
    modifier: Modifier = Modifier,
) {
    if (background != null) {
        // Remembered for this composition only; onError sets it, and the next recomposition
        // switches both the scale and the alignment.
        var isInError by remember { mutableStateOf(false) }
        // Keyed on isInError and withPadding so the scale is recomputed once a load fails or the
        // flag changes. withPadding wins even after an error, so that case always crops. Otherwise
        // a failed load fills the width centred, and a good load fills the height anchored top-end.
        val contentScale = remember(isInError, withPadding) {
            when {
                withPadding -> ContentScale.Crop
                isInError -> ContentScale.FillWidth
                else -> ContentScale.FillHeight
            }
        }
        // Alignment follows the same flag as the scale, so after a failure the fallback is centred
        // instead of pinned to the top-end corner.
        AsyncImage(
            model = background,
            contentDescription = null,
            modifier = modifier.fillMaxSize(),
            placeholder = painterResource(fallback),
            error = painterResource(fallback),
            fallback = painterResource(fallback),
            onError = {
                isInError = true
            },
            alignment = if (isInError) Alignment.Center else Alignment.TopEnd,
            contentScale = contentScale
        )
    }
}

/**
 * Renders nothing of its own beyond padding when the state is null. Every child is optional and
 * appears only if its part of the state is non-null.
 */
@Composable
private fun Header(
    metaDataHeaderUiState: MetaDataHeaderUiState?,
    onPlaybackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onActionClick: (MetaAction) -> Unit = {},
    onCardClick: () -> Unit = {},
) {
    // Passed to each Logo so its box height matches the device class, with 135dp on tablet and
    // 90dp on phone.
    val logoHeight = if (isTablet()) 135.dp else 90.dp
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                bottom = FtvTheme.spacings.betweenCompXl,
                start = if (isTablet()) FtvTheme.spacings.betweenComp3xl else 0.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start
    ) {
        // Caps the text block at 592dp so it stays narrow on wide screens, while the button and
        // card below follow their own width fraction.
        Column(
            modifier = Modifier.widthIn(max = 592.dp),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
            horizontalAlignment = Alignment.Start
        ) {
            // Items appear in list order, so the order of the list sets the visual order of logo,
            // title and metas.
            metaDataHeaderUiState?.items?.forEach {
                when (it) {
                    is MetaDataHeaderUiState.Item.Logo -> {
                        Logo(logo = it, height = logoHeight)
                    }

                    is MetaDataHeaderUiState.Item.Title -> {
                        Title(text = it.text)
                    }

                    is MetaDataHeaderUiState.Item.SubTitle -> {
                        SubTitle(text = it.text)
                    }

                    is MetaDataHeaderUiState.Item.Metas -> {
                        // The download state comes from the whole header state, not from the Metas
                        // item, so every Metas group shares it.
                        Metas(
                            metas = it,
                            downloadUiState = metaDataHeaderUiState.downloadUiState,
                            onActionClick = onActionClick,
                        )
                    }
                }
            }
        }

        // When DisplayType.fromWith classifies the screen width as Compact, the button and card
        // fill the full width; otherwise they take half. On a non-compact screen with 600dp
        // available, the button gets 300dp.
        val fillMaxWidthFraction = if (LocalConfiguration.current.screenWidthDp
                .let { DisplayType.fromWith(it.dp) } == DisplayType.Compact
        ) 1f else 0.5f

        FlowRow {
            metaDataHeaderUiState?.buttonPlaybackUiState?.let {
                ButtonPlayback(
                    uiState = it,
                    modifier = Modifier.fillMaxWidth(fillMaxWidthFraction),
                    onClick = onPlaybackClick
                )
            }
        }

        // Shares the width fraction with the playback button so the two line up.
        metaDataHeaderUiState?.interactiveCardUiState?.let {
            InteractiveCard(
                label = it.title,
                onClick = onCardClick,
                modifier = Modifier.fillMaxWidth(fillMaxWidthFraction)
            )
        }
    }
}

/**
 * Entry point of the header. Header is drawn only when metaData.items is non-null, and the
 * background only when backgroundVisible is true and a background URL exists.
 */
@Composable
fun HeaderMetaData(
    metaData: MetaDataHeaderUiState?,
    modifier: Modifier = Modifier,
    withPadding: Boolean = true,
    backgroundVisible: Boolean = true,
    onActionClick: (MetaAction) -> Unit = {},
    onPlaybackClick: () -> Unit = {},
    onCardClick: () -> Unit = {},
) {
    // Caps the background height through heightIn, so a tall image cannot push the header past
    // 380dp on tablet or 296dp on phone.
    val maxHeight = if (isTablet()) 380.dp else 296.dp
    // A phone always keeps aroundSection2xs horizontal padding. Only a tablet drops to 0dp when
    // withPadding is false, and it uses aroundSectionSm when the flag is true.
    val contentPadding = if (withPadding) {
        if (isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
    } else {
        if (isTablet()) 0.dp else FtvTheme.spacings.aroundSection2xs
    }
    // Background is emitted before Header, so Header is drawn on top of the image. The topPadding
    // below is what moves the text down onto the image.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        if (backgroundVisible) {
            metaData?.background?.let {
                // withPadding here is isTablet() rather than this function's withPadding argument,
                // so the background crops on every tablet and never on a phone.
                Background(
                    background = it,
                    fallback = R.drawable.fallback_card_mea_hero,
                    withPadding = isTablet(),
                    modifier = Modifier
                        .heightIn(max = maxHeight)
                        .drawVerticalHorizontalGradient(FtvTheme.colors.bgNeutralWeakerStatic)
                )
            }
        }

        // A non-null but empty list still shows Header, with its playback button and card if
        // present.
        metaData?.items?.let {
            // Pushes the content down over the background: 140dp on phone and 120dp on tablet when
            // withPadding is true, otherwise no top offset.
            val topPadding = if (withPadding) {
                if (isTablet()) 120.dp else 140.dp
            } else 0.dp
            Header(
                metaDataHeaderUiState = metaData,
                onPlaybackClick = onPlaybackClick,
                onActionClick = onActionClick,
                onCardClick = onCardClick,
                modifier = Modifier
                    .padding(top = topPadding)
                    .padding(horizontal = contentPadding),
            )
        }
    }
}

/**
 * Fixes the box at 240dp by the given height on tablet, or 160dp on phone. The image is fitted and
 * anchored bottom-start, so a wide logo rests on the box's bottom edge. The heading semantics are
 * merged, so the logo's contentDescription is announced as a heading.
 */
@Composable
private fun Logo(
    logo: MetaDataHeaderUiState.Item.Logo,
    height: Dp,
    modifier: Modifier = Modifier,
) {
    val width = if (isTablet()) 240.dp else 160.dp
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) { heading() }
            .size(width = width, height = height)
    ) {
        AsyncImage(
            model = logo.url,
            contentDescription = logo.contentDescription,
            modifier = Modifier.align(Alignment.BottomStart),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun MetaDataTags(
    items: ImmutableList<TagType>,
    modifier: Modifier = Modifier,
) {
    // partition keeps the original order inside each group. For [A, Live, B] it gives the priority
    // group [Live] and the other group [A, B].
    val (priorityTags, otherTags) = items.partition { it is TagType.Reverse || it is TagType.Live }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start
    ) {
        // Display priority tags (Live, Reverse)
        if (priorityTags.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
                verticalArrangement = Arrangement.Center
            ) {
                priorityTags.forEach { tag ->
                    Tag(type = tag, size = TagSize.Small)
                }
            }
        }

        // Display other tags
        if (otherTags.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
                verticalArrangement = Arrangement.Bottom
            ) {
                otherTags.forEach { tag ->
                    Tag(type = tag, size = TagSize.Small)
                }
            }
        }
    }
}

@Composable
private fun Metas(
    metas: MetaDataHeaderUiState.Item.Metas,
    modifier: Modifier = Modifier,
    downloadUiState: DownloadUiState = DownloadUiState(),
    onActionClick: (MetaAction) -> Unit = {},
) {
    // Each meta group is spaced by betweenComp3xl and appears in the order of metas.items.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl),
        horizontalAlignment = Alignment.Start
    ) {
        metas.items.forEach {
            when (it) {
                is MetaDataHeaderUiState.Item.Metas.MetasItem.Tags -> {
                    MetaDataTags(items = it.items)
                }

                is MetaDataHeaderUiState.Item.Metas.MetasItem.HeroMetas -> {
                    HeroMetaDataContainer(items = it.items)
                }

                is MetaDataHeaderUiState.Item.Metas.MetasItem.BodyMetas -> {
                    // isLandscape takes the tablet check, not the screen orientation.
                    BodyMetaDataContainer(items = it.items, isLandscape = isTablet())
                }

                is MetaDataHeaderUiState.Item.Metas.MetasItem.Actions -> {
                    // The shared download state is passed only to action containers; the other
                    // meta kinds do not receive it.
                    ActionsMetaDataContainer(
                        items = it.items,
                        downloadUiState = downloadUiState,
                        onClick = onActionClick
                    )
                }

                is MetaDataHeaderUiState.Item.Metas.MetasItem.RedirectButton -> {
                    RedirectCards(
                        items = it.items,
                        onActionClick = onActionClick,
                    )
                }
            }
        }
    }
}

/**
 * Stacks one ItemActionButton per config in list order. A click wraps that config in
 * MetaAction.RedirectTo and sends it to onActionClick, so the caller decides where to navigate.
 */
@Composable
fun RedirectCards(
    items: ImmutableList<NewCtaConfig>,
    onActionClick: (MetaAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEach {
            ItemActionButton(
                modifier = Modifier.clickable {
                    onActionClick(
                        MetaAction.RedirectTo(it)
                    )
                },
                iconRes = it.icon,
                subtitle = it.label
            )
        }
    }
}

/**
 * Draws nothing when text is null, so a SubTitle item with no text leaves no gap beyond the column
 * spacing.
 */
@Composable
private fun SubTitle(
    text: String?,
    modifier: Modifier = Modifier,
) {
    if (text != null) {
        Text(
            text = text,
            modifier = modifier.wrapContentSize(),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.bodyLargeBold
        )
    }
}

/**
 * Marked as a heading for accessibility. wrapContentHeight with Bottom keeps the text on the
 * bottom edge if a parent gives it more height. A null text draws nothing.
 */
@Composable
private fun Title(
    text: String?,
    modifier: Modifier = Modifier,
) {
    if (text != null) {
        Text(
            text = text,
            modifier = modifier
                .semantics(mergeDescendants = true) { heading() }
                .wrapContentHeight(Alignment.Bottom),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.headlineTitle2
        )
    }
}

/**
 * Renders PreviewContent inside PreviewTheme for each screen size declared by the preview
 * annotation.
 */
@PreviewScrollableScreenSizesFtv
@Composable
fun PreviewHeaderMetaData() {
    PreviewTheme {
        PreviewContent()
    }
}
