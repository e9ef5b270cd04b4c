/*
 * Renders a fixed-size TV card: a poster image with tags, a channel logo, a progress bar and icons
 * drawn over it, and a title area below that is visible only while the card has focus. CardRegular
 * reads focus from the interaction source and passes it, with the ui state, to CardRegularContent.
 * CardRegularContent sets up click and accessibility semantics, then draws either a shimmer
 * placeholder or the poster stack. TopArea, BottomArea, the play icon and InfoArea each check
 * visibility flags on the CardRegularType, so the type decides which state fields appear at all.
 * The preview functions render one shared sample state once per type.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.card.CardSize
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBar
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder

const val version = "1.3.0"

const val previewGroupName = "Card-regular v.$version"

/**
 * Shared by every preview, which copies it and changes only the type; the long titles make the
 * one-line and two-line ellipsis truncation in InfoArea visible.
 */
val sampleUiState = CardRegularUiState(
    type = CardRegularType.Live,
    imageUrl = "",
    bottomStartLabel = "Label 1",
    topStartLabel = "Label 2",
    channelIcon = ImageAccess.Res(R.drawable.ic_channel_2),
    csa = TagType.Icon.Minus10,
    progress = .5f,
    programTitle = "Titre du programme (1ligne max), Le lorem ipsum est, en imprimerie, une suite de",
    videoTitle = "Titre de la vidéo sur 2 lignes crop si trop longcrop si trop longcrop sicrop si trop",
)

/**
 * The default interaction source is remembered at the call site. A caller can pass its own to
 * observe focus, and that same source goes to tvClickable, so the focus collected here is the
 * focus of the clickable card.
 */
@Version(version)
@Composable
fun CardRegular(
    uiState: CardRegularUiState,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    // Delegated state, so each focus change recomposes the content and switches the border colour,
    // the progress bar shape and padding, and InfoArea opacity.
    val isFocused by interactionSource.collectIsFocusedAsState()

    CardRegularContent(
        state = uiState,
        isFocused = isFocused,
        interactionSource = interactionSource,
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
private fun CardRegularContent(
    state: CardRegularUiState,
    isFocused: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val resourcesProvider = rememberResourcesProvider()

    // tvClickable is chained onto the caller's modifier, so the caller's modifiers come first. It
    // receives the same interactionSource whose focus is collected in CardRegular.
    val clickableModifier = modifier.tvClickable(
        onClick,
        state.getAccessClickLabel(resourcesProvider),
        interactionSource = interactionSource,
    )

    // With a contentDescription, clearAndSetSemantics replaces the semantics of every child, such
    // as tags and titles, with one text node and a click action. That action uses the same label
    // as tvClickable and returns true to report the click as handled. With no description, the
    // plain Modifier leaves the children's own semantics in place.
    val accessibilityModifier = state.contentDescription?.let { desc ->
        Modifier.clearAndSetSemantics {
            text = AnnotatedString(desc)
            onClick(label = state.getAccessClickLabel(resourcesProvider)) {
                onClick()
                true
            }
        }
    } ?: Modifier

    // The outer column stacks the poster block above InfoArea, with betweenCompMd spacing between
    // them.
    Column(
        modifier = clickableModifier.then(accessibilityModifier),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the poster block is dimmed, to 0.5 for Deletion and KidUnavailable; every other
        // type draws at full opacity, and InfoArea below is never affected by this alpha.
        Column(
            modifier = Modifier.alpha(
                when (state.type) {
                    is CardRegularType.Deletion,
                    is CardRegularType.KidUnavailable,
                    -> 0.5f

                    else -> 1f
                },
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Placeholder is matched by equality, not by an is-check. In that case only the
            // shimmer box is drawn, with no image, tags or icons, although InfoArea below is still
            // composed.
            if (state.type == CardRegularType.Placeholder) {
                Placeholder(cardRegularSize = CardSize, isFocused = isFocused)
            } else {
                // Modifier order matters here. The border is drawn at the full card size with the
                // radiusXl shape. Padding then insets the content by betweenCompXs, and the
                // radiusMd clip applies only to the inset content, which leaves a gap between the
                // focus ring and the image. zIndex(2f) keeps the poster above InfoArea, which uses
                // 1f.
                Box(
                    modifier = Modifier
                        .size(width = CardSize.width, height = CardSize.height)
                        .border(
                            width = FtvTheme.borders.width3xs,
                            color = if (isFocused) FtvTheme.colors.outerBorderInteractionStrongerFocus else Color.Transparent,
                            shape = RoundedCornerShape(FtvTheme.borders.radiusXl),
                        )
                        .padding(FtvTheme.spacings.betweenCompXs)
                        .clip(RoundedCornerShape(FtvTheme.borders.radiusMd))
                        .zIndex(2f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The same fallback drawable is set for null data, for loading and for errors,
                    // so the poster area shows it in all three cases. Crop together with
                    // fillMaxWidth fills the width and trims any overflow.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(state.imageUrl)
                            .fallback(R.drawable.card_poster_fallback)
                            .placeholder(R.drawable.card_poster_fallback)
                            .error(R.drawable.card_poster_fallback)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop,
                    )

                    // Declared after the image, so the deletion icon is drawn on top of it in the
                    // Box's centre.
                    if (state.type is CardRegularType.Deletion) {
                        Image(
                            painter = painterResource(R.drawable.ic_deletion),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(40.dp.tvDs),
                        )
                    }

                    // Later Box children draw over earlier ones, so both areas overlay the image.
                    // TopArea takes the Box's TopStart alignment, while BottomArea is pinned to
                    // BottomCenter.
                    TopArea(state.type, state, Modifier.fillMaxWidth())

                    BottomArea(
                        state.type,
                        state,
                        isFocused,
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                    )

                    // Play icon
                    if (state.type.isPlayIconVisible) {
                        // Declared last, so the play icon draws above the image, the tags and any
                        // deletion icon when the type enables it.
                        Icon(
                            painter = painterResource(R.drawable.ic_ds_play),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(40.dp.tvDs),
                            tint = FtvTheme.colors.fgNeutralStrongestEnabled,
                        )
                    }
                }
            }
        }

        // InfoArea is always composed with a fixed 38dp height and is hidden by alpha 0 rather
        // than removed. The card's total height therefore stays the same when focus changes.
        InfoArea(
            state.type,
            state,
            modifier = Modifier
                .zIndex(1f)
                .width(CardSize.width)
                .padding(horizontal = FtvTheme.spacings.betweenCompXs)
                .height(38.dp)
                .alpha(if (isFocused) 1f else 0f),
        )
    }
}

/**
 * Here the clip comes before the border, so the focus border is drawn inside the radiusMd clipped
 * area. The real card instead draws it outside the inset.
 */
@Composable
private fun Placeholder(
    cardRegularSize: CardSize,
    isFocused: Boolean,
) {
    BoxPlaceholder(
        modifier = Modifier
            .size(cardRegularSize.width, cardRegularSize.height)
            .clip(RoundedCornerShape(FtvTheme.borders.radiusMd))
            .border(
                width = FtvTheme.borders.width3xs,
                color = if (isFocused) FtvTheme.colors.outerBorderInteractionStrongerFocus else Color.Transparent,
                shape = RoundedCornerShape(FtvTheme.borders.radiusXl),
            )
            .padding(FtvTheme.spacings.betweenCompXs),
        shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
    )
}

@Composable
private fun BottomArea(
    type: CardRegularType,
    state: CardRegularUiState,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) {
    // remember(type) recomputes only when the type changes. Live gets the Live variants and every
    // other type gets Default; the Round shape is used when focused and HalfSquare when unfocused.
    val progressBarShape = remember(type) {
        if (type is CardRegularType.Live) ProgressBarType.Live.Round else ProgressBarType.Default.Round
    }
    val progressBarShapeUnfocused = remember(type) {
        if (type is CardRegularType.Live) ProgressBarType.Live.HalfSquare else ProgressBarType.Default.HalfSquare
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Labels
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = FtvTheme.spacings.betweenCompXs,
                    end = FtvTheme.spacings.betweenCompXs,
                    bottom = FtvTheme.spacings.betweenCompXs,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Default label
            if (type.isBottomStartLabelVisible) {
                // A null or blank label draws nothing; for example, a label of only spaces is
                // skipped.
                state.bottomStartLabel?.takeIf { it.isNotBlank() }?.let { label ->
                    Tag(
                        type = TagType.Label.Default(LabelValue(value = label)),
                        modifier = Modifier,
                        size = TagSize.Small,
                    )
                }
            }
            // The weighted Spacer pushes the CSA tag to the row's end. It is added whenever the
            // type allows CSA, even when csa is null, so the start label's position does not
            // depend on csa.
            if (type.isCsaVisible) {
                Spacer(Modifier.weight(1f).fillMaxWidth())
                state.csa?.let {
                    Tag(
                        type = it,
                        size = TagSize.Small,
                    )
                }
            }
        }
        //  Progress bar
        if (type.isProgressVisible) {
            // A null progress draws no bar. The value is passed through unchanged, with no range
            // check here. When focused, the bar is inset by betweenCompXs on the sides and bottom;
            // when unfocused, it spans the full width flush with the bottom edge.
            state.progress?.let {
                ProgressBar(
                    progress = it,
                    type = if (isFocused) progressBarShape else progressBarShapeUnfocused,
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (isFocused) {
                                Modifier.padding(
                                    start = FtvTheme.spacings.betweenCompXs,
                                    end = FtvTheme.spacings.betweenCompXs,
                                    bottom = FtvTheme.spacings.betweenCompXs,
                                )
                            } else {
                                Modifier
                            },
                        ),
                    size = ProgressBarSize.Default,
                )
            }
        }
    }
}

@Composable
private fun InfoArea(
    type: CardRegularType,
    state: CardRegularUiState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp2xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null programTitle becomes an empty string, and minLines = 1 still reserves one line of
        // height.
        Text(
            text = state.programTitle ?: "",
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            minLines = 1,
            style = FtvTheme.typography.labelCardTitle1,
        )
        // The video title is replaced by an empty string when the type hides it. minLines = 2 and
        // the 20dp minimum height still reserve the space, so the two title rows keep the same
        // layout across types.
        Text(
            text = state.videoTitle.takeIf { type.isVideoTitleVisible } ?: "",
            modifier = Modifier.sizeIn(minHeight = 20.dp),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = FtvTheme.typography.labelCardTitle2,
        )
    }
}

@Composable
private fun TopArea(
    type: CardRegularType,
    state: CardRegularUiState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(FtvTheme.spacings.betweenCompXs),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Live ou Reverse label {1/4}
        if (type.isLiveLabelVisible) {
            Tag(
                type = TagType.Label.Live,
                size = TagSize.Small,
            )
        } else {
            if (type.isTopStartLabelVisible) {
                // As in BottomArea, a null or blank label draws no Reverse tag, and the row's
                // start is left empty.
                state.topStartLabel?.takeIf { it.isNotBlank() }?.let { label ->
                    Tag(
                        type = TagType.Label.Reverse(LabelValue(value = label)),
                        size = TagSize.Small,
                    )
                }
            }
        }

        // This Spacer is always present and pushes the channel logo to the row's end, whether or
        // not a start tag is drawn.
        Spacer(Modifier.weight(1f))

        // Channel Ico
        if (type.isChannelLogoVisible) {
            // A null channelIcon draws nothing; when present, the logo's height is fixed to
            // iconHeightSm.
            state.channelIcon?.let { channelIcon ->
                ImageAccessComponent(
                    access = channelIcon,
                    modifier = Modifier.height(FtvTheme.sizing.iconHeightSm),
                )
            }
        }
    }
}

/**
 * Each preview copies sampleUiState, changes only the type, and passes the type's toString() to
 * PreviewTheme.
 */
@Preview(
    group = previewGroupName,
    name = "CardRegular Article",
)
@Composable
internal fun PreviewCardRegularArticle() {
    val previewState = sampleUiState.copy(type = CardRegularType.Article)
    PreviewTheme(previewState.type.toString()) {
        CardRegular(uiState = previewState)
    }
}

@Preview(
    group = previewGroupName,
    name = "CardRegular Replay",
)
@Composable
internal fun PreviewCardRegularDeletion() {
    // This preview shows the 0.5 poster alpha and the centred deletion icon.
    val previewState = sampleUiState.copy(type = CardRegularType.Deletion)
    PreviewTheme(previewState.type.toString()) {
        CardRegular(uiState = previewState)
    }
}

@Preview(
    group = previewGroupName,
    name = "CardRegular Group",
)
@Composable
internal fun PreviewCardRegularGroup() {
    // The Group family is previewed through its Program subtype.
    val previewState = sampleUiState.copy(type = CardRegularType.Group.Program)
    PreviewTheme(previewState.type.toString()) {
        CardRegular(uiState = previewState)
    }
}

@Preview(
    group = previewGroupName,
    name = "CardRegular Live",
)
@Composable
internal fun PreviewCardRegularLive() {
    // Live selects the Live progress bar variants in BottomArea, and the sample's 0.5 progress
    // draws the bar half filled.
    val previewState = sampleUiState.copy(type = CardRegularType.Live)
    PreviewTheme(previewState.type.toString()) {
        CardRegular(uiState = previewState)
    }
}

@Preview(
    group = previewGroupName,
    name = "CardRegular Replay",
)
@Composable
internal fun PreviewCardRegularReplay() {
    val previewState = sampleUiState.copy(type = CardRegularType.Replay)
    PreviewTheme(previewState.type.toString()) {
        CardRegular(uiState = previewState)
    }
}

@Preview(
    group = previewGroupName,
    name = "CardRegular Unitary",
)
@Composable
internal fun PreviewCardRegularUnitary() {
    // Unitary is rendered from the same sample content, so differences from the other previews
    // come only from this type's visibility flags.
    val previewState = sampleUiState.copy(type = CardRegularType.Unitary)
    PreviewTheme(previewState.type.toString()) {
        CardRegular(uiState = previewState)
    }
}

@Preview(
    group = previewGroupName,
    name = "CardRegular Video",
)
@Composable
internal fun PreviewCardRegularVideo() {
    // Video previews the same sample data, so only the video title's visibility and the other type
    // flags change what appears.
    val previewState = sampleUiState.copy(type = CardRegularType.Video)
    PreviewTheme(previewState.type.toString()) {
        CardRegular(uiState = previewState)
    }
}
