/*
 * Renders a page as a loader, an error screen with a retry, or a lazy list of typed sections, and
 * can wrap that in pull-to-refresh. PageContentScreen builds a content lambda around the private
 * ContentScreen. It then either places that lambda inside FtvPullToRefreshBox or calls it directly
 * with the caller's modifier. For content, ContentScreen lays out, in order, an optional header, a
 * sticky tabs row, the section items added by addSectionItems, and an optional footer. One
 * LazyListState is shared by the list and by the sticky-header offset calculation, which reads the
 * list's layout to hold the tabs in place.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import java.util.UUID

/**
 * Picks the view from the type of displayState. onRefresh is nullable here, so when it is null the
 * error screen's retry does nothing. Retry passes false to onRefresh, while PageContentScreen's
 * pull gesture passes true, so the receiver can tell the two kinds of refresh apart.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ContentScreen(
    displayState: PageDisplayState,
    onRefresh: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    cards: DownloadState<CardUiState> = stateOf(),
    hasExtraTopPadding: Boolean = false,
    state: LazyListState = rememberLazyListState(),
    headerContent: (@Composable (Modifier) -> Unit)? = null,
    footerContent: (@Composable (Modifier) -> Unit)? = null,
    onSectionScroll: (Int) -> Unit = {},
    onTabSelected: () -> Unit = {},
    onTabTitle: (Int, String) -> Unit = { _, _ -> },
    onSectionVisible: (PageSection<*>) -> Unit = {},
    onSectionRefresh: () -> Unit = {},
    onItemClick: (UUID) -> Unit = {},
    onPairClick: (String, String) -> Unit = { _, _ -> },
    onPageClick: () -> Unit = {},
    carouselItems: DownloadState<CarouselItem<PosterItem>>? = null,
    webViewController: FullscreenWebViewController? = null,
    onEmbedReady: () -> Unit = {},
    onEmbedError: () -> Unit = {},
) {
    // The loader's own spinner is hidden when the load came from pull-to-refresh, because in that
    // case PageContentScreen gives the same flag to FtvPullToRefreshBox as its refreshing state.
    when (displayState) {
        is PageDisplayState.LoadingDisplayState -> Loader(
            modifier = modifier.fillMaxSize(),
            withIndicator = !displayState.isPullToRefresh,
        )

        is PageDisplayState.EmptyDisplayState -> ErrorScreen(
            onRetry = {
                onRefresh?.invoke(false)
            },
            modifier = modifier.fillMaxSize(),

            )

        is PageDisplayState.ContentDisplayState -> {
            // The device type and orientation read here drive every spacing choice below; a change
            // in configuration recomposes this branch with new values.
            val isTablet = LocalContext.current.isTablet()
            val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
            // contentTopSpacing serves two roles: it is the list's top content padding, and it is
            // also the start, end and bottom padding of the header and footer. It is only
            // recomputed when isTablet changes.
            val contentTopSpacing = remember(isTablet) {
                if (isTablet) AppTheme.spacing.compactSpacing32 else AppTheme.spacing.compactSpacing64
            }
            val startPaddingSpacing = remember(isTablet) {
                if (isTablet) AppTheme.spacing.compactSpacing32 else 0.dp
            }
            // End padding is applied only on a tablet in portrait; on a phone, or on a tablet in
            // landscape, the tabs row runs to the end edge.
            val endPaddingSpacing = remember(isTablet, isLandscape) {
                if (isTablet && !isLandscape) AppTheme.spacing.compactSpacing32 else 0.dp
            }
            // Vertical shift that keeps the sticky tabs in place once they pass the threshold
            val stickyHeaderOffset by remember {
                // derivedStateOf re-reads the visible items on each layout pass, but readers of
                // stickyHeaderOffset recompose only when the computed number changes. headerOffset
                // is the pixel offset of the item keyed "sticky"; it is null while that item is
                // not among the visible items.
                derivedStateOf {
                    val headerOffset = state.layoutInfo.visibleItemsInfo
                        .firstOrNull { it.key == "sticky" }
                        ?.offset
                    // These thresholds are raw pixel values compared directly with the layout
                    // offset, with no dp conversion.
                    val minOffsetPx = if (isTablet) {
                        -78
                    } else {
                        -56
                    }

                    // Example on a phone: an offset of -80 gives -56 - (-80) = 24, so the row is
                    // pushed down 24 px and its top stays at -56. An offset of -40, or a missing
                    // header, gives 0, so the row is not shifted.
                    if (headerOffset != null && headerOffset <= minOffsetPx) minOffsetPx - headerOffset else 0
                }
            }

            // Keyed on Unit, so onSuccessAction runs once when the content branch enters
            // composition. It does not run again for a new ContentDisplayState while this branch
            // stays composed.
            LaunchedEffect(Unit){
                displayState.onSuccessAction()
            }

            // The top padding is contentTopSpacing alone, or the sum of compactSpacing48 and
            // contentTopSpacing when hasExtraTopPadding is set.
            LazyColumn(
                modifier = modifier,
                state = state,
                contentPadding = PaddingValues(
                    top = if (hasExtraTopPadding) {
                        (AppTheme.spacing.compactSpacing48 + contentTopSpacing)
                    } else {
                        contentTopSpacing
                    }
                )
            ) {
                // The header is the first item, before the sticky tabs, so it scrolls off the
                // screen and the tabs then pin below it.
                if (headerContent != null) {
                    item {
                        headerContent.invoke(
                            Modifier.padding(
                                start = contentTopSpacing,
                                end = contentTopSpacing,
                                bottom = contentTopSpacing
                            )
                        )
                    }
                }

                // Only the first StickyHeaderSection becomes the sticky tabs row. addSectionItems
                // draws nothing for that section type, so the tabs are not drawn a second time as
                // a normal item.
                val headerItem = displayState.sections.firstOrNull { it is PageSection.StickyHeaderSection } as? PageSection.StickyHeaderSection

                // The key "sticky" must match the key that stickyHeaderOffset searches for, or the
                // offset always stays 0. Tab selection is forwarded to onSectionScroll, and
                // zIndex(1f) draws the row above the items that scroll beneath it.
                headerItem?.let { item ->
                    stickyHeader(key = "sticky") {
                        TabsRow(
                            item.tabs,
                            item.tabsTitle,
                            onTabSelected = onSectionScroll,
                            modifier = Modifier
                                .padding(start = startPaddingSpacing, end = endPaddingSpacing)
                                .offset { IntOffset(0, stickyHeaderOffset) }
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .zIndex(1f)
                        )
                    }
                }

                // Sections are added after the sticky header, so they scroll under the pinned
                // tabs.
                addSectionItems(
                    sections = displayState.sections,
                    cards = cards,
                    isTablet = isTablet,
                    onTabSelected = onTabSelected,
                    onTabTitle = onTabTitle,
                    onSectionVisible = onSectionVisible,
                    onSectionRefresh = onSectionRefresh,
                    onSectionScroll = onSectionScroll,
                    onItemClick = onItemClick,
                    onPairClick = onPairClick,
                    onPageClick = onPageClick,
                    carouselItems = carouselItems,
                    webViewController = webViewController,
                    onEmbedReady = onEmbedReady,
                    onEmbedError = onEmbedError,
                )

                // The footer is the last item and uses the same padding as the header.
                if (footerContent != null) {
                    item {
                        footerContent.invoke(
                            Modifier.padding(
                                start = contentTopSpacing,
                                end = contentTopSpacing,
                                bottom = contentTopSpacing
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Public entry point. Here onRefresh is required, while ContentScreen accepts null.
 * isPullToRefresh decides whether the content is wrapped in a pull-to-refresh container.
 */
@Composable
fun PageContentScreen(
    displayState: PageDisplayState,
    onRefresh: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isPullToRefresh: Boolean = true,
    cards: DownloadState<CardUiState> = stateOf(),
    hasExtraTopPadding: Boolean = false,
    state: LazyListState = rememberLazyListState(),
    headerContent: (@Composable (Modifier) -> Unit)? = null,
    footerContent: (@Composable (Modifier) -> Unit)? = null,
    onSectionScroll: (Int) -> Unit = {},
    onTabSelected: () -> Unit = {},
    onTabTitle: (Int, String) -> Unit = { _, _ -> },
    onSectionVisible: (PageSection<*>) -> Unit = {},
    onSectionRefresh: () -> Unit = {},
    onItemClick: (UUID) -> Unit = {},
    onPairClick: (String, String) -> Unit = { _, _ -> },
    onPageClick: () -> Unit = {},
    carouselItems: DownloadState<CarouselItem<PosterItem>>? = null,
    webViewController: FullscreenWebViewController? = null,
    onEmbedReady: () -> Unit = {},
    onEmbedError: () -> Unit = {},
) {
    // The content takes a modifier so that the caller's modifier is applied exactly once: to the
    // refresh box when wrapped, or to the content itself otherwise.
    val content: @Composable (Modifier) -> Unit = { contentModifier ->
        ContentScreen(
            displayState = displayState,
            onRefresh = onRefresh,
            modifier = contentModifier,
            cards = cards,
            hasExtraTopPadding = hasExtraTopPadding,
            state = state,
            headerContent = headerContent,
            footerContent = footerContent,
            onSectionScroll = onSectionScroll,
            onTabSelected = onTabSelected,
            onTabTitle = onTabTitle,
            onSectionVisible = onSectionVisible,
            onSectionRefresh = onSectionRefresh,
            onItemClick = onItemClick,
            onPairClick = onPairClick,
            onPageClick = onPageClick,
            carouselItems = carouselItems,
            webViewController = webViewController,
            onEmbedReady = onEmbedReady,
            onEmbedError = onEmbedError,
        )
    }

    if (isPullToRefresh) {
        // isRefreshing is true only for a LoadingDisplayState started by pull-to-refresh. Every
        // other state, and any loading not started by a pull, yields false.
        val isRefreshing = (displayState as? PageDisplayState.LoadingDisplayState)?.isPullToRefresh ?: false
        FtvPullToRefreshBox(
            isRefreshing,
            { onRefresh(true) },
            modifier,
        ) {
            // The box already carries the caller's modifier, so the content gets an empty one.
            content(Modifier)
        }
    } else {
        content(modifier)
    }
}

/**
 * Adds one lazy item per section, keyed by section id, and maps each section subtype to its
 * composable. Callbacks and shared card state are handed down unchanged.
 */
private fun LazyListScope.addSectionItems(
    sections: DownloadState<PageSection<*>>,
    cards: DownloadState<CardUiState>,
    isTablet: Boolean,
    onTabSelected: () -> Unit,
    onTabTitle: (Int, String) -> Unit,
    onSectionVisible: (PageSection<*>) -> Unit,
    onSectionRefresh: () -> Unit,
    onSectionScroll: (Int) -> Unit,
    onItemClick: (UUID) -> Unit,
    onPairClick: (String, String) -> Unit,
    onPageClick: () -> Unit,
    carouselItems: DownloadState<CarouselItem<PosterItem>>?,
    webViewController: FullscreenWebViewController?,
    onEmbedReady: () -> Unit,
    onEmbedError: () -> Unit,
) {
    // Section ids are used as lazy keys and must be unique within the list, because LazyColumn
    // rejects duplicate keys. onSectionVisible runs once each time a section's item appears.
    items(
        sections,
        key = { section -> section.id },
    ) { section ->
        LaunchedEffect(section.id) { onSectionVisible(section) }
        // Sections that cannot render (a missing controller, a null promo, or a first item of the
        // wrong type) still take a list item but draw nothing.
        when (section) {
            is PageSection.HeroSection -> HeroBlock(section)

            is PageSection.CarouselSection -> SectionCarousel(
                section.title,
                section.items,
                itemContent = SectionItemContents.carouselItem,
            )

            is PageSection.PosterCarouselSection -> SectionCarousel(
                section.title,
                section.items,
            ) { carouselCardPosterUiState, _ ->
                PosterCard(carouselCardPosterUiState.content, carouselCardPosterUiState.position, cards)
            }

            is PageSection.SecondaryCarouselSection -> SectionCarousel(
                section.title,
                section.items,
                itemContent = SectionItemContents.secondaryItem,
            )

            is PageSection.CardListSection -> CardList(section, cards = cards, onTabTitle = onTabTitle)

            is PageSection.CardGridSection -> CardGrid(section, cards = cards, onTabTitle = onTabTitle)

            is PageSection.EmbedSection -> {
                // With no controller supplied, an embed section draws nothing, and onEmbedReady
                // and onEmbedError are never called for it.
                webViewController?.let { controller ->
                    EmbedWebView(controller, section.embed, onReady = onEmbedReady, onError = onEmbedError)
                }
            }

            is PageSection.HorizontalCardsSection -> SectionCarousel(
                section.title,
                section.items,
                isFullWidth = false,
                titleAction = {
                    section.button?.let { button ->
                        ActionButton(button.uiState, onClick = { onTabTitle(button.position, button.title) })
                    }
                },
            ) { cardHorizontalUiState, _ ->
                val cardUiState = cards.firstOrNull { it.id == cardHorizontalUiState.content.program.id }
                    ?: CardUiState()
                // cardUiState comes from the lookup just above, which finds the entry in cards
                // whose id equals the program id. If cards has no such entry, the card gets a
                // default CardUiState() rather than being skipped.
                HorizontalCard(
                    cardHorizontalUiState.content,
                    cardHorizontalUiState.position,
                    cardUiState = cardUiState,
                    progress = cardHorizontalUiState.progress,
                )
            }

            is PageSection.SpacedCarouselSection -> {
                // Only this carousel type switches its item spacing by device; the compact
                // carousel below uses a single fixed spacing.
                val itemSpacing = if (isTablet) AppTheme.spacing.tabletItemSpacing else AppTheme.spacing.phoneItemSpacing
                SectionCarousel(
                    section.title,
                    section.items,
                    itemSpacing = itemSpacing,
                    itemContent = SectionItemContents.spacedItem,
                )
            }

            is PageSection.CompactCarouselSection -> SectionCarousel(
                section.title,
                section.items,
                itemSpacing = AppTheme.spacing.compactItemSpacing,
                itemContent = SectionItemContents.compactItem,
            )

            is PageSection.PromoSection -> {
                // The banner is shown only when promo is non-null. On a tablet the start padding
                // is compactSpacing32; on a phone it is horizontalPadding, the same as the end
                // padding.
                section.promo?.let { promo ->
                    val startPadding = if (isTablet) AppTheme.spacing.compactSpacing32 else AppTheme.spacing.horizontalPadding
                    PromoBanner(
                        promo,
                        onTabSelected,
                        Modifier.padding(
                            start = startPadding,
                            top = AppTheme.spacing.verticalPadding,
                            end = AppTheme.spacing.horizontalPadding,
                            bottom = AppTheme.spacing.verticalPadding
                        ),
                        if (isTablet) PromoLayout.Tablet else PromoLayout.Phone
                    )
                }
            }

            is PageSection.LoadingSection -> {
                // verticalPadding is used only by the highlighted style, as the inner padding of
                // the rounded surface.
                val verticalPadding = if (isTablet) AppTheme.spacing.tabletSectionPadding else AppTheme.spacing.phoneSectionPadding
                // Modifier order sets the look. In the highlighted style, the outer background
                // fills the item, then compactSpacing64 insets a rounded surface card, and the
                // final padding insets the content inside that card. The plain style keeps a
                // minimum height of 600dp, so the list does not collapse while the section loads.
                Column(
                    modifier = Modifier.then(
                        if (section.isHighlighted) {
                            Modifier
                                .background(AppTheme.colors.background)
                                .padding(AppTheme.spacing.compactSpacing64)
                                .background(
                                    AppTheme.colors.surface,
                                    RoundedCornerShape(AppTheme.shapes.cardCornerRadius)
                                )
                                .padding(vertical = verticalPadding)
                        } else {
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 600.dp)
                        }
                    )
                ) {
                    // Each loading item remembers its own list state for the title, separate from
                    // the page's list state.
                    SectionTitle(section.title, listState = rememberLazyListState())
                    Loader(
                        Modifier
                            .fillMaxWidth()
                            .height(250.dp)
                    )
                }
            }

            is PageSection.InfoSection -> InfoBlock(section, Modifier)

            is PageSection.RetrySection -> {
                // The retry block calls onSectionRefresh, which is separate from the page-level
                // onRefresh used by the error screen.
                val padding = if (isTablet) AppTheme.spacing.tabletPadding else AppTheme.spacing.horizontalPadding
                RetryBlock(onSectionRefresh, Modifier.padding(padding))
            }

            is PageSection.ProgramSection -> ProgramGrid(
                section,
                carouselItems,
                onScroll = onSectionScroll,
                onRefresh = onSectionRefresh,
                onItemClick = onItemClick,
            )

            is PageSection.PairSection -> {
                // Only the first item of the section is used. If its content is not a PairItem,
                // nothing is drawn. A click passes the pair's first and second strings to
                // onPairClick.
                val pairItem = section.items.firstOrNull()?.content as? PairItem
                pairItem?.let {
                    PairCard(it, { onPairClick(it.first, it.second) })
                }
            }

            is PageSection.StickyHeaderSection -> {}

            is PageSection.PageLinkSection -> {
                // Same pattern as the pair section: only the first item is used, and it must be a
                // PageLink, or else nothing is drawn.
                val pageLink = section.items.firstOrNull()?.content as? PageLink
                pageLink?.let {
                    PageLinkCard(it, onPageClick)
                }
            }
        }
    }
}
