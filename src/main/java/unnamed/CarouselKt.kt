/*
 * Builds content sections in Compose that show a list of CarouselItem values either as a
 * horizontally scrolling LazyRow or as a plain vertical Column, with an optional title and footer.
 * CarouselSection is the entry point: it picks tablet-dependent padding, then either wraps the
 * list in a framed card via UserPersonalSectionWithTitle or goes straight to DefaultSection. Both
 * paths end in DefaultSection, which remembers one LazyListState, hands it to SectionTitle and
 * CarouselRow, and uses useRow to choose between CarouselRow and ColumnSection. Every item is
 * drawn by the caller's itemContent lambda, which receives the item together with its id. The
 * three preview functions feed hard-coded sample lists through CarouselSection.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import java.util.UUID

/**
 * Three identical MeaItem cards; each gets its own random UUID, so the LazyRow keys stay distinct
 * even though the contents repeat.
 */
@Composable
internal fun PreviewCarouselCardMea() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // showPersonal is left at false, so this takes the DefaultSection row path; the footer
        // lambda is empty but non-null, so CarouselRow still lays out the padded footer Box with
        // nothing inside.
        CarouselSection(
            title = "Les séries à ne pas rater",
            items = persistentListOf(
                CarouselItem<MeaItem>(
                    UUID.randomUUID(),
                    MeaItem(
                        contentTitle = "title",
                        cardType = CardSpec.VideoCard(
                            imageType = ImageUrl.Sport("url"),
                        ),
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    MeaItem(
                        contentTitle = "title",
                        cardType = CardSpec.VideoCard(
                            imageType = ImageUrl.Sport("url"),
                        ),
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    MeaItem(
                        contentTitle = "title",
                        cardType = CardSpec.VideoCard(
                            imageType = ImageUrl.Sport("url"),
                        ),
                    ),
                ),
            ),
            footer = {},
            itemContent = { item, uuid ->
                MeaCarouselCard(item.content, uuid, 0.dp, Modifier)
            },
        )
    }
}

/**
 * Exercises the framed path: showPersonal = true sends the list through
 * UserPersonalSectionWithTitle with the title shown on the tertiary background.
 */
@Composable
internal fun PreviewUserPersonalSection() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // All three items share contentId "123", but list keys come from the CarouselItem UUIDs,
        // so the duplicate ids do not collide; no footer is passed, so no footer Box is added.
        CarouselSection(
            title = "Les séries à ne pas rater",
            items = persistentListOf(
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.Regular(
                        cardInfo = CardItem(
                            contentId = "123",
                            contentTitle = "video 1",
                        ),
                        style = CardStyle2.VideoStyle(true),
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.Regular(
                        cardInfo = CardItem(
                            contentId = "123",
                            contentTitle = "video 1",
                        ),
                        style = CardStyle2.VideoStyle(true),
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.Regular(
                        cardInfo = CardItem(
                            contentId = "123",
                            contentTitle = "video 1",
                        ),
                        style = CardStyle2.VideoStyle(true),
                    ),
                ),
            ),
            showPersonal = true,
            itemContent = { item, uuid ->
                PosterCard(
                    posterItem = item.content,
                    cardUuid = uuid,
                    offsetIndex = 0.dp,
                    modifier = Modifier,
                )
            },
        )
    }
}

/**
 * Modifier order draws the frame: the first background fills the whole bounds, the padding then
 * insets by navSpacing16 horizontally and verticalPadding vertically, and the rounded theme
 * background is drawn only inside that inset. The outer colour is left showing as a border. Moving
 * the second background before the padding would cover that border.
 */
@Composable
fun <T> UserPersonalSectionWithTitle(
    title: String?,
    items: ImmutableList<CarouselItem<T>>,
    verticalPadding: Dp,
    itemContent: @Composable (item: CarouselItem<T>, uuid: UUID) -> Unit,
    modifier: Modifier = Modifier,
    background: Color = AppTheme.colors.secondary,
    showTitle: Boolean = false,
    footer: @Composable (() -> Unit)? = null,
) {
    Box(
        modifier = modifier
            .background(background)
            .padding(
                horizontal = AppTheme.spacing.navSpacing16,
                vertical = verticalPadding,
            )
            .background(
                AppTheme.colors.background,
                RoundedCornerShape(AppTheme.shapes.medium),
            ),
    ) {
        // The inner section always uses navSpacing16 as its padding, whatever verticalPadding the
        // frame got. withSpacer = true gives the title and row a start inset of compactSpacing24
        // or compactSpacing12.
        DefaultSection(
            title = title,
            items = items,
            verticalPadding = AppTheme.spacing.navSpacing16,
            showTitle = showTitle,
            withSpacer = true,
            footer = footer,
            itemContent = itemContent,
        )
    }
}

/**
 * Entry point for callers: the tablet check sets the section's vertical padding, and showPersonal
 * picks the framed or plain layout. rowSpacing and useRow only take effect on the plain path.
 */
@Composable
fun <T> CarouselSection(
    title: String?,
    items: ImmutableList<CarouselItem<T>>,
    modifier: Modifier = Modifier,
    showPersonal: Boolean = false,
    rowSpacing: Dp = AppTheme.spacing.spacing16,
    useRow: Boolean = true,
    footer: @Composable (() -> Unit)? = null,
    itemContent: @Composable (item: CarouselItem<T>, uuid: UUID) -> Unit,
) {
    // 32 on tablets, 16 otherwise. On the personal path this becomes the frame's vertical inset,
    // and on the plain path it becomes DefaultSection's top and bottom padding.
    val padding = if (LocalContext.current.isTablet()) {
        AppTheme.spacing.navSpacing32
    } else {
        AppTheme.spacing.navSpacing16
    }
    // This branch does not forward rowSpacing or useRow, so a framed section is always a row using
    // DefaultSection's default spacing16 gap.
    if (showPersonal) {
        UserPersonalSectionWithTitle(
            title = title,
            items = items,
            verticalPadding = padding,
            itemContent = itemContent,
            modifier = modifier,
            showTitle = true,
            background = AppTheme.colors.tertiary,
            footer = footer,
        )
    } else {
        DefaultSection(
            title = title,
            items = items,
            verticalPadding = padding,
            modifier = modifier,
            showTitle = false,
            rowSpacing = rowSpacing,
            useRow = useRow,
            footer = footer,
            itemContent = itemContent,
        )
    }
}

/**
 * Horizontal list driven by the caller's listState, so whoever owns the state also sees the scroll
 * position. Items are keyed by id and grouped for reuse by their type, and an optional footer sits
 * below the row.
 */
@Composable
fun <CONTENT> CarouselRow(
    items: ImmutableList<CarouselItem<CONTENT>>,
    listState: LazyListState,
    onSpacing: Dp,
    modifier: Modifier = Modifier,
    additionalStartPadding: Dp? = null,
    footer: @Composable (() -> Unit)? = null,
    itemContent: @Composable (item: CarouselItem<CONTENT>, uuid: UUID) -> Unit,
) {
    val isTablet = LocalContext.current.isTablet()

    // A non-null additionalStartPadding wins over the tablet default. For example, DefaultSection
    // with withSpacer on a non-expanded screen passes compactSpacing12, which replaces
    // navSpacing16. The value is applied to both the start and end content padding.
    val startEndPadding = additionalStartPadding ?: if (isTablet) {
        AppTheme.spacing.navSpacing32
    } else {
        AppTheme.spacing.navSpacing16
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Tells accessibility services this is a one-row collection with one column
                    // per item, so five items report columnCount 5 however many are visible.
                    collectionInfo = CollectionInfo(rowCount = 1, columnCount = items.size)
                },
            state = listState,
            contentPadding = PaddingValues(horizontal = startEndPadding),
            horizontalArrangement = Arrangement.spacedBy(onSpacing),
            content = {
                items(
                    items = items,
                    key = { item -> item.id },
                    contentType = { item -> item.type },
                ) { item ->
                    itemContent(item, item.id)
                }
            },
        )

        // The footer only appears when a lambda is given. Its side padding is always navSpacing32,
        // independent of startEndPadding, with a compactSpacing24 gap above it. It is centred on
        // phones and aligned to the start on tablets.
        footer?.let { footerSection ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.spacing.navSpacing32,
                        end = AppTheme.spacing.navSpacing32,
                        top = AppTheme.spacing.compactSpacing24,
                    ),
                contentAlignment = if (isTablet) Alignment.CenterStart else Alignment.Center,
            ) {
                footerSection()
            }
        }
    }
}

/**
 * Non-lazy alternative to CarouselRow: forEach composes every item at once, so it suits short
 * lists. Without key(), item identity across recompositions follows list position rather than id.
 */
@Composable
fun <CONTENT> ColumnSection(
    items: ImmutableList<CarouselItem<CONTENT>>,
    itemContent: @Composable (item: CarouselItem<CONTENT>, uuid: UUID) -> Unit,
    modifier: Modifier = Modifier,
    footer: @Composable (() -> Unit)? = null,
) {
    // Same tablet rule as the row, but used here as fixed horizontal padding for the whole column;
    // DefaultSection's start spacer is not applied on this path.
    val horizontalPadding = if (LocalContext.current.isTablet()) {
        AppTheme.spacing.navSpacing32
    } else {
        AppTheme.spacing.navSpacing16
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.compactSpacing16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The item's own id is passed as the uuid argument, matching what CarouselRow passes, so
        // itemContent behaves the same in both layouts.
        items.forEach { item -> itemContent(item, item.id) }
        // The footer is a child of the same spacedBy column, so it gets the same compactSpacing16
        // gap above it as the items have between them.
        footer?.invoke()
    }
}

/**
 * Shared layout behind both CarouselSection paths: title, then a row or a column. The bottom
 * padding is always verticalPadding, while the top padding depends on the title. For example,
 * title null with verticalPadding 16dp gives top 0 and bottom 16dp.
 */
@Composable
fun <T> DefaultSection(
    title: String?,
    items: ImmutableList<CarouselItem<T>>,
    verticalPadding: Dp,
    modifier: Modifier = Modifier,
    showTitle: Boolean = false,
    withSpacer: Boolean = false,
    rowSpacing: Dp = AppTheme.spacing.spacing16,
    useRow: Boolean = true,
    footer: @Composable (() -> Unit)? = null,
    itemContent: @Composable (item: CarouselItem<T>, uuid: UUID) -> Unit,
) {
    // No top padding when there is no title
    val currentVerticalPadding = if (title != null) verticalPadding else 0.dp
    // withSpacer selects 24 on expanded layouts and 12 otherwise. null lets CarouselRow fall back
    // to its own tablet default. The same value goes to SectionTitle so the title starts level
    // with the row content.
    val currentStartSpacer = if (withSpacer) {
        if (isExpanded()) AppTheme.spacing.compactSpacing24 else AppTheme.spacing.compactSpacing12
    } else {
        null
    }

    Column(
        modifier = modifier.padding(
            top = currentVerticalPadding,
            bottom = verticalPadding,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Remembered here so it survives recomposition, then handed to both SectionTitle and
        // CarouselRow so they share one scroll state. On the ColumnSection path no list is
        // attached to it.
        val listState = rememberLazyListState()

        SectionTitle(
            title = title,
            showTitle = showTitle,
            lazyListState = listState,
            startSpacer = currentStartSpacer,
        )

        // The column path passes neither rowSpacing nor currentStartSpacer, so spacing and insets
        // there come only from ColumnSection's own rules.
        if (useRow) {
            CarouselRow(
                items = items,
                listState = listState,
                onSpacing = rowSpacing,
                additionalStartPadding = currentStartSpacer,
                footer = footer,
                itemContent = itemContent,
            )
        } else {
            ColumnSection(
                items = items,
                itemContent = itemContent,
                footer = footer,
            )
        }
    }
}

/**
 * Mixes five different PosterItem variants in one row and adds a SeeAllButton footer. The
 * "CarouselFooter" test tag lets UI tests find that footer.
 */
@Composable
internal fun PreviewCarousel() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Plain row path with a real footer, so the footer Box below the LazyRow holds visible
        // content here.
        CarouselSection(
            title = "Les séries à ne pas rater",
            items = persistentListOf(
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.Regular(
                        cardInfo = CardItem(
                            contentTitle = "video 1",
                        ),
                        style = CardStyle2.VideoStyle(true),
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.Poster(
                        cardInfo = CardItem(
                            contentTitle = "video 1",
                        ),
                        type = CardType.VideoCardType,
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.BadgedCard.Category2(
                        imageUrl = ImageUrl.Cinema("Cinema"),
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.BadgedCard.SubCategory(
                        subCategory = "Football",
                        imageUrl = ImageUrl.Sport("Sport"),
                    ),
                ),
                CarouselItem(
                    UUID.randomUUID(),
                    PosterItem.BadgedCard.Channel(
                        brand = Brand.FRANCE_TV,
                    ),
                ),
            ),
            footer = {
                SeeAllButton(
                    modifier = Modifier.testTag("CarouselFooter"),
                    onClick = {},
                )
            },
            itemContent = { item, uuid ->
                Card(
                    posterItem = item.content,
                    cardUuid = uuid,
                    offsetIndex = 0.dp,
                    isExpanded = false,
                    modifier = Modifier,
                )
            },
        )
    }
}
