/*
 * Draws a focusable TV card whose two borders change color with focus and whose geometry comes
 * from the card type's shape. CardMea shows either a shimmer placeholder or an image, and
 * CardContent lays the optional corner overlays on top of that image. Focus is read from the
 * interaction source that is also handed to tvClickable, so both must be the same instance for the
 * border colors to react. The preview builds one card of each of five types for a given category
 * and pairs each card with its own FocusRequester.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.mea

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder

const val version = "1.5.0"
const val previewGroup = "Card-mea v.$version"

@Preview(group = previewGroup, name = "CategoryType", widthDp = 800)
@Composable
internal fun CardMEACategoryTypeRedirectPreview(
    @PreviewParameter(CategoryTypeProvider::class) category: CategoryType
) {
    // Kept in remember so the list, and each FocusRequester attached through focusRequester, stays
    // the same object across recompositions.
    val cardMeaUiState = remember {
        listOf(
            CardMeaUiState(
                type = CardMeaType.Live(
                    bottomEndLegal = TagType.Icon.Minus10,
                    topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.short)
                ),
                category = category
            ) to FocusRequester(),
            CardMeaUiState(
                type = CardMeaType.Video(
                    topStartLabel = "label",
                    bottomEndLegal = TagType.Icon.Minus10,
                    topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.short)
                ),
                category = category
            ) to FocusRequester(),
            CardMeaUiState(
                type = CardMeaType.Group.Event(
                    topStartLabel = "label",
                    topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.short)
                ),
                category = category
            ) to FocusRequester(),
            CardMeaUiState(
                type = CardMeaType.Article(
                    topStartLabel = "label",
                    topEndIcon = ImageAccess.Res(DiffusionLogos.ARTE.short)
                ),
                category = category
            ) to FocusRequester(),
            CardMeaUiState(
                type = CardMeaType.Collection(),
                category = category
            ) to FocusRequester(),
        )
    }

    // simpleName is nullable in Kotlin reflection, for example for anonymous classes, so an empty
    // label is shown in that case.
    Text(text = category::class.simpleName ?: "")
    LazyRow {
        // Items are addressed by index and each pair is destructured into the state and the
        // requester bound to that card.
        items(cardMeaUiState.size) { index ->
            val (uiState, requester) = cardMeaUiState[index]
            CardMea(
                modifier = Modifier
                    .focusRequester(requester),
                state = uiState,
                clickAction = { requester.requestFocus() },
            )
        }
    }
}

@Version(version)
@Composable
internal fun CardMea(
    state: CardMeaUiState,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    clickAction: () -> Unit = {}
) {
    // This becomes true only while the interaction source reports focus, and the two border color
    // lookups below recompute from it.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Each border color is taken from the card's category and depends on isFocused, with
    // Color.Transparent passed as the second argument to rememberValue.
    val outerBorderColor = state.category.outerBorderColorState.rememberValue(isFocused, Color.Transparent)
    val innerBorderColor = state.category.innerBorderColorState.rememberValue(isFocused, Color.Transparent)

    val shape = state.type.shape

    // Modifier order sets the layout: outer border on the full bounds, then a gap of
    // betweenBorderWidth, then the inner border clipped to its shape, then a fixed content size,
    // then a final clip to the outer shape. Because requiredSize sits inside the padding, a
    // 200dp-wide state with a 4dp gap measures 208dp overall. The empty semantics block with
    // mergeDescendants makes the card one accessibility node, which carries the click label.
    Box(
        modifier = modifier
            .tvClickable(
                onClick = clickAction,
                clickLabel = state.getAccessClickLabel(LocalContext.current),
                interactionSource = interactionSource,
            )
            .border(shape.outerBorderWidth, outerBorderColor, shape.outerBorderShape)
            .padding(shape.betweenBorderWidth)
            .clip(shape.innerBorderShape)
            .border(shape.innerBorderWidth, innerBorderColor, shape.innerBorderShape)
            .requiredSize(width = state.size.width, height = state.size.height)
            .clip(shape.outerBorderShape)
            .semantics(mergeDescendants = true) { },
        contentAlignment = Alignment.TopStart
    ) {
        // The Placeholder type draws only a shimmer box in the inner shape and skips the image and
        // the overlays.
        when (state.type) {
            CardMeaType.Placeholder -> BoxPlaceholder(
                modifier = Modifier.fillMaxSize(),
                shape = state.type.shape.innerBorderShape,
            )

            else -> {
                // The image is inset 1dp less than the inner border width, so with a 3dp border it
                // gets 2dp padding and sits 1dp under the border. Modifier.padding rejects
                // negative values, so innerBorderWidth must be at least 1dp here.
                ImageAccessComponent(
                    modifier = Modifier
                        .fillMaxSize()
                        // reduce the inner border padding by 1dp
                        .padding(shape.innerBorderWidth - 1.dp),
                    access = state.type.image,
                    placeholder = painterResource(state.type.imgFallback),
                    fallback = painterResource(state.type.imgFallback)
                )

                // Overlays are inset by the full inner border width plus theme spacing, with the
                // larger spacing at the top than on the other sides.
                CardContent(
                    cardMeaType = state.type,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(shape.innerBorderWidth)
                        .padding(
                            start = FtvTheme.spacings.aroundCompSm,
                            top = FtvTheme.spacings.aroundCompLg,
                            end = FtvTheme.spacings.aroundCompSm,
                            bottom = FtvTheme.spacings.aroundCompSm,
                        ),
                )
            }
        }
    }
}

/**
 * Each overlay is optional: a null value draws nothing, and each one present is aligned to its own
 * corner of the Box, so adding or removing one never shifts the others.
 */
@Composable
private fun CardContent(
    cardMeaType: CardMeaType,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Top-start and bottom-end overlays are tags drawn at the small tag size.
        cardMeaType.topStartTag?.let {
            Tag(
                modifier = Modifier.align(Alignment.TopStart),
                type = it,
                size = TagSize.Small
            )
        }
        // Corner icons are constrained only in height from the theme sizing, so their width
        // follows the image's own proportions.
        cardMeaType.topEndIcon?.let {
            ImageAccessComponent(
                modifier = Modifier
                    .height(height = FtvTheme.sizing.iconHeightSm)
                    .align(Alignment.TopEnd),
                access = it,
            )
        }
        // The bottom-start icon uses the extra-small icon height, which is smaller than the
        // top-end icon.
        cardMeaType.bottomStartIcon?.let {
            ImageAccessComponent(
                modifier = Modifier
                    .height(height = FtvTheme.sizing.iconHeightXs)
                    .align(Alignment.BottomStart),
                access = it
            )
        }
        cardMeaType.bottomEndLegal?.let {
            Tag(
                modifier = Modifier.align(Alignment.BottomEnd),
                type = it,
                size = TagSize.Small
            )
        }
    }
}
