/*
 * Draws a clickable horizontal card and offers design previews of it. Everything shown comes from
 * one CardHorizontalUiState. Its cardHorizontalType sets the clip shape and the line limits of the
 * title and subtitle. Its cardUi supplies the thumbnail, the texts and whether the card can be
 * downloaded. Its cardHorizontalUi supplies the metadata row. Click handling is passed in as
 * lambdas, so the card holds no state of its own. The previews feed each provider's parameter sets
 * either straight into the card or through SwipeToDismissContent.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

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
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.compose.toAccessibleText
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.download.DownloadIconButton
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme
import fr.telrobex.yatta.design.molecule.displayable.DownloadState

private const val componentVersion = "1.2.1"
/**
 * With the current version this yields "Card-horizontal v.1.2.1", which groups every preview below
 * under one heading.
 */
private const val previewGroupName = "Card-horizontal v.$componentVersion"

/**
 * Horizontal card.
 */
@Version(componentVersion)
@Composable
fun HorizontalCard(
    uiState: CardHorizontalUiState,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
    downloadUiState: DownloadUiState = DownloadUiState(),
    onDownloadClick: () -> Unit = {},
) {
    // Modifier order matters here. Clipping before background keeps the fill inside the type's
    // shape, and clipping before clickable keeps the ripple inside that shape too. Padding comes
    // last, so the whole clipped area reacts to touch while the content sits inset.
    Row(
        modifier = modifier
            .clip(uiState.cardHorizontalType.shape)
            .background(FtvTheme.colors.bgNeutralWeakEnabled)
            .clickable(onClick = onClickAction)
            .padding(FtvTheme.spacings.aroundCompLg),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight gives this column whatever width is left once the download button has been
        // measured, so long text wraps instead of pushing the button off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The thumbnail gets the card type and progress as well as the card data, so it
                // can vary with the same type that drives the rest of the card.
                CardSquare(
                    type = uiState.cardHorizontalType,
                    ui = uiState.cardUi,
                    progress = uiState.cardContentProgress
                )
                // This spacer keeps a fixed gap between the thumbnail and the text column.
                Spacer(modifier = Modifier.width(FtvTheme.spacings.betweenCompMd))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An empty title skips the Text entirely, so no blank line or spacing is
                    // reserved for it.
                    if (uiState.cardUi.contentTitle.isNotEmpty()) {
                        Text(
                            text = uiState.cardUi.contentTitle,
                            color = FtvTheme.colors.fgNeutralStrongestEnabled,
                            style = FtvTheme.typography.headlineSubtitle1,
                            maxLines = uiState.cardHorizontalType.maxLines
                        )
                    }
                    // Copying the subtitle into a local val lets the null check smart-cast it to
                    // non-null. Both the Text below and the semantics lambda then use that
                    // non-null value.
                    val contentSubTitle = uiState.cardUi.contentSubTitle
                    if (contentSubTitle != null) {
                        // This spacer is added only together with the subtitle, so a card without
                        // a subtitle gets no extra gap under the title.
                        Spacer(modifier = Modifier.height(FtvTheme.spacings.betweenCompXs))
                        Text(
                            text = contentSubTitle,
                            // Reads out an accessible form of the subtitle
                            modifier = Modifier.semantics {
                                // Setting the semantics text replaces what accessibility services
                                // read. The visible text stays the raw subtitle.
                                text = AnnotatedString(contentSubTitle.toAccessibleText())
                            },
                            color = FtvTheme.colors.fgNeutralStrongestEnabled,
                            style = FtvTheme.typography.headlineCardTitle1,
                            maxLines = uiState.cardHorizontalType.maxLines
                        )
                    }
                }
            }
            // The gap is dropped in only one case: a Group card whose metadata has no bottom tag.
            // For example, a Group card with bottomTagType null gets no spacer. A Group card with
            // a tag, or any other type with a null tag, still gets the spacer.
            if (!(uiState.cardHorizontalType == CardHorizontalType.Group && uiState.cardHorizontalUi.metadataUi.bottomTagType == null)) {
                Spacer(modifier = Modifier.height(FtvTheme.spacings.betweenCompLg))
            }
            // The metadata row is drawn for every card type. Only the spacing above it depends on
            // the type.
            MetaDataVideo(ui = uiState.cardHorizontalUi.metadataUi)
        }
        // A card that is not downloadable shows no button, so downloadUiState and onDownloadClick
        // have no effect on it.
        if (uiState.cardUi.isDownloadable) {
            // Centring vertically applies to this child only, overriding the row's Top alignment.
            DownloadIconButton(
                onClick = onDownloadClick,
                downloadUiState = downloadUiState,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = FtvTheme.colors.fgNeutralStrongestEnabled,
            )
        }
    }
}

//region Previews
@Preview(group = previewGroupName, name = "CardHorizontal")
@Composable
fun PreviewHorizontalCard(@PreviewParameter(CardHorizontalProviderVideo::class) params: CardHorizontalProperties) {
    LightPreviewTheme {
        // The preview copies each provider entry field by field into the UI state the card
        // expects.
        val uiState = CardHorizontalUiState(
            cardUi = params.cardUi,
            cardHorizontalUi = params.cardHorizontalUi,
            cardHorizontalType = params.cardHorizontalType,
            cardContentProgress = params.cardContentProgress,
        )

        // The download state is fixed to ReadyState, so downloadable entries always preview the
        // ready button.
        val downloadUiState = DownloadUiState(
            downloadState = DownloadState.ReadyState
        )
        // Both callbacks are no-ops, so clicks do nothing in the preview.
        HorizontalCard(
            uiState = uiState,
            onClickAction = {},
            downloadUiState = downloadUiState,
            onDownloadClick = {},
        )
    }
}

@Preview(group = previewGroupName, name = "CardHorizontal Video")
@Composable
fun PreviewCardHorizontalVideo(@PreviewParameter(CardHorizontalProviderVideo::class) params: CardHorizontalProperties) {
    // This preview uses the same video provider as above, but renders through
    // SwipeToDismissContent and titles each frame with the card type's string form.
    LightPreviewTheme(title = params.cardHorizontalType.toString()) {
        SwipeToDismissContent(
            params.cardUi,
            params.cardHorizontalUi,
            params.cardHorizontalType,
            params.cardContentProgress,
        )
    }
}

/**
 * The Group provider's entries exercise the case where the gap above the metadata can be dropped.
 */
@Preview(group = previewGroupName, name = "CardHorizontal Group")
@Composable
fun PreviewCardHorizontalGroup(@PreviewParameter(CardHorizontalProviderGroup::class) params: CardHorizontalProperties) {
    LightPreviewTheme(title = params.cardHorizontalType.toString()) {
        SwipeToDismissContent(
            params.cardUi,
            params.cardHorizontalUi,
            params.cardHorizontalType,
            params.cardContentProgress,
        )
    }
}

@Preview(group = previewGroupName, name = "CardHorizontal Article")
@Composable
fun PreviewCardHorizontalArticle(@PreviewParameter(CardHorizontalProviderArticle::class) params: CardHorizontalProperties) {
    LightPreviewTheme(title = params.cardHorizontalType.toString()) {
        SwipeToDismissContent(
            params.cardUi,
            params.cardHorizontalUi,
            params.cardHorizontalType,
            params.cardContentProgress,
        )
    }
}

/**
 * The remaining previews follow the same pattern, changing only the provider that supplies the
 * parameter sets.
 */
@Preview(group = previewGroupName, name = "CardHorizontal Live")
@Composable
fun PreviewCardHorizontalLive(@PreviewParameter(CardHorizontalProviderLive::class) params: CardHorizontalProperties) {
    LightPreviewTheme(title = params.cardHorizontalType.toString()) {
        SwipeToDismissContent(
            params.cardUi,
            params.cardHorizontalUi,
            params.cardHorizontalType,
            params.cardContentProgress,
        )
    }
}

@Preview(group = previewGroupName, name = "CardHorizontal EPG Enabled")
@Composable
fun PreviewCardHorizontalEpgEnabled(@PreviewParameter(CardHorizontalProviderEpgEnabled::class) params: CardHorizontalProperties) {
    LightPreviewTheme(title = params.cardHorizontalType.toString()) {
        SwipeToDismissContent(
            params.cardUi,
            params.cardHorizontalUi,
            params.cardHorizontalType,
            params.cardContentProgress,
        )
    }
}

@Preview(group = previewGroupName, name = "CardHorizontal EPG Live")
@Composable
fun PreviewCardHorizontalEpgLive(@PreviewParameter(CardHorizontalProviderEpgLive::class) params: CardHorizontalProperties) {
    LightPreviewTheme(title = params.cardHorizontalType.toString()) {
        SwipeToDismissContent(
            params.cardUi,
            params.cardHorizontalUi,
            params.cardHorizontalType,
            params.cardContentProgress,
        )
    }
}

/**
 * This is the last preview of the group, fed by the unavailable EPG provider.
 */
@Preview(group = previewGroupName, name = "CardHorizontal EPG Unavailable")
@Composable
fun PreviewCardHorizontalEpgUnavailable(@PreviewParameter(CardHorizontalProviderEpgUnavailable::class) params: CardHorizontalProperties) {
    LightPreviewTheme(title = params.cardHorizontalType.toString()) {
        SwipeToDismissContent(
            params.cardUi,
            params.cardHorizontalUi,
            params.cardHorizontalType,
            params.cardContentProgress,
        )
    }
}
//endregion
