/*
 * Draws a horizontal media card and defines design-time previews for it. HorizontalCard builds a
 * clipped, clickable row: on the left, a weighted column holding a CardSquare thumbnail beside a
 * title and subtitle, followed by the metadata; on the right, an optional download button. The
 * card type sets the shape, the end padding, the maximum line count and one spacing choice, while
 * the item sets the text and whether the download button appears. Each preview wraps its card in
 * LightPreviewTheme and takes its data from a PreviewParameter provider, so the tooling renders
 * one preview per mock value.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

/**
 * The type's string is passed to LightPreviewTheme as text, so each rendered variant is labelled
 * with its card type.
 */
@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal Podcast")
@Composable
fun PreviewCardHorizontalPodcast(
    @PreviewParameter(PodcastCardPreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal Live")
@Composable
fun PreviewCardHorizontalLive(
    @PreviewParameter(LiveCardPreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal EPG Unavailable")
@Composable
fun PreviewCardHorizontalEpgUnavailable(
    @PreviewParameter(EpgUnavailablePreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal Video")
@Composable
fun PreviewCardHorizontalVideo(
    @PreviewParameter(VideoItemPreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal Group")
@Composable
fun PreviewCardHorizontalGroup(
    @PreviewParameter(CardPreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

/**
 * Unlike the other previews, this one calls HorizontalCard directly, with no-op click handlers and
 * a download state of ReadyState.
 */
@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal")
@Composable
fun PreviewHorizontalCard(
    @PreviewParameter(VideoItemPreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme {
    HorizontalCard(
        uiState = CardUiState(
            item = params.item,
            meta = params.meta,
            type = params.type,
            options = params.options
        ),
        onClickAction = {},
        downloadUiState = DownloadUiState(downloadState = DownloadState.ReadyState),
        onDownloadClick = { }
    )
}

@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal EPG Enabled")
@Composable
fun PreviewCardHorizontalEpgEnabled(
    @PreviewParameter(ProgramPreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal EPG Live")
@Composable
fun PreviewCardHorizontalEpgLive(
    @PreviewParameter(EpgLivePreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

@Preview(group = "Card-horizontal v.1.3.0", name = "CardHorizontal Article")
@Composable
fun PreviewCardHorizontalArticle(
    @PreviewParameter(ArticleCardPreviewProvider::class) params: CardTestProvider.MockCardUi,
) = LightPreviewTheme(text = params.type.toString()) {
    CardHorizontal(params.item, params.meta, params.type, params.options)
}

/**
 * Stateless: clicks and download taps go to the caller's lambdas, and the download state is only
 * displayed. With the default DownloadUiState, a downloadable item still shows the button.
 */
@Composable
fun HorizontalCard(
    uiState: CardUiState,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
    downloadUiState: DownloadUiState = DownloadUiState(),
    onDownloadClick: () -> Unit = {}
) {
    // Only the Podcast type gets the larger end padding; every other type uses the standard
    // spacing.
    val endPadding = if (uiState.type is CardHorizontalType.Podcast) {
        AppTheme.dimens.largeSpacing
    } else {
        AppTheme.dimens.spacing
    }
    // Modifier order matters here: clip comes before background so the surface colour takes the
    // type's shape, and clickable comes before padding so the padded area still responds to taps
    // and the ripple stays inside the shape.
    Row(
        modifier = modifier
            .clip(shape = uiState.type.shape)
            .background(color = AppTheme.colors.surface)
            .clickable(onClick = onClickAction)
            .padding(
                start = AppTheme.dimens.spacing,
                top = AppTheme.dimens.spacing,
                end = endPadding,
                bottom = AppTheme.dimens.spacing
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives this column all the width the download button leaves, so the button
        // keeps its own size at the end of the row.
        Column(
            modifier = Modifier.weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val item = uiState.item
                CardSquare(
                    type = uiState.type,
                    item = item,
                    options = uiState.options
                )
                Spacer(modifier = Modifier.width(AppTheme.dimens.horizontalSpacing))
                // The fixed 10 dp end padding keeps the text clear of whatever lies to its right,
                // even when the outer column is narrow.
                Column(
                    modifier = Modifier.padding(end = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An empty title is skipped entirely, but the subtitle below still adds its
                    // own top spacer, so a card with only a subtitle starts with a gap under the
                    // top of this column.
                    if (item.title.isNotEmpty()) {
                        Text(
                            text = item.title,
                            color = AppTheme.colors.contentColor,
                            maxLines = uiState.type.maxLines,
                            style = AppTheme.typography.titleStyle
                        )
                    }
                    // A null subtitle produces neither the spacer nor the text.
                    item.subtitle?.let { subtitle ->
                        Spacer(modifier = Modifier.height(AppTheme.dimens.verticalSpacing))
                        // The visible text is the raw subtitle, while the semantics text is set to
                        // formatEpisodeLabel(subtitle), so accessibility services get the
                        // formatted label instead.
                        Text(
                            text = subtitle,
                            modifier = Modifier.semantics { text = AnnotatedString(formatEpisodeLabel(subtitle)) },
                            color = AppTheme.colors.contentColor,
                            maxLines = uiState.type.maxLines,
                            style = AppTheme.typography.subtitleStyle,
                        )
                    }
                }
            }
            // The section spacer is dropped only when both conditions hold. For example,
            // Group.Default with a null label gets no spacer, while Group.Default with a label, or
            // Podcast with a null label, keeps it.
            if (!(uiState.type == CardHorizontalType.Group.Default && uiState.meta.metaData.label == null)) {
                Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
            }
            // The metadata always renders, whatever the card type, so any empty-state handling is
            // left to MetaDataVideo.
            MetaDataVideo(
                metaData = uiState.meta.metaData,
            )
        }
        // The button is added only for downloadable items. It is centred vertically, unlike the
        // top-aligned text column beside it.
        if (uiState.item.isDownloadable) {
            DownloadIconButton(
                onDownloadClick = onDownloadClick,
                downloadUiState = downloadUiState,
                modifier = Modifier.align(alignment = Alignment.CenterVertically),
                iconColor = AppTheme.colors.contentColor
            )
        }
    }
}
