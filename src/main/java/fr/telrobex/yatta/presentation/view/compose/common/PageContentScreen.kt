/*
 * Turns a PageUiState into a page: PageContentScreen optionally wraps the page in pull-to-refresh,
 * ContentScreen chooses a loader, an error screen or a lazy list from the state, and sections adds
 * one list item per carousel section, picking the composable by the section's type. Callbacks
 * passed in at the top are handed down unchanged to ContentScreen, sections and the section
 * composables. One LazyListState is shared by the list and by the sticky-offset calculation, which
 * finds the tab row header by its key "sticky". The key given at the header and the key searched
 * for must stay the same.
 */
package fr.telrobex.yatta.presentation.view.compose.common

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
import fr.telrobex.common.domain.EventBanner
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselHeader
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselSection
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.HorizontalCarouselHeader
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.InterestsSection
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.MeaHeroCarousel
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.RegularCardCarousel
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.RegularCardGridSection
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.interests.ChooseYourInterests
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SelectTrigger
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SelectTriggerSize
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabsRow
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.view.common.FtvPullToRefreshBox
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import java.util.UUID

/**
 * Public entry point. When rows is true the page sits inside a pull-to-refresh box, and a pull
 * calls onRefresh(true). When rows is false there is no pull gesture, and only the error screen's
 * retry triggers a refresh, through onRefresh(false). The Boolean therefore tells the caller
 * whether the refresh came from a pull.
 */
@Composable
fun PageContentScreen(
    displayState: PageUiState,
    onRefresh: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    rows: Boolean = true,
    downloadState: ImmutableList<DownloadUiState> = persistentListOf(),
    useOrderedLesson: Boolean = false,
    lazyListState: LazyListState = rememberLazyListState(),
    recentPreview: (@Composable (Modifier) -> Unit)? = null,
    reprendrePreview: (@Composable (Modifier) -> Unit)? = null,
    onIndexSelected: (Int) -> Unit = { },
    onRetryClick: () -> Unit = {},
    onSectionTabSelected: (Int, String) -> Unit = { _,_ -> },
    onCarouselVisible: (CarouselUiState<*>) -> Unit = {},
    onReloadAction: () -> Unit = {},
    onDownloadRequested: (UUID) -> Unit = {},
    onStringPairChanged : (String,String) -> Unit = { _,_ -> },
    bannerList: ImmutableList<CarouselItem<out CardUiState>>? = null,
    topDecoration: (@Composable (Modifier) -> Unit)? = null,
    bottomDecoration: (@Composable (Modifier) -> Unit)? = null,
) {
    // Both branches render this one lambda, so they stay identical apart from the modifier they
    // receive.
    val content: @Composable (Modifier) -> Unit = { contentModifier ->
        ContentScreen(
            state = displayState,
            onRefresh = onRefresh,
            modifier = contentModifier,
            downloadState = downloadState,
            useOrderedLesson = useOrderedLesson,
            lazyListState = lazyListState,
            recentPreview = recentPreview,
            reprendrePreview = reprendrePreview,
            onIndexSelected = onIndexSelected,
            onRetryClick = onRetryClick,
            onSectionTabSelected = onSectionTabSelected,
            onCarouselVisible = onCarouselVisible,
            onReloadAction = onReloadAction,
            onDownloadRequested = onDownloadRequested,
            onStringPairChanged = onStringPairChanged,
            bannerList = bannerList,
            topDecoration = topDecoration,
            bottomDecoration = bottomDecoration,
        )
    }
    // Pull to refresh wraps the content only when enabled
    if (rows) {
        // isRefreshing is true only for a Loading state whose isPullToRefresh flag is set. Every
        // other state gives false, including Loading without the flag, so a first load does not
        // show the pull indicator.
        FtvPullToRefreshBox(
            isRefreshing = (displayState as? PageUiState.Loading)?.isPullToRefresh ?: false,
            onRefresh = { onRefresh(true) },
            modifier = modifier,
        ) {
            // The caller's modifier is already applied to the refresh box, so the content gets a
            // plain Modifier and the caller's modifier is not applied twice.
            content(Modifier)
        }
    } else {
        content(modifier)
    }
}

/**
 * Chooses what to show from the state and builds the scrolling page for Success. The stickyHeader
 * call needs ExperimentalFoundationApi.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ContentScreen(
    state: PageUiState,
    onRefresh: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    downloadState: ImmutableList<DownloadUiState> = persistentListOf(),
    useOrderedLesson: Boolean = false,
    lazyListState: LazyListState = rememberLazyListState(),
    recentPreview: (@Composable (Modifier) -> Unit)? = null,
    reprendrePreview: (@Composable (Modifier) -> Unit)? = null,
    onIndexSelected: (Int) -> Unit = { },
    onRetryClick: () -> Unit = {},
    onSectionTabSelected: (Int, String) -> Unit = { _,_ -> },
    onCarouselVisible: (CarouselUiState<*>) -> Unit = {},
    onReloadAction: () -> Unit = {},
    onDownloadRequested: (UUID) -> Unit = {},
    onStringPairChanged: (String,String) -> Unit = { _,_ -> },
    bannerList: ImmutableList<CarouselItem<out CardUiState>>? = null,
    topDecoration: (@Composable (Modifier) -> Unit)? = null,
    bottomDecoration: (@Composable (Modifier) -> Unit)? = null,
) {

    when (state) {
        is PageUiState.Loading -> {
            // The second argument is the negation of isPullToRefresh. A pull-driven reload passes
            // false here, while the refresh box from PageContentScreen is showing its own
            // indicator.
            Loader(
                modifier.fillMaxSize(),
                !state.isPullToRefresh
            )
        }
        is PageUiState.Error -> {
            // Retry reports false, which separates it from a pull refresh.
            ErrorScreen(
                onRetry = { onRefresh(false) },
                modifier = modifier.fillMaxSize(),
            )
        }
        is PageUiState.Success -> {
            // The device type and orientation below are read on each composition of the Success
            // branch and feed the remembered paddings.
            val context = LocalContext.current
            val isTablet = context.isTablet()
            val isLandScape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

            // Tablets get the wider side inset. The value is kept until isTablet changes.
            val sidePadding = remember(isTablet) {
                if (isTablet) FtvTheme.spacings.aroundComp3xl else FtvTheme.spacings.aroundCompXl
            }
            // Only tablets indent the tab row at the start. On phones the tab row starts at the
            // list edge.
            val tabStartPadding = remember(isTablet) {
                if (isTablet) FtvTheme.spacings.aroundComp3xl else 0.dp
            }

            // The end inset applies only to a tablet in portrait. For example, a tablet in
            // landscape gets 0.dp, a phone gets 0.dp in either orientation, and a portrait tablet
            // gets aroundComp3xl.
            val tabEndPadding = remember(isTablet, isLandScape) {
                when {
                    isTablet && isLandScape -> 0.dp
                    !isTablet -> 0.dp
                    else -> FtvTheme.spacings.aroundComp3xl
                }
            }

            // Vertical shift keeping the sticky tab row below the top of the list
            val stickyOffset by remember {
                // Recomputed whenever the list layout changes. It finds the visible item keyed
                // "sticky" and reads its top offset in pixels. While that offset is at or above
                // the threshold (-56, or -78 on tablets), the result is the distance past it. For
                // example, on a phone a header at -80 gives -56 - (-80) = 24, which moves the tab
                // row down 24 px, while a header at -40 gives 0. The remember has no keys, so the
                // isTablet value captured here is the one from its first run.
                derivedStateOf {
                    val headerItemInfo = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == "sticky" }
                    val headerTop = headerItemInfo?.offset
                    // The threshold is negative, so the shift only starts once the header's top
                    // has scrolled that many pixels above the list's top.
                    val paddingPx = if (isTablet) -56 - 22 else -56
                    if (headerTop != null && headerTop <= paddingPx) {
                        paddingPx - headerTop
                    } else {
                        0
                    }
                }
            }
            // Keyed on Unit, so onSuccessAction runs once each time the Success branch enters
            // composition. A new Success state that arrives while the list is already shown does
            // not run it again.
            LaunchedEffect(Unit) { state.onSuccessAction.invoke() }
            // The top content padding is the side inset. When useOrderedLesson is true,
            // aroundComp6xl is added on top of that.
            LazyColumn(
                state = lazyListState,
                contentPadding = PaddingValues(
                    top = if (useOrderedLesson) FtvTheme.spacings.aroundComp6xl + sidePadding else sidePadding
                ),
                modifier = modifier
            ) {
                // Item order is fixed: top decoration, recent preview, sticky tab row, bottom
                // decoration, the sections, then the reprendre preview. Each slot is added only
                // when its lambda is non-null.
                if (topDecoration != null) item { topDecoration(Modifier) }
                if (recentPreview != null) {
                    item {
                        recentPreview(
                            Modifier.padding(start = sidePadding, end = sidePadding, bottom = sidePadding)
                        )
                    }
                }
                // Only the first TabRow in the section list becomes the sticky header. TabRow
                // sections render nothing inside sections, so the tab row is never drawn twice.
                // The key "sticky" is what the offset calculation looks up.
                state.carouselUIState.filterIsInstance<CarouselUiState.TabRow>().firstOrNull()?.let { tabRow ->
                    stickyHeader(key = "sticky") {
                        // The offset lambda reads stickyOffset while the row is being placed.
                        // zIndex 1 draws the row above the items that scroll under it.
                        TabsRow(
                            tabs = tabRow.tabs,
                            selectedTabIndex = tabRow.selectedTabIndex,
                            onTabClick = onIndexSelected,
                            modifier = Modifier
                                .padding(start = tabStartPadding, end = tabEndPadding)
                                .offset { IntOffset(0, stickyOffset) }
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .zIndex(1f),
                        )
                    }
                }
                // Although it is named bottomDecoration, this item sits directly under the tab row
                // and above every section.
                if (bottomDecoration != null) item { bottomDecoration(Modifier) }
                // All carousel sections are added here, one lazy item per section, between the
                // bottom decoration and the reprendre preview.
                sections(
                    carouselUIState = state.carouselUIState,
                    downloadState = downloadState,
                    isTablet = isTablet,
                    onRetryClick = onRetryClick,
                    onSectionTabSelected = onSectionTabSelected,
                    onSectionVisible = onCarouselVisible,
                    onReloadAction = onReloadAction,
                    onIndexSelected = onIndexSelected,
                    onDownloadRequested = onDownloadRequested,
                    onStringPairChanged = onStringPairChanged,
                    bannerList = bannerList,
                )

                // Added after all sections, so this preview is always the last item in the list.
                if (reprendrePreview != null) {
                    item {
                        reprendrePreview(
                            Modifier.padding(
                                start = sidePadding,
                                end = sidePadding,
                                bottom = sidePadding
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Adds one lazy item per section and keys each item by section id. Ids must be unique in the list,
 * because LazyColumn rejects duplicate keys, and no id should equal the header key "sticky".
 */
private fun LazyListScope.sections(
    carouselUIState: ImmutableList<CarouselUiState<*>>,
    downloadState: ImmutableList<DownloadUiState> = persistentListOf(),
    isTablet: Boolean,
    onRetryClick: () -> Unit = {},
    onSectionTabSelected: (Int, String) -> Unit,
    onSectionVisible: (CarouselUiState<*>) -> Unit,
    onReloadAction: () -> Unit = {},
    onIndexSelected: (Int) -> Unit = {},
    onDownloadRequested: (UUID) -> Unit = {},
    onStringPairChanged: (String, String) -> Unit = { _, _ -> },
    bannerList: ImmutableList<CarouselItem<out CardUiState>>? = null,
) {
    items(carouselUIState, key = { section -> section.id }) { section ->
        LaunchedEffect(section.id) { onSectionVisible(section) }
        when (section) {
            is CarouselUiState.MeaHero -> {
                // A MeaHero section is passed whole to its own carousel, without a title or item
                // slot.
                MeaHeroCarousel(section)
            }
            is CarouselUiState.Mea -> {
                // Mea, CardPoster, TopTen, CardHorizontal, SubCategory and Region sections share
                // CarouselSection and differ only in the card drawn for each item and in spacing
                // or header.
                CarouselSection(
                    title = section.title,
                    items = section.items,
                ) { item, id ->
                    CardMeaCarouselItem(item, id)
                }
            }
            is CarouselUiState.CardPoster -> {
                // A new CardPosterSlot is built from downloadState for each card drawn, so each
                // poster reads the current download list.
                CarouselSection(
                    title = section.title,
                    items = section.items,
                    itemContent = { item, id -> CardPosterSlot(downloadState).drawCardPoster(item, id) },
                )
            }
            is CarouselUiState.TopTen -> {
                CarouselSection(
                    title = section.title,
                    items = section.items,
                ) { item, id ->
                    TopTenCarouselItem(item, id)
                }
            }
            is CarouselUiState.CardRegular -> {
                // The carousel receives the download states, and its bottom action reports through
                // onSectionTabSelected with an Int and a String.
                RegularCardCarousel(
                    section,
                    downloads = downloadState,
                    onBottomClick = onSectionTabSelected,
                )
            }
            is CarouselUiState.CardRegularGrid -> {
                // The grid variant receives the same download list and section-click callback as
                // the regular carousel.
                RegularCardGridSection(
                    section,
                    list = downloadState,
                    onSectionClick = onSectionTabSelected,
                )
            }
            is CarouselUiState.CardHorizontal -> {
                // The header slot gets the whole section and the tab-selected callback. Each card
                // is drawn by a CardHorizontalSlot built from the download states.
                CarouselSection(
                    title = section.title,
                    items = section.items,
                    header = {
                        HorizontalCarouselHeader(section, onSectionTabSelected)
                    },
                    itemContent = { item, id -> CardHorizontalSlot(downloadState).drawHorizontalCard(item, id) },
                )
            }
            is CarouselUiState.SubCategory -> {
                // Category buttons are spaced wider on tablets.
                val itemSpacing = if (isTablet) FtvTheme.spacings.betweenCompLg else FtvTheme.spacings.betweenCompMd
                CarouselSection(
                    title = section.title,
                    items = section.items,
                    itemSpacing = itemSpacing,
                ) { item, id ->
                    ButtonCategoryCarouselItem(item, id)
                }
            }
            is CarouselUiState.Region -> {
                // Territory buttons use the narrowest spacing, whatever the device.
                CarouselSection(
                    title = section.title,
                    items = section.items,
                    itemSpacing = FtvTheme.spacings.betweenCompXs,
                ) { item, id ->
                    ButtonTerritoryCarouselItem(item, id)
                }
            }
            is CarouselUiState.ProgramSeasons -> {
                // Nothing is rendered when no season is selected. When one is, the trigger gets
                // onRetryClick as its action, a larger start inset on tablets, and a size chosen
                // by device type.
                section.selectedSeason?.let { selectedSeason ->
                    SelectTrigger(
                        selectedSeason,
                        onRetryClick,
                        Modifier.padding(
                            start = if (isTablet) FtvTheme.spacings.aroundComp3xl else FtvTheme.spacings.aroundSection2xs,
                            top = FtvTheme.spacings.betweenCompXl,
                            end = FtvTheme.spacings.aroundSection2xs,
                            bottom = FtvTheme.spacings.betweenCompXl,
                        ),
                        if (isTablet) SelectTriggerSize.Large else SelectTriggerSize.Medium,
                    )
                }
            }
            is CarouselUiState.Loader -> {
                // On a tablet the inner vertical padding is aroundComp2xl; on a phone it is
                // aroundCompLg.
                val loaderPadding = if (isTablet) FtvTheme.spacings.aroundComp2xl else FtvTheme.spacings.aroundCompLg
                // Modifier order sets the look. For personal content, an accent background is
                // drawn first, then a padding inset, then a rounded neutral background, which
                // leaves an accent band around a rounded card. Other loaders only fill the width
                // and keep at least 600.dp of height.
                Column(
                    modifier = Modifier.then(
                        if (section.isUserPersonalContent) {
                            Modifier
                                .background(FtvTheme.colors.bgAccentWeakerStatic)
                                .padding(FtvTheme.spacings.aroundCompXl)
                                .background(
                                    FtvTheme.colors.bgNeutralWeakerStatic,
                                    RoundedCornerShape(FtvTheme.borders.radiusXl)
                                )
                                .padding(vertical = loaderPadding)
                        } else {
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 600.dp)
                        }
                    )
                ) {
                    // The header gets its own new list state and does not share the page's
                    // LazyListState.
                    CarouselHeader(
                        title = section.title,
                        listState = rememberLazyListState(),
                    )
                    // The placeholder loader uses a fixed 250.dp height and only the first Loader
                    // argument.
                    Loader(
                        Modifier
                            .fillMaxWidth()
                            .height(250.dp)
                    )
                }
            }
            is CarouselUiState.EmptySection -> {
                // Empty sections get a plain Modifier, with none of the tablet-based padding the
                // other sections use.
                EmptySection(section, Modifier)
            }
            is CarouselUiState.InterestsEmptySection -> {
                // The interests prompt calls onReloadAction, with a wider padding on tablets.
                val interestsPadding = if (isTablet) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
                ChooseYourInterests(onReloadAction, Modifier.padding(interestsPadding))
            }
            is CarouselUiState.Interests -> {
                // The section reads its cards as CardUiState; the cast only drops the out-projection.
                @Suppress("UNCHECKED_CAST")
                val interestItems = bannerList as ImmutableList<CarouselItem<CardUiState>>?
                InterestsSection(
                    section,
                    interestItems,
                    onTabClick = onIndexSelected,
                    onBottomClick = onReloadAction,
                    onItemClick = onDownloadRequested,
                )
            }
            is CarouselUiState.EventBanner -> {
                // Only the first item is used. If the list is empty or its content is not an
                // EventBanner, the section renders nothing.
                val banner = section.items.firstOrNull()?.content as? EventBanner
                banner?.let {
                    // A click reports the banner's event id and name as the string pair.
                    EventBannerSection(it, { onStringPairChanged(it.eventId, it.eventName) })
                }
            }
            is CarouselUiState.Live -> Unit
            is CarouselUiState.TabRow -> Unit
        }
    }
}
