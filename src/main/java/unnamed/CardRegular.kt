/*
 * Draws a fixed-size, clickable content card in Jetpack Compose. The card has a 16:9 image area,
 * which can show a delete button and a progress bar on top of the image. Below it sit a text block
 * and a bottom row with badges, logo and a download button. CardRegular works out the card's size
 * and the text read by accessibility services, then hands parts of the PosterItem.Regular state to
 * the private composables below. The preview functions render the card once for each value from a
 * preview parameter provider.
 */
package unnamed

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
import unnamed.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

/**
 * The card is split into an image area and a content column. onMore is wired to the image area's
 * delete button, onMenu to the download button, and onCardClick to the whole card. The download
 * flag is computed once here and used both for the button and for the spoken description.
 */
@Composable
fun CardRegular(
    cardRegularUiState: PosterItem.Regular,
    modifier: Modifier = Modifier,
    downloadUiState: DownloadUiState = DownloadUiState(),
    onCardClick: () -> Unit = {},
    onMore: () -> Unit = {},
    onMenu: () -> Unit = {},
) { 
    val cardStyle = cardRegularUiState.cardStyle
    val cardItem = cardRegularUiState.cardItem
    
    // The tablet flag is a remember key below, so the card's size and icon sizes are recomputed
    // whenever it changes.
    val isTablet = isTablet(LocalContext.current) 
    // CardSize.of runs again only when cardStyle or isTablet changes. On other recompositions the
    // remembered size is reused.
    val cardSize = remember(cardStyle, isTablet) { CardSize.of(cardStyle, isTablet) }
    // This is true only when the style allows a download and the item itself is downloadable. If
    // either is false, the download button is hidden and no download phrase is added to the
    // accessibility text.
    val isD = cardStyle.isDownloadVisible && cardItem.isDownloadable
    val typologyDescription = stringResource(cardStyle.typology.label)
    val typologyNumber = cardStyle.typology.number
    // The typology number is optional. When it is null this stays an empty string, but its
    // separator period is still written into the accessibility text.
    var typologyNumberDescription = ""
    if (typologyNumber != null) {
        typologyNumberDescription = stringResource(typologyNumber)
    }
    var progressDescription = ""
    val progress = cardRegularUiState.cardProgress
    if (progress != null) {
        // percent is treated as a fraction, the same value that is given to ProgressBar. For
        // example, 0.5 becomes "progress en cours 50.0%".
        progressDescription = "progress en cours ${progress.percent * 100}%"
    }
    // The badge's literal text is used first. If that is null, its string resource is used. If
    // there is no badge or neither is set, the result is an empty string.
    val topBadge = cardItem.topBadge
    var topTagDescription = topBadge?.text
    if (topTagDescription == null) {
        val topBadgeTextRes = topBadge?.textRes
        topTagDescription = if (topBadgeTextRes != null) stringResource(topBadgeTextRes) else ""
    }
    val downloadDescription = if (isD) stringResource(R.string.card_download_available) else ""
    
    // Text read by accessibility services in place of the card's content
    val accessibility = remember(cardItem.title, cardItem.secondTitle, cardItem.accessibilityLabel, topTagDescription,
                                 typologyDescription, typologyNumberDescription, progressDescription,
                                 cardItem.subtitle, cardItem.bottomBadge?.text, downloadDescription) {
        "${cardItem.title}. " +
                "${cardItem.secondTitle ?: ""}. " +
                "$typologyDescription.$typologyNumberDescription. " +
                "$progressDescription. " +
                "${cardItem.subtitle ?: ""}.$topTagDescription" +
                " ${cardItem.bottomBadge?.text ?: ""}. ${cardItem.accessibilityLabel ?: ""}. $downloadDescription"
    }
    
    // The modifier order matters. Size is fixed first, then clip comes before background and
    // clickable so that the fill and the click ripple follow the rounded shape. The shape corners
    // are passed in RoundedCornerShape's order: topStart, topEnd, bottomEnd, bottomStart.
    Column(modifier = modifier
        .height(cardSize.maxHeight)
        .width(cardSize.width)
        .clip(RoundedCornerShape(cardStyle.cardShape.topStart,
                                 cardStyle.cardShape.topEnd,
                                 cardStyle.cardShape.bottomEnd,
                                 cardStyle.cardShape.bottomStart))
        .background(color = AppTheme.colors.cardBackground)
        .clickable(onClick = onCardClick)
        .clearAndSetSemantics {
            // clearAndSetSemantics hides the children's own semantics, such as the logo's
            // contentDescription. Only this combined string is exposed. For example, with title
            // "News", typology "Video" and every other part empty, the string is "News. . Video..
            // . . . . ".
            text = AnnotatedString(accessibility)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image area comes first in the column. The content column fills the rest of the fixed
        // card height.
        CardRegularImageArea(isDeleteVisible = cardStyle.isDeleteVisible,
                             isVideoWatchable = cardStyle.isVideoWatchable,
                             cardSize = cardSize,
                             cardItem = cardItem,
                             modifier = Modifier,
                             onVideoClick = onMore,
                             cardProgress = cardRegularUiState.cardProgress)
        
        // isD is passed on here so that the button and the spoken description always agree.
        CardRegularContent(cardRegularUiState = cardRegularUiState,
                           downloadUiState = downloadUiState,
                           onImageClick = onMenu,
                           isDownloadVisible = isD)
    }
}

/**
 * The text block sits at the top. A weighted spacer then pushes the badge/logo and download row to
 * the bottom of the height left by the image area.
 */
@Composable
private fun CardRegularContent(
    cardRegularUiState: PosterItem.Regular,
    downloadUiState: DownloadUiState,
    modifier: Modifier = Modifier,
    onImageClick: () -> Unit = {},
    isDownloadVisible: Boolean = false,
) {
    val cardStyle = cardRegularUiState.cardStyle
    val cardItem = cardRegularUiState.cardItem
    
    val isTablet = isTablet(LocalContext.current)
    // This uses the same remember keys as the card size, so icon sizes follow changes to the style
    // or the tablet flag.
    val cardIconSizes = remember(cardStyle, isTablet) { CardSize.iconSizes(cardStyle, isTablet) }
    
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CardRegularContentTop(titleMaxLine = cardStyle.titleMaxLine,
                              isSecondTitleVisible = cardStyle.isSecondTitleVisible,
                              isDiffusionVisible = cardStyle.isDiffusionVisible,
                              cardStyle = cardStyle,
                              cardItem = cardItem,
                              cardIconSizes = cardIconSizes,
                              modifier = Modifier
                                  .wrapContentHeight()
                                  .padding(start = AppTheme.spacing.l,
                                           top = AppTheme.spacing.l,
                                           end = AppTheme.spacing.l,
                                           bottom = 0.dp))
        
        // The spacer takes all the height not used by the text block and the bottom row, which
        // keeps that row pinned to the card's bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        
        // Tablets and phones get different bottom spacing under the logo block.
        val logoSpaceBottom = if (isTablet) AppTheme.spacing.i else AppTheme.spacing.j
        
        // SpaceBetween puts the logo at the start and the download button at the end, and the end
        // padding is 0 so the button reaches the edge. If the logo block is hidden, the only
        // remaining child, the download button, is placed at the start.
        Row(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = AppTheme.spacing.l,
                     top = AppTheme.spacing.r,
                     end = 0.dp,
                     bottom = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top) {
            // Logo
            if (cardStyle.isBlocLogoVisible) {
                // The second badge is shown only on cards whose style marks the video as
                // watchable.
                CardRegularContentLogo(showSecondBadge = cardStyle.isVideoWatchable,
                                       cardItem = cardItem,
                                       modifier = Modifier
                                           .padding(start = 0.dp,
                                                    top = 0.dp,
                                                    end = AppTheme.spacing.l,
                                                    bottom = logoSpaceBottom)
                                           .align(Alignment.Bottom))
            }
            
            // Download
            if (isDownloadVisible) {
                // A tap on the download button calls the onMenu callback that CardRegular passed
                // in as onImageClick.
                DownloadIconButton(onClick = { onImageClick() },
                                   downloadUiState = downloadUiState,
                                   modifier = Modifier.align(Alignment.Bottom),
                                   tint = AppTheme.colors.textPrimary)
            }
        }
    }
}

/**
 * A row of badges is stacked above an optional logo image. Each piece is skipped when its value is
 * null, so with no badges and no logo only an empty row remains.
 */
@Composable
private fun CardRegularContentLogo(
    showSecondBadge: Boolean,
    cardItem: CardItem,
    modifier: Modifier = Modifier,
) {
    val isTablet = isTablet(LocalContext.current)

    Column(modifier = modifier.wrapContentHeight(),
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start) {
        // The gap between badges is larger or smaller depending on whether the device is a tablet.
        Row(horizontalArrangement = Arrangement.spacedBy(if (isTablet) AppTheme.spacing.x else AppTheme.spacing.y, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically) {
            // Top badge, then the bottom badge when enabled
            cardItem.topBadge?.let { Tag(badge = it) }
            if (showSecondBadge) {
                cardItem.bottomBadge?.let { Tag(badge = it) }
            }
        }

        // The logo uses the card title as its description. The parent card's clearAndSetSemantics
        // replaces it, so it is not read out.
        cardItem.logoRes?.let {
            Image(painter = painterResource(id = it),
                  contentDescription = cardItem.title,
                  modifier = Modifier
                      .padding(top = AppTheme.spacing.x)
                      .height(AppTheme.sizes.logoHeight))
        }
    }
}

/**
 * Stacks the typology, title, second title and subtitle with a fixed gap between them. Each
 * optional line needs both its style flag and a non-null value to appear.
 */
@Composable
private fun CardRegularContentTop(
    titleMaxLine: Int,
    isSecondTitleVisible: Boolean,
    isDiffusionVisible: Boolean,
    cardStyle: CardStyle2,
    cardItem: CardItem,
    cardIconSizes: CardIconSizes,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.x),
        horizontalAlignment = Alignment.Start
    ) {
        if (cardStyle.isTypologyVisible) {
            Typology(modifier = Modifier,
                     typology = cardStyle.typology,
                     isCompact = true,
                     startSize = cardIconSizes.typologyStart(),
                     endSize = cardIconSizes.typologyEnd())
        }
        // The title takes titleStyle when a second title line is enabled, and subtitleStyle
        // otherwise. It is cut with an ellipsis after titleMaxLine lines.
        Text(text = cardItem.title,
             modifier = Modifier,
             color = AppTheme.colors.textPrimary,
             overflow = TextOverflow.Ellipsis,
             maxLines = titleMaxLine,
             style = if (isSecondTitleVisible) AppTheme.typography.titleStyle else AppTheme.typography.subtitleStyle)
        // If the flag is on but secondTitle is null, no line is drawn and no gap is reserved for
        // it.
        if (isSecondTitleVisible) {
            cardItem.secondTitle?.let {
                Text(text = it,
                     modifier = Modifier,
                     color = AppTheme.colors.textPrimary,
                     overflow = TextOverflow.Ellipsis,
                     maxLines = 1,
                     style = AppTheme.typography.subtitleStyle)
            }
        }
        // The subtitle is controlled by isDiffusionVisible and is drawn in the secondary text
        // color.
        if (isDiffusionVisible) {
            cardItem.subtitle?.let {
                Text(text = it,
                     modifier = Modifier,
                     color = AppTheme.colors.textSecondary,
                     overflow = TextOverflow.Ellipsis,
                     maxLines = 1,
                     style = AppTheme.typography.captionStyle)
            }
        }
    }
}

/**
 * Overlays the delete button and the progress bar on the image inside a Box. The image sets the
 * box height, because the overlays are aligned to its corners.
 */
@Composable
private fun CardRegularImageArea(
    isDeleteVisible: Boolean,
    isVideoWatchable: Boolean,
    cardSize: CardSize,
    cardItem: CardItem,
    modifier: Modifier = Modifier,
    onVideoClick: () -> Unit = {},
    cardProgress: CardProgress? = null,
) {
    val context = LocalContext.current
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // The same placeholder drawable is set for the loading, error and fallback states. The
        // 16:9 ratio makes the height follow the width, so a width of 320dp gives a height of
        // 180dp, and Crop fills that box.
        AsyncImage(model = ImageRequest
            .Builder(context)
            .data(cardItem.imageUrl)
            .placeholder(R.drawable.card_placeholder)
            .error(R.drawable.card_placeholder)
            .fallback(R.drawable.card_placeholder)
            .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop)
        
        // The delete button sits at the top end, inset by paddings from CardSize. Its click calls
        // the onMore callback from CardRegular.
        if (isDeleteVisible) {
            ButtonIcon(type = ButtonIconType.Icon(icon = Icon2(resSrc = R.drawable.ic_delete, contentDescription = "")),
                       size = IconSize.Small,
                       onClick = onVideoClick,
                       modifier = Modifier
                           .padding(horizontal = cardSize.horizontalPadding(),
                                    vertical = cardSize.verticalPadding())
                           .align(Alignment.TopEnd)
            )
        }
        
        // The bar needs both the watchable flag and a progress value. A progress value with the
        // flag off draws nothing, although CardRegular still adds it to the spoken text.
        if (isVideoWatchable && cardProgress != null) {
            ProgressBar(progress = cardProgress.percent,
                        style = cardProgress.style,
                        track = cardProgress.track,
                        modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}

/**
 * Each preview renders one card per value from its provider. The theme title shows
 * cardStyle.toString(), so the variants can be told apart.
 */
@Preview(group = "Card-regular v.1.3.0", name = "CardRegular Article")
@Composable
fun PreviewCardRegularArticle(@PreviewParameter(ArticlePreviewProvider::class) params: PosterItem.Regular) {
    LightPreviewTheme(title = params.cardStyle.toString()) {
        CardRegular(params)
    }
}

@Preview(group = "Card-regular v.1.3.0", name = "CardRegular Collection")
@Composable
fun PreviewCardRegularCollection(@PreviewParameter(CollectionPreviewProvider::class) params: PosterItem.Regular) {
    LightPreviewTheme(title = params.cardStyle.toString()) {
        CardRegular(params)
    }
}

@Preview(group = "Card-regular v.1.3.0", name = "CardRegular Group")
@Composable
fun PreviewCardRegularGroup(@PreviewParameter(GroupPreviewProvider::class) params: PosterItem.Regular) {
    LightPreviewTheme(title = params.cardStyle.toString()) {
        CardRegular(params)
    }
}

@Preview(group = "Card-regular v.1.3.0", name = "CardRegular Live")
@Composable
fun PreviewCardRegularLive(@PreviewParameter(LivePreviewProvider::class) params: PosterItem.Regular) {
    LightPreviewTheme(title = params.cardStyle.toString()) {
        CardRegular(params)
    }
}

@Preview(group = "Card-regular v.1.3.0", name = "CardRegular Podcast")
@Composable
fun PreviewCardRegularPodcast(@PreviewParameter(PodcastPreviewProvider::class) params: PosterItem.Regular) {
    LightPreviewTheme(title = params.cardStyle.toString()) {
        CardRegular(params)
    }
}

/**
 * The video preview takes its values from the carousel card parameters rather than from a provider
 * of its own.
 */
@Preview(group = "Card-regular v.1.3.0", name = "CardRegular Video")
@Composable
fun PreviewCardRegularVideo(@PreviewParameter(CarouselCardPreviewParameters::class) params: PosterItem.Regular) {
    LightPreviewTheme(title = params.cardStyle.toString()) {
        CardRegular(params)
    }
}
