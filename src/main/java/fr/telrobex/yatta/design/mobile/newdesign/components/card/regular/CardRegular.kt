/*
 * Builds a clickable content card from a CardUiState.Regular. Its type chooses the card size,
 * corner shape and which parts are shown: close button, progress bar, typology, subtitle,
 * diffusion line, tags, logo and download button. CardRegular works out the size and one spoken
 * description, then lays out CardRegularImageArea above CardRegularContent. CardRegularContent
 * stacks CardRegularContentTop over a bottom row that holds CardRegularContentLogo and the
 * download button. The card clears its children's semantics, so screen readers hear only the built
 * description. The preview functions at the end render every state from each provider in the light
 * preview theme.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.regular

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIcon
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconSize
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardSize
import fr.telrobex.yatta.design.mobile.newdesign.components.card.SizeDp
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.download.DownloadIconButton
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.Typology
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBar
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme

private const val versionName = "1.3.0"

/**
 * Groups all six previews of this file under one name in the preview pane.
 */
private const val previewGroupName = "Card-regular v.1.3.0"

/**
 * Root card composable; the three callbacks default to no-ops, and a null download state is later
 * replaced by a default DownloadUiState.
 */
@Version(versionName)
@Composable
fun CardRegular(
    cardRegularUiState: CardUiState.Regular,
    modifier: Modifier = Modifier,
    state: DownloadUiState? = DownloadUiState(),
    onClick: () -> Unit = {},
    onClose: () -> Unit = {},
    onDownload: () -> Unit = {},
) {
    // Tablet detection reads the current context on every composition; the result feeds the size
    // lookup below.
    val context = LocalContext.current
    val isTablet = isTablet(context = context)

    // Keyed on type and isTablet, so the card size is recomputed only when one of them changes,
    // not on every recomposition.
    val cardSize = remember (cardRegularUiState.type, isTablet) {
        CardSize.getCardRegularSize(cardRegularUiState.type, isTablet = isTablet)
    }

    // Both conditions must hold: the card type has to allow a download button, and the content
    // item itself has to be downloadable.
    val isDownloadable = cardRegularUiState.type.isDownloadVisible && cardRegularUiState.cardUi.isDownloadable

    // Resolved here in composable scope because stringResource cannot be called inside the
    // remember lambda that builds the description.
    val stringTypologyldRes = stringResource(cardRegularUiState.type.typology.contentDescription)

    // Typologies without a label resource add nothing to the description, so the label segment
    // becomes an empty string.
    val stringResLabel = cardRegularUiState.type.typology.labelResId?.let {
        stringResource(id = it)
    } ?: ""

    // Spoken progress phrase built from the progress value times 100, printed as the number's own
    // text; for example, 0.5 gives 50 followed by a percent sign. With no progress object the
    // segment is empty.
    val cardContentDescriptionProgress = cardRegularUiState.cardContentProgress?.let {
        "progress en cours ${it.progress * 100}%"
    } ?: ""

    // Literal editorial text wins over the resource id; when neither is set, the segment is empty.
    val accessibilityEditorial = cardRegularUiState.cardUi.editorial?.text ?: cardRegularUiState.cardUi.editorial?.textResId?.let {
        stringResource(id = it)
    } ?: ""

    // The word for download is spoken only when the button is actually shown, so the description
    // matches what is on screen.
    val accessibilityDownload = if (isDownloadable){
        stringResource(R.string.download)
    } else {
        ""
    }
    // These fields are pulled out so they can serve as keys of the remember below; a change in any
    // of them rebuilds the description.
    val contentTitle = cardRegularUiState.cardUi.contentTitle
    val contentSubTitle = cardRegularUiState.cardUi.contentSubTitle
    val diffusionName = cardRegularUiState.cardUi.diffusionName
    val editorial = cardRegularUiState.cardUi.editorial
    val contentDescription = cardRegularUiState.type.typology.contentDescription
    // The description joins its parts with periods, and missing parts still keep their separators;
    // for example, a card with no subtitle reads as title, period, period, typology text, with the
    // gaps left in place.
    val labelResId = cardRegularUiState.type.typology.labelResId

    // Spoken description that replaces the semantics of the card's children
    val cardContentDescription = remember(contentTitle, contentSubTitle, diffusionName, editorial, contentDescription, labelResId, stringTypologyldRes, stringResLabel, cardContentDescriptionProgress, accessibilityEditorial, accessibilityDownload, cardRegularUiState.cardUi.contentDiffusion, cardRegularUiState.cardUi.csa?.text) {
        "$contentTitle. ${contentSubTitle ?: ""}. $stringTypologyldRes.$stringResLabel. $cardContentDescriptionProgress. ${cardRegularUiState.cardUi.contentDiffusion ?: ""}.$accessibilityEditorial ${cardRegularUiState.cardUi.csa?.text ?: ""}. ${diffusionName ?: ""}. $accessibilityDownload"
    }

    // Height and width are fixed from cardSize, so content below the image has a bounded area. The
    // clip comes before the background so the fill follows the rounded corners. The clickable
    // covers the whole card.
    Column(
        modifier = modifier
            .height(cardSize.maxHeight)
            .width(cardSize.width)
            .clip(
                shape = RoundedCornerShape(
                    topStart = cardRegularUiState.type.cardShape.topStart,
                    topEnd = cardRegularUiState.type.cardShape.topEnd,
                    bottomEnd = cardRegularUiState.type.cardShape.bottomEnd,
                    bottomStart = cardRegularUiState.type.cardShape.bottomStart,
                )
            )
            .background(color = FtvTheme.colors.bgNeutralWeakEnabled)
            .clickable(onClick = onClick)
            .clearAndSetSemantics {
                // Replaces the cleared child semantics with the single combined description built
                // above.
                text = AnnotatedString(cardContentDescription)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image area receives only the flags and data it needs, not the whole state.
        CardRegularImageArea(
            deleteVisible = cardRegularUiState.type.isDeleteVisible,
            videoWatchable = cardRegularUiState.type.isVideoWatchable,
            size = cardSize,
            ui = cardRegularUiState.cardUi,
            onClose = onClose,
            progress = cardRegularUiState.cardContentProgress,
        )
        // Download visibility is passed already combined, so the content does not repeat the check
        // against the type and the item.
        CardRegularContent(
            regular = cardRegularUiState,
            state = state,
            onDownload = onDownload,
            downloadVisible = isDownloadable,
        )
    }
}

/**
 * Stacks overlays on the image in a Box: the close button at top end, the progress bar at bottom
 * center.
 */
@Composable
private fun CardRegularImageArea(
    deleteVisible: Boolean,
    videoWatchable: Boolean,
    size: CardSize,
    ui: CardUi,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    progress: CardContentProgress? = null,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The same drawable serves as fallback when the url is null, as placeholder while loading
        // and as image on error. The image fills the width at 16:9 and is cropped to that ratio.
        AsyncImage(
            model = ImageRequest.Builder(context = LocalContext.current)
                .data(ui.imageUrl)
                .fallback(R.drawable.ic_ds_card_regular_fallback)
                .placeholder(R.drawable.ic_ds_card_regular_fallback)
                .error(R.drawable.ic_ds_card_regular_fallback)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        )
        // The close button is inset by padding that the card size computes, so its position
        // follows the size variant.
        if (deleteVisible) {
            ButtonIcon(
                type = ButtonIconType.Secondary.Regular(
                    icon = Icon(R.drawable.ic_ds_outline_close, contentDescription = "")
                ),
                size = ButtonIconSize.Small,
                onClick = onClose,
                modifier = Modifier
                    .padding(
                        horizontal = size.horizontalPadding(),
                        vertical = size.verticalPadding(),
                    )
                    .align(Alignment.TopEnd)
            )
        }
        // A progress bar needs both a watchable type and a progress object; if either is missing,
        // nothing is drawn.
        if (videoWatchable) {
            progress?.let {
                ProgressBar(
                    progress = it.progress,
                    size = it.size,
                    type = it.type,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }
}

/**
 * Lays out the text block at the top and a logo/download row pushed to the bottom of the space the
 * card's fixed height leaves.
 */
@Composable
private fun CardRegularContent(
    regular: CardUiState.Regular,
    state: DownloadUiState?,
    modifier: Modifier = Modifier,
    onDownload: () -> Unit = {},
    downloadVisible: Boolean = false,
) {
    val context = LocalContext.current
    val isTablet = isTablet(context = context)

    // Icon size depends only on type and tablet flag, so it is remembered with those two keys.
    val typologySize = remember (regular.type, isTablet) {
        CardSize.getCardTypologyIconSize(regular.type, isTablet = isTablet)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CardRegularContentTop(
            titleMaxLine = regular.type.titleMaxLine,
            secondTitleVisible = regular.type.isSecondTitleVisible,
            diffusionVisible = regular.type.isDiffusionVisible,
            type = regular.type,
            ui = regular.cardUi,
            size = typologySize,
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    start = FtvTheme.spacings.aroundCompXl,
                    end = FtvTheme.spacings.aroundCompXl,
                    top = FtvTheme.spacings.aroundCompXl,
                    bottom = 0.dp,
                )

        )
        // The weighted spacer takes the height left inside the card's fixed height, which pushes
        // the following row toward the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        // Bottom padding under the logo block is larger on tablets than on phones.
        val size = if (isTablet) {
            FtvTheme.spacings.aroundCompLg
        } else {
            FtvTheme.spacings.aroundCompMd
        }
        // SpaceBetween puts the logo block at the start and the download button at the far end.
        // The end padding is zero, so the button reaches the card's edge.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = FtvTheme.spacings.aroundCompXl,
                    top = FtvTheme.spacings.betweenComp2xl,
                    end = 0.dp,
                    bottom = 0.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The logo block is shown only for types that enable it; the download button can still
            // appear without it.
            if (regular.type.isBlocLogoVisible) {
                CardRegularContentLogo(
                    isVideoWatchable = regular.type.isVideoWatchable,
                    ui = regular.cardUi,
                    modifier = Modifier
                        .padding(
                            end = FtvTheme.spacings.aroundCompXl,
                            bottom = size,
                        )
                        .align(Alignment.Bottom),
                )
            }
            // The state may be null; a fresh default DownloadUiState is used in that case.
            if (downloadVisible) {
                DownloadIconButton(
                    color = FtvTheme.colors.fgNeutralStrongestEnabled,
                    onClick = { onDownload() },
                    downloadUiState = state ?: DownloadUiState(),
                    modifier = Modifier.align(Alignment.Bottom),
                )
            }
        }
    }
}

/**
 * Top text block: optional typology, the title, an optional subtitle and an optional diffusion
 * line, spaced evenly.
 */
@Composable
private fun CardRegularContentTop(
    titleMaxLine: Int,
    secondTitleVisible: Boolean,
    diffusionVisible: Boolean,
    type: CardRegularType,
    ui: CardUi,
    size: SizeDp,
    modifier : Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start,
    ) {
        // The typology always shows its label here; the icon dimensions come from the remembered
        // typology size.
        if (type.isTypologyVisible) {
            Typology(
                type = type.typology,
                showLabel = true,
                iconWidth = size.width(),
                iconHeight = size.height(),
            )
        }
        // When a subtitle is allowed, the title switches to headlineSubtitle1 and the subtitle
        // takes headlineCardTitle1. Otherwise the title alone uses headlineCardTitle1, truncated
        // at the type's line limit.
        Text(
            text = ui.contentTitle,
            style = if (secondTitleVisible){
                FtvTheme.typography.headlineSubtitle1
            } else {
                FtvTheme.typography.headlineCardTitle1
            },
            color = FtvTheme.colors.fgNeutralStrongestEnabled,
            overflow = TextOverflow.Ellipsis,
            maxLines = titleMaxLine,
        )
        // The subtitle needs both the type flag and a non-null value; it is limited to one
        // ellipsized line.
        if (secondTitleVisible) {
            ui.contentSubTitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    style = FtvTheme.typography.headlineCardTitle1,
                    color = FtvTheme.colors.fgNeutralStrongestEnabled,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The diffusion line also needs both the flag and a value; minLines and maxLines of 1 keep
        // it at exactly one line.
        if (diffusionVisible) {
            ui.contentDiffusion?.let { diffusion ->
                Text(
                    text = diffusion,
                    style = FtvTheme.typography.bodySmallRegular,
                    color = FtvTheme.colors.fgNeutralStrongEnabled,
                    overflow = TextOverflow.Ellipsis,
                    minLines = 1,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Shows the editorial and rating tags in a row, and below them an optional diffusion logo.
 */
@Composable
private fun CardRegularContentLogo(
    isVideoWatchable: Boolean,
    ui: CardUi,
    modifier : Modifier = Modifier
) {
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Spacing between tags is wider on tablets; tablet detection is read again here instead of
        // being passed in.
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = if (isTablet(context = LocalContext.current)
                ) FtvTheme.spacings.betweenCompMd else FtvTheme.spacings.betweenCompSm,
                alignment = Alignment.Start,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ui.editorial?.let {
                Tag(it)
            }
            // The rating tag appears only for watchable types, even when a value is present.
            if (isVideoWatchable) {
                ui.csa?.let {
                    Tag(it)
                }
            }
        }
        // The logo image uses the title as its description, but the card's cleared semantics keep
        // it from being announced on its own.
        ui.diffusionResId?.let { resId ->
            Image(
                painter = painterResource(resId),
                contentDescription = ui.contentTitle,
                modifier = Modifier
                    .padding(top = FtvTheme.spacings.betweenCompMd)
                    .height(FtvTheme.sizing.iconHeightXl),
            )
        }
    }
}

/**
 * Each preview renders every state its provider yields, titled with the type's toString.
 */
@Preview(name = "CardRegular Article", group = previewGroupName)
@Composable
fun PreviewCardRegularArticle(
    @PreviewParameter(CardRegularProviderArticle::class) params: CardUiState.Regular
) {
    LightPreviewTheme(title = params.type.toString()){
        CardRegular(params)
    }

}

@Preview(name = "CardRegular Collection", group = previewGroupName)
@Composable
fun PreviewCardRegularCollection(
    @PreviewParameter(CardRegularProviderCollection::class) params: CardUiState.Regular
) {
    LightPreviewTheme(title = params.type.toString()){
        CardRegular(params)
    }

}

@Preview(name = "CardRegular Group", group = previewGroupName)
@Composable
fun PreviewCardRegularGroup(
    @PreviewParameter(CardRegularProviderGroup::class) params: CardUiState.Regular
) {
    LightPreviewTheme(title = params.type.toString()){
        CardRegular(params)
    }
}

@Preview(name = "CardRegular Live", group = previewGroupName)
@Composable
fun PreviewCardRegularLive(
    @PreviewParameter(CardRegularProviderLive::class) params: CardUiState.Regular
) {
    LightPreviewTheme(title = params.type.toString()){
        CardRegular(params)
    }
}

@Preview(name = "CardRegular Podcast", group = previewGroupName)
@Composable
fun PreviewCardRegularPodcast(
    @PreviewParameter(CardRegularProviderPodcast::class) params: CardUiState.Regular
) {
    LightPreviewTheme(title = params.type.toString()){
        CardRegular(params)
    }
}

@Preview(name = "CardRegular Video", group = previewGroupName)
@Composable
fun PreviewCardRegularVideo(
    @PreviewParameter(CardRegularProviderVideo::class) params: CardUiState.Regular
) {
    LightPreviewTheme(title = params.type.toString()){
        CardRegular(params)
    }

}
