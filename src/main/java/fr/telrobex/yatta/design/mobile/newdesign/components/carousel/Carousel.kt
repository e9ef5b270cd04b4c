/*
 * Lays out a titled section of cards, either as a horizontal lazy row or as a plain vertical
 * column, optionally inside a framed rounded panel. The title-taking CarouselSection picks an edge
 * spacing from the device form factor and routes either to UserPersonalSectionWithTitle, which
 * wraps DefaultSection in a coloured frame, or straight to DefaultSection. DefaultSection creates
 * one LazyListState and shares it between CarouselHeader and the row overload of CarouselSection.
 * It falls back to ColumnSection when scrolling is off. Each item is drawn by the caller's
 * itemContent lambda, which receives the CarouselItem and its id.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.Card
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.CardMea
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.CardMeaType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardPosterType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaUIState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.newdesign.DiffusionLogos
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

private const val version = "1.1.0"
private const val label = "Carousel v.1.1.0"

/**
 * Public entry point. A tablet gets aroundSectionSm and other devices get aroundSection2xs. That
 * value is passed on as artworkSize, which the children use as a vertical margin, not as a width.
 * With isUserPersonal, itemSpacing and isScrollable are not forwarded, so the framed variant
 * always gets DefaultSection's defaults: a scrolling row with betweenCompXl spacing.
 */
@Composable
@Version(version)
fun <T> CarouselSection(
    title: String?,
    items: ImmutableList<CarouselItem<out T>>,
    modifier: Modifier = Modifier,
    isUserPersonal: Boolean = false,
    itemSpacing: Dp = FtvTheme.spacings.betweenCompXl,
    isScrollable: Boolean = true,
    header: (@Composable () -> Unit)? = null,
    itemContent: @Composable (content: CarouselItem<out T>, index: UUID) -> Unit
) {

    val edgeSpacing = if (LocalContext.current.isTablet) {
        FtvTheme.spacings.aroundSectionSm
    } else {
        FtvTheme.spacings.aroundSection2xs
    }


    // The personal variant is drawn on bgNeutralStrongStatic, which replaces
    // UserPersonalSectionWithTitle's own default colour.
    if (isUserPersonal) {
        UserPersonalSectionWithTitle(
            title = title,
            items = items,
            artworkSize = edgeSpacing,
            itemContent = itemContent,
            modifier = modifier,
            color = FtvTheme.colors.bgNeutralStrongStatic,
            hasHeaderAction = true,
            header = header,
        )
    } else {
        // hasStartIndent = false leaves startIndent null, so the row falls back to the form-factor
        // padding chosen in the row overload.
        DefaultSection(
            title = title,
            items = items,
            artworkSize = edgeSpacing,
            modifier = modifier,
            hasHeaderAction = false,
            hasStartIndent = false,
            itemSpacing = itemSpacing,
            isScrollable = isScrollable,
            header = header,
            itemContent = itemContent
        )
    }
}

/**
 * Scrolling-row overload. It takes the list state from outside so that CarouselHeader in
 * DefaultSection observes the same scroll position. Calls with listState and itemSpacing resolve
 * here, because this overload has no title parameter.
 */
@Composable
fun <CONTENT> CarouselSection(
    items: ImmutableList<CarouselItem<out CONTENT>>,
    listState: LazyListState,
    itemSpacing: Dp,
    modifier: Modifier = Modifier,
    startIndent: Dp? = null,
    header: (@Composable () -> Unit)? = null,
    itemContent: @Composable (content: CarouselItem<out CONTENT>, index: UUID) -> Unit
) {
    val isTablet = LocalContext.current.isTablet
    // An explicit startIndent always wins; only null triggers the tablet check. The same value
    // pads both ends of the row as contentPadding, so the first and last cards are inset, while
    // cards scrolled past still draw into that padding.
    val startPadding = startIndent ?: if (isTablet) {
        FtvTheme.spacings.aroundSectionSm
    } else {
        FtvTheme.spacings.aroundSection2xs
    }

    Column(modifier = modifier.fillMaxWidth()) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // The list reports its item count for accessibility. With mergeDescendants =
                    // false, each card remains its own node. An empty list reports 0 columns.
                    applyCollectionSemantics(items, this)
                },
            userScrollEnabled = true,
            state = listState,
            contentPadding = PaddingValues(
                horizontal = startPadding,
                vertical = 0.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // Items go through buildLazyRowItems, so their keys and content types come from each
            // CarouselItem.
            buildLazyRowItems(items, itemContent, this)
        }

        // The header slot sits below the row, not above it. It is left-aligned on tablets and
        // centred on phones, with aroundSectionSm on both sides on every device.
        if (header != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = FtvTheme.spacings.aroundComp2xl,
                        bottom = 0.dp,
                        end = FtvTheme.spacings.aroundSectionSm,
                        start = FtvTheme.spacings.aroundSectionSm
                    ),
                contentAlignment = if (isTablet) Alignment.CenterStart else Alignment.Center
            ) {
                header()
            }
        }
    }
}


/**
 * Non-scrolling fallback that composes every item, in list order, in a centred column. The gap is
 * fixed at aroundCompXl, independent of any itemSpacing. The header slot comes after the last
 * item, so an empty list draws only the header, if one is given.
 */
@Composable
fun <CONTENT> ColumnSection(
    items: ImmutableList<CarouselItem<out CONTENT>>,
    itemContent: @Composable (content: CarouselItem<out CONTENT>, index: UUID) -> Unit,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
) {

    val isTablet = LocalContext.current.isTablet
    val startPadding = if (isTablet) {
        FtvTheme.spacings.aroundSectionSm
    } else {
        FtvTheme.spacings.aroundSection2xs
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = startPadding,
                vertical = 0.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompXl)
    ) {
        // All items are composed at once without key(), so any remembered state inside an item
        // follows its position in the list, not its id.
        for (item in items) {
            itemContent(item, item.id)
        }
        header?.invoke()

    }

}

/**
 * Adds the vertical margins and the scroll-aware title, then chooses between the lazy row and the
 * column. Example: with title = null and artworkSize = aroundSection2xs, the top padding is 0.dp
 * and the bottom padding is aroundSection2xs. With a title, both are aroundSection2xs.
 */
@Composable
fun <T> DefaultSection(
    title: String?,
    items: ImmutableList<CarouselItem<out T>>,
    artworkSize: Dp,
    modifier: Modifier = Modifier,
    hasHeaderAction: Boolean = false,
    hasStartIndent: Boolean = false,
    itemSpacing: Dp = FtvTheme.spacings.betweenCompXl,
    isScrollable: Boolean = true,
    header: (@Composable () -> Unit)? = null,
    itemContent: @Composable (content: CarouselItem<out T>, index: UUID) -> Unit,
) {
    val marginV = if (title == null) 0.dp else artworkSize
    // startIndent is null unless hasStartIndent is set. A non-null value goes both to
    // CarouselHeader and to the row, where it overrides the form-factor contentPadding. This check
    // uses the theme's isTablet() instead of the Context extension used in the other functions.
    val startIndent = if (hasStartIndent) {
        if (isTablet()) {
            FtvTheme.spacings.aroundComp2xl
        } else {
            FtvTheme.spacings.aroundCompLg
        }
    } else {
        null
    }

    Column(
        modifier = modifier.padding(
            start = 0.dp,
            top = marginV,
            end = 0.dp,
            bottom = artworkSize
        )
    ) {

        // Remembered inside this Column so that one state survives recomposition and is shared by
        // the header and the row. When isScrollable is false, only the header receives it, and it
        // stays at its initial position.
        val listState = rememberLazyListState()
        CarouselHeader(
            title = title,
            padding = startIndent,
            listState = listState
        )

        if (isScrollable) {
            CarouselSection(
                items = items,
                listState = listState,
                itemSpacing = itemSpacing,
                startIndent = startIndent,
                header = header,
                itemContent = itemContent
            )
        } else {
            ColumnSection(
                items = items,
                header = header,
                itemContent = itemContent,
            )
        }

    }
}

/**
 * Framed variant, in which modifier order matters. The first background fills the whole box with
 * color. The padding then insets by aroundSection2xs horizontally and artworkSize vertically. The
 * rounded second background is drawn only inside that inset, so color shows as a border around a
 * rounded panel. Moving the padding after the second background would let the panel cover the
 * frame.
 */
@Composable
fun <T> UserPersonalSectionWithTitle(
    title: String?,
    items: ImmutableList<CarouselItem<out T>>,
    artworkSize: Dp,
    itemContent: @Composable (content: CarouselItem<out T>, index: UUID) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = FtvTheme.colors.bgAccentWeakerStatic,
    hasHeaderAction: Boolean = false,
    header: (@Composable () -> Unit)? = null
) {
    Box(
        modifier = modifier
            .background(color)
            .padding(
                horizontal = FtvTheme.spacings.aroundSection2xs,
                vertical = artworkSize,
            )
            .background(
                color = FtvTheme.colors.bgNeutralWeakerStatic,
                shape = RoundedCornerShape(FtvTheme.borders.radiusXl)
            ),
        contentAlignment = Alignment.TopStart
    ) {

        // The inner section always uses aroundSection2xs as its vertical margin and always forces
        // a start indent, whatever artworkSize this function received.
        DefaultSection(
            title = title,
            items = items,
            artworkSize = FtvTheme.spacings.aroundSection2xs,
            hasHeaderAction = hasHeaderAction,
            hasStartIndent = true,
            header = header,
            itemContent = itemContent
        )

    }
}

/**
 * Describes the row as a single-row grid for accessibility services; five items give rowCount 1
 * and columnCount 5, and an empty list gives columnCount 0.
 */
private fun applyCollectionSemantics(items: ImmutableList<*>, semantics: SemanticsPropertyReceiver) {
    semantics.collectionInfo = CollectionInfo(rowCount = 1, columnCount = items.size)
}

/**
 * Registers items by count and looks each one up by position. Keys are the items' UUIDs, so scroll
 * position and remembered card state follow an item when the list is reordered. LazyRow requires
 * these keys to be unique and throws on duplicates. contentType lets composition slots be reused
 * only between items of the same type. The lambda's second argument is the item id, not the index.
 */
private fun <CONTENT> buildLazyRowItems(items: ImmutableList<CarouselItem<out CONTENT>>, itemContent: @Composable ((content: CarouselItem<out CONTENT>, index: UUID) -> Unit), scope: LazyListScope) {
    scope.items(
        count = items.size,
        key = { itemKey(items[it])},
        contentType = { itemContentType(items[it]) }
    ) { index ->
        itemContent(items[index], items[index].id)
    }
}
/**
 * Key and content type are read from the item itself, never derived from its position.
 */
private fun itemKey(content: CarouselItem<*>) = content.id
private fun itemContentType(content: CarouselItem<*>) = content.contentType


/**
 * Preview that mixes five different CardUiState variants in one scrolling row, with a title and a
 * button in the header slot below the cards.
 */
@PreviewScreenSizesFtv
@Composable
fun PreviewCarousel() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        contentAlignment = Alignment.TopStart
    ) {


        // Each item gets a fresh random UUID on each composition, so keys stay unique within the
        // list even when the contents match.
        val items = persistentListOf(
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardUiState.Regular(
                    cardUi = CardUi(contentTitle = "video 1"),
                    type = CardRegularType.Video()
                )
            ),
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardUiState.Poster(
                    cardUi = CardUi(contentTitle = "video 1"),
                    type = CardPosterType.Video
                )
            ),
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardUiState.Redirect.Category(type = CategoryType.Cinema("Cinema"))
            ),
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardUiState.Redirect.SubCategory(categoryType = CategoryType.Sport("Sport"), label = "Football")
            ),
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardUiState.Redirect.Channel(DiffusionLogos.FRANCE_TV)
            )
        )

        CarouselSection(
            title = "Les séries à ne pas rater",
            items = items,
            header = {
                ButtonLabel(
                    type = ButtonLabelType.Regular.Primary(text = "Toute la collection"),
                    onClick = {},
                )
            },
            itemContent = { item, _ ->
                Card(uiState = item.content, action = {}, list = null)
            },
        )
    }
}

/**
 * Same layout with three CardMea cards of identical content. Only the random ids tell them apart,
 * and those ids keep their row keys distinct.
 */
@PreviewScreenSizesFtv
@Composable
fun PreviewCarouselCardMea() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        contentAlignment = Alignment.TopStart
    ) {


        val items = persistentListOf(
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardMeaUIState(
                    contentTitle = "title",
                    cardType = CardMeaType.Video(CategoryType.Sport(url = "url"))
                )
            ),
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardMeaUIState(
                    contentTitle = "title",
                    cardType = CardMeaType.Video(CategoryType.Sport(url = "url"))
                )
            ),
            CarouselItem(
                id = UUID.randomUUID(),
                content = CardMeaUIState(
                    contentTitle = "title",
                    cardType = CardMeaType.Video(CategoryType.Sport(url = "url"))
                )
            )
        )

        CarouselSection(
            title = "Les séries à ne pas rater",
            items = items,
            header = {
                ButtonLabel(
                    type = ButtonLabelType.Regular.Primary(text = "Toute la collection"),
                    onClick = {},
                )
            },
            itemContent = { item, _ ->
                CardMea(
                    cardMeaUiState = item.content,
                    onClick = {}
                )
            },
        )
    }
}

/**
 * Exercises the isUserPersonal path: a framed panel, a start indent and no header slot. The three
 * cards share CardUi id "123", but row keys come from CarouselItem.id, so they do not collide.
 */
@PreviewScreenSizesFtv
@Composable
fun PreviewUserPersonalSection() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        contentAlignment = Alignment.TopStart
    ) {

        CarouselSection(
            title = "Les séries à ne pas rater",
            items = persistentListOf(
                CarouselItem(
                    id = UUID.randomUUID(),
                    content = CardUiState.Regular(
                        cardUi = CardUi(id = "123", contentTitle = "video 1"),
                        type = CardRegularType.Video()
                    )
                ),
                CarouselItem(
                    id = UUID.randomUUID(),
                    content = CardUiState.Regular(
                        cardUi = CardUi(id = "123", contentTitle = "video 1"),
                        type = CardRegularType.Video()
                    )
                ),
                CarouselItem(
                    id = UUID.randomUUID(),
                    content = CardUiState.Regular(
                        cardUi = CardUi(id = "123", contentTitle = "video 1"),
                        type = CardRegularType.Video()
                    )
                )
            ),
            isUserPersonal = true,
            itemContent = { item, _ ->
                Card(uiState = item.content, action = {}, list = null)
            },
        )
    }
}
