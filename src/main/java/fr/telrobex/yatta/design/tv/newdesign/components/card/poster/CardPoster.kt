/*
 * Draws a TV poster card in one of two layouts, chosen by whether the state's card shape is
 * CardShape.Oval: a bordered tile with a centred label, or a poster image with tags and icons and
 * a title beneath it. The first CardPoster overload reads focus from the interaction source and
 * passes it on as `focused` to the second overload. The second overload reads focus from the same
 * source again as `isFocus`, which drives sizes, borders, colours and title opacity, while
 * `focused` decides whether the title is composed and whether the image keeps its description.
 * CardPosterVideo draws the image area and its corner overlays, CardPosterContent draws the text,
 * and focusBackground fills the Oval tile.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ImageAccessComponent
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder

internal const val VERSION = "1.3.0"

/** Catégorie du groupe de preview. */
internal const val PREVIEW_GROUP = "Card-poster v.$VERSION"

/**
 * Because the same source is passed to the second overload, the `focused` it passes on matches the
 * focus that the second overload reads, and the title appears exactly while the card has focus.
 */
@Version(VERSION)
@Composable
fun CardPoster(
    state: CardPosterUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The delegate holds the latest focus state from the source, so a focus change causes
    // recomposition with the new value.
    val isFocus by source.collectIsFocusedAsState()
    CardPoster(
        onClick = onClick,
        state = state,
        focused = isFocus,
        modifier = modifier,
        source = source,
    )
}

@Composable
fun CardPoster(
    state: CardPosterUiState,
    onClick: () -> Unit,
    focused: Boolean,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Handing the same source to tvClickable lets this value follow the card's own focus. If a
    // caller passes `focused = true` while the card is not focused, the title is still composed,
    // but it stays invisible through alpha 0.
    val isFocus by source.collectIsFocusedAsState()
    val context = LocalContext.current
    // The shape's maxWidth and maxHeight cap the card's size from above. The click label is built
    // from the state with the Android context for accessibility.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .widthIn(max = state.type.shape.maxWidth)
            .heightIn(max = state.type.shape.maxHeight)
            .tvClickable(
                onClick = onClick,
                clickLabel = state.getAccessClickLabel(context),
                interactionSource = source,
            ),
    ) {
        // Everything in this branch draws from the state's colour states and label. The poster
        // fields in cardUi are used only in the else branch.
        if (state.type.shape is CardShape.Oval) {
            // Focus grows the tile from 328×440 to 352×472 before tvDs scaling. The outer border
            // is added only while focused; the bare Modifier leaves the chain unchanged otherwise.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .size(
                        width = if (isFocus) 352.dp.tvDs else 328.dp.tvDs,
                        height = if (isFocus) 472.dp.tvDs else 440.dp.tvDs,
                    )
                    .then(
                        if (isFocus) {
                            Modifier.border(
                                width = state.type.shape.outerBorderWidth,
                                color = state.type.shape.outerBorderColorFocus,
                                shape = RoundedCornerShape(state.type.shape.radius),
                            )
                        } else {
                            Modifier
                        },
                    ),
            ) {
                // The padding insets this box inside the outer border so that the two borders do
                // not overlap. Clipping comes before the background, so the colour or image fill
                // follows the rounded corners. The border comes last and is drawn on top of the
                // fill. When innerBorderColorState gives no colour, the border falls back to
                // transparent.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(FtvTheme.spacings.aroundCompXs)
                        .clip(RoundedCornerShape(state.type.shape.radius))
                        .focusBackground(
                            isFocused = isFocus,
                            backgroundColorState = state.type.backgroundColorState,
                        )
                        .border(
                            width = state.type.shape.innerBorderWidth,
                            color = state.type.innerBorderColorState.rememberValue(isFocus, Color.Transparent),
                            shape = RoundedCornerShape(state.type.shape.radius),
                        ),
                ) {
                    // The label uses labelColorState for the current focus, or
                    // textProminentStronger as the default.
                    CardPosterContent(
                        text = state.type.contentLabel,
                        style = FtvTheme.typography.labelMediumBold,
                        textAlign = TextAlign.Center,
                        color = state.type.labelColorState.rememberValue(isFocus, FtvTheme.colors.textProminentStronger),
                        modifier = Modifier
                            .padding(
                                vertical = FtvTheme.spacings.aroundComp3xl,
                                horizontal = FtvTheme.spacings.aroundCompLg,
                            )
                            .align(Alignment.Center),
                    )
                }
            }
        } else {
            // The column places the image box above the title, separated by betweenCompMd.
            Column(
                verticalArrangement = Arrangement.spacedBy(space = FtvTheme.spacings.betweenCompMd),
                horizontalAlignment = Alignment.Start,
            ) {
                // The image description is dropped when the focused card already shows its title.
                val image = remember(state.cardUi.background, focused, state.cardUi.contentTitle) {
                    // With no background in the state, the bundled fallback drawable is used, and
                    // it gets no description.
                    val image = state.cardUi.background ?: ImageAccess.Res(
                        res = R.drawable.fallback_card_4_3,
                    )
                    // Examples: focused with title "X" gives null; unfocused gives the
                    // background's own description; no background gives null.
                    val contentDescription =
                        state.cardUi.background?.contentDescription?.takeUnless { focused && state.cardUi.contentTitle != null }
                    // Each ImageAccess subtype has its own copy method, so both branches are
                    // needed to replace only the description. The when is exhaustive over the Res
                    // and Url branches.
                    when (image) {
                        is ImageAccess.Res -> image.copy(
                            contentDescription = contentDescription,
                        )

                        is ImageAccess.Url -> image.copy(
                            contentDescription = contentDescription,
                        )
                    }
                }

                // zIndex 2, against the title's 1, keeps the bordered image drawn above the title
                // within the column. The outer border appears only while focused.
                val cardModifier = Modifier
                    .zIndex(2F)
                    .then(
                        if (isFocus) {
                            Modifier.border(
                                width = state.type.shape.outerBorderWidth,
                                color = state.type.shape.outerBorderColorFocus,
                                shape = RoundedCornerShape(state.type.shape.radius),
                            )
                        } else {
                            Modifier
                        },
                    )

                // When the type is CardPosterType.Placeholder, a shimmer is drawn instead of the
                // image and all overlays.
                CardPosterVideo(
                    csa = state.cardUi.csa,
                    editorial = state.cardUi.editorial,
                    isPlaceholder = state.type == CardPosterType.Placeholder,
                    cardType = state.type,
                    image = image,
                    channelIcon = state.cardUi.channelIcon,
                    modifier = cardModifier,
                )

                // The title is composed only while `focused` is true. Its colour is always taken
                // as for the focused state, and its alpha hides it when the source reports no
                // focus.
                if (focused) {
                    CardPosterContent(
                        text = state.cardUi.contentTitle,
                        style = FtvTheme.typography.labelCardTitle1,
                        textAlign = TextAlign.Start,
                        color = state.type.labelColorState.rememberValue(true, FtvTheme.colors.textProminentStronger),
                        modifier = Modifier
                            .zIndex(1F)
                            .padding(
                                horizontal = FtvTheme.spacings.aroundCompXs,
                            )
                            .alpha(if (isFocus) 1.0F else 0.0F),
                    )
                }
            }
        }
    }
}

/**
 * Null text is shown as an empty string. Longer text is cut to two lines with an ellipsis.
 */
@Composable
private fun CardPosterContent(
    text: String?,
    style: TextStyle,
    textAlign: TextAlign,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text ?: "",
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = style,
    )
}

/**
 * Fixed at 330×440 before tvDs scaling, with an inner padding. Each overlay is skipped when its
 * value is null: editorial tag at top start, channel icon at top end, card type icon at bottom
 * start, CSA tag at bottom end.
 */
@Composable
private fun CardPosterVideo(
    csa: TagType?,
    editorial: TagType?,
    isPlaceholder: Boolean,
    cardType: CardPosterType,
    image: ImageAccess,
    channelIcon: ImageAccess?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .width(330.dp.tvDs)
            .height(440.dp.tvDs)
            .padding(FtvTheme.spacings.aroundCompXs),
        contentAlignment = Alignment.TopStart,
    ) {
        // The placeholder fills the whole box with square corners and shows none of the overlays.
        if (isPlaceholder) {
            BoxPlaceholder(Modifier.fillMaxSize(), shape = RectangleShape)
        } else {
            // The image is cropped to fill the rounded box. The same fallback drawable is shown
            // while loading, on error and when there is no data.
            ImageAccessComponent(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(FtvTheme.borders.radiusMd)),
                access = image,
                scale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.fallback_card_4_3),
                error = painterResource(R.drawable.fallback_card_4_3),
                fallback = painterResource(R.drawable.fallback_card_4_3),
            )
            // Placed in the same corner as the image, this tag sits on top of it because later Box
            // children draw later.
            editorial?.let {
                Tag(
                    type = it,
                    modifier = Modifier
                        .padding(FtvTheme.spacings.aroundCompXs)
                        .align(Alignment.TopStart),
                    size = TagSize.Small,
                )
            }
            channelIcon?.let {
                ImageAccessComponent(
                    modifier = Modifier
                        .padding(FtvTheme.spacings.aroundCompXs)
                        .size(FtvTheme.sizing.iconWidthXs, FtvTheme.sizing.iconHeightSm)
                        .align(Alignment.TopEnd),
                    access = it,
                )
            }
            // The icon comes from the card type, not from cardUi, so every card of a given type
            // shows the same icon.
            cardType.icon?.let {
                ImageAccessComponent(
                    modifier = Modifier
                        .padding(FtvTheme.spacings.aroundCompXs)
                        .height(FtvTheme.sizing.iconHeightXs)
                        .align(Alignment.BottomStart),
                    access = it,
                )
            }
            csa?.let {
                Tag(
                    type = it,
                    modifier = Modifier
                        .padding(FtvTheme.spacings.aroundCompXs)
                        .align(Alignment.BottomEnd),
                    size = TagSize.Small,
                )
            }
        }
    }
}

/**
 * Renders one preview for each state supplied by CardPosterProvider, titled with that state's
 * type.
 */
@Preview(group = PREVIEW_GROUP, name = "CardPosterVideo")
@Composable
internal fun CardPosterPreview(
    @PreviewParameter(CardPosterProvider::class) params: CardPosterUiState,
) {
    PreviewTheme(
        params.type.toString(),
    ) {
        CardPoster(
            state = params,
            onClick = {},
        )
    }
}

/**
 * Renders one preview for each state supplied by CardPosterGroupProvider, titled with that state's
 * type.
 */
@Preview(group = PREVIEW_GROUP, name = "CardPosterCategory")
@Composable
internal fun CardPosterGroupPreview(
    @PreviewParameter(CardPosterGroupProvider::class) params: CardPosterUiState,
) {
    PreviewTheme(
        params.type.toString(),
    ) {
        CardPoster(
            state = params,
            onClick = {},
        )
    }
}

/** Uses the state's background color, or the fallback image when there is none. */
private fun Modifier.focusBackground(
    isFocused: Boolean,
    backgroundColorState: ViewState<Color>?,
): Modifier = composed {
    // composed is needed because rememberValue and painterResource must be called during
    // composition. A null backgroundColorState leaves color null.
    val color = backgroundColorState?.let {
        it.rememberValue(isFocused)
    }
    // When there is no colour, the fallback drawable is stretched with FillBounds to the tile's
    // clipped bounds instead of being cropped.
    color?.let { background(it) }
        ?: Modifier.paint(
            painterResource(R.drawable.fallback_card_4_3),
            contentScale = ContentScale.FillBounds,
        )
}
