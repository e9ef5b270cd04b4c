/*
 * Draws a focusable square TV card from a CardSquareImmersiveUiState. A fixed 328 slot holds a 296
 * tile that, while focused, scales up, gains inner padding and shows a border. Focus is read from
 * the same interaction source that the clickable modifier feeds, so every focus-driven animation
 * follows that source. The logo or title, tags, metadata and progress descriptions are merged into
 * one accessibility text that replaces the semantics of the tile's children. The tile shows either
 * a shimmer placeholder or the image, plus a Live tag when the item is live.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.square

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.contentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.newdesign.components.animation.animateFloatOnFocus
import fr.telrobex.yatta.design.tv.newdesign.components.animation.animateValueOnFocus
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CardSquareImmersiveUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.metaContentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.tagTypeContentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.progressContentDescription
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder

const val VERSION = "1.2.0"
const val PREVIEW_GROUP = "Card-square v.$VERSION"

@Composable
@Version(VERSION)
fun CardSquare(
    item: CardSquareImmersiveUiState,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    val resourcesProvider = rememberResourcesProvider()
    // The same interactionSource is handed to tvClickable below, so the focus events read here
    // come from that modifier; a caller that passes its own source can watch the same focus state.
    val isSquareFocused by interactionSource.collectIsFocusedAsState()

    // The slot is sized so that the focused tile fills it: 296 × 1.1081082 ≈ 328, which is why the
    // focused scale factor below is that exact value.
    val squareWidth = 328.dp.tvDs
    val containerSize = 296.dp.tvDs
    val scale = animateFloatOnFocus(isSquareFocused, 1.1081082f, 1f)
    // The padding grows from 0 to aroundCompXs on focus, opening a gap between the border and the
    // clipped image.
    val containerPadding = animateValueOnFocus(
        focused = isSquareFocused,
        focusedValue = FtvTheme.spacings.aroundCompXs,
        unfocusedValue = 0.dp,
        label = "cardInnerPadding"
    )

    // The border is drawn in both states, and only its colour changes, so nothing else moves when
    // focus arrives.
    val borderColor =
        if (isSquareFocused) FtvTheme.colors.outerBorderInteractionStrongerFocus else Color.Transparent

    val fallback = R.drawable.card_poster_fallback
    // The logo's description is preferred, and the title is used only when logo is null; the
    // result is recomputed only when either key changes.
    val logoDescription = remember(item.logo, item.title) {
        item.logo?.let { it.contentDescription(resourcesProvider) } ?: item.title
    }
    // This is null when there are no tags, and listOfNotNull then drops it from the spoken text.
    val tagsDescription = remember(item.tags) {
        item.tags?.let { tagTypeContentDescription(it, resourcesProvider) }
    }
    val metaDescription = remember(item.metas, item.editorialCatchPhrase) {
        metaContentDescription(item.metas, resourcesProvider, item.editorialCatchPhrase)
    }
    val progressDescription = remember(item.progress) {
        item.progress?.let { progressContentDescription(resourcesProvider, it.progress, it.type) }
    }
    // Whole card is read as a single accessibility text
    val fullA11yDesc = remember(logoDescription, tagsDescription, metaDescription, progressDescription) {
        // Null parts are skipped and each remaining part goes on its own line, e.g. a title plus a
        // progress text gives "title\nprogress".
        listOfNotNull(
            logoDescription,
            tagsDescription,
            metaDescription,
            progressDescription
        ).joinToString("\n")
    }
    // wrapContentSize centres the smaller tile inside the fixed slot, leaving room for it to scale
    // without moving its neighbours, since graphicsLayer scaling does not change layout.
    Box(
        modifier = modifier
            .size(squareWidth)
            .wrapContentSize(Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters: graphicsLayer comes first, so the border, padding and content
        // all scale together. The border sits on the outer edge with radiusXl, while the image is
        // clipped inside the padding with the smaller radiusMd.
        Box(
            modifier = Modifier
                .size(containerSize)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .border(
                    width = FtvTheme.borders.width3xs,
                    color = borderColor,
                    shape = RoundedCornerShape(
                        FtvTheme.borders.radiusXl
                    )
                )
                .padding(containerPadding)
                .tvClickable(
                    onClick = onClick,
                    clickLabel = item.clickLabelAccess,
                    interactionSource = interactionSource,
                )
                .clip(
                    RoundedCornerShape(
                        FtvTheme.borders.radiusMd
                    )
                )
                .clearAndSetSemantics {
                    // clearAndSetSemantics discards the semantics of the image and tag, so
                    // accessibility services read only this merged text.
                    text = AnnotatedString(fullA11yDesc)
                },
            contentAlignment = Alignment.Center
        ) {
            // While the item is a placeholder, neither the image nor the Live tag is rendered.
            if (item.isPlaceholder) {
                BoxPlaceholder(
                    modifier = Modifier.fillMaxSize(),
                    shape = RectangleShape
                )
            } else {
                // The same fallback drawable serves while loading, when the image is missing and
                // on error, so the tile is never left empty.
                ImageAccessComponent(
                    item.image,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(fallback),
                    fallback = painterResource(fallback),
                    error = painterResource(fallback),
                    scale = ContentScale.Crop,
                )
                if (item.isLive) {
                    Tag(
                        type = TagType.Label.Live,
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.TopStart),
                        size = TagSize.Small,
                    )
                }
            }
        }
    }
}

/**
 * The preview shows a plain card next to a live one so the Live tag can be compared.
 */
@Composable
@Preview(group = PREVIEW_GROUP, name = "Default")
fun CardSquarePreview() {
    Row(
        modifier = Modifier
            .background(Color.Black)
            .padding(20.dp)
            .fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        CardSquare(
            item = CardSquareImmersiveUiState(
                image = ImageAccess.Url("imgUrl", null),
            ),
        )
        CardSquare(
            item = CardSquareImmersiveUiState(
                image = ImageAccess.Url("imgUrl", null),
                isLive = true,
            ),
        )
    }
}
