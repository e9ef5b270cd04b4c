/*
 * Shows the channels tab: it collects the view model's display state and turns each Error, Loading
 * or Success value into a retry screen, a loader or one long scrolling list. The Success list runs
 * from top to bottom through channels, optional partners, events, a date picker, pinned
 * programme-guide tabs and the guide entries. User input goes back to the view model as click
 * callbacks. The list scroll state is kept at screen level, so it is shared by the list and by the
 * scroll observation that restarts on each foreground start.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScrollableScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.common.SectionTitle
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DatePicker
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateRangeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabsRow
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabUiModel
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion
import fr.telrobex.yatta.presentation.presenter.common.observeScrollState
import fr.telrobex.yatta.presentation.utils.Action
import fr.telrobex.yatta.presentation.view.common.FtvPullToRefreshBox
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.compose.common.ErrorScreen
import fr.telrobex.yatta.presentation.view.compose.common.Loader
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.compose.koinViewModel

/**
 * Owns the list state and coroutine scope, so both survive switches between Loading, Error and
 * Success and can be handed to the lifecycle-driven scroll observation.
 */
@Composable
fun ChannelsTabScreen(
    modifier: Modifier = Modifier,
    model: ChannelsTabViewModel = koinViewModel<ChannelsTabViewModel>()
) {
    val lazyListState = rememberLazyListState()
    val uiModel by model.getDisplayState().collectAsStateWithLifecycle()
    // Only a Loading state raised by pull-to-refresh counts as refreshing; Error, Success and a
    // plain Loading all give false.
    val isRefreshing = (uiModel as? ChannelsTabUiModel.Loading)?.isPullToRefresh ?: false
    val scope = rememberCoroutineScope()
    // Pull-to-refresh passes true to the current state's refresh action, while the error retry
    // below passes false, so the next Loading state can tell the two apart.
    FtvPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { uiModel.refreshAction.execute(true) },
        modifier = modifier
    ) {
        when (val current = uiModel) {
            is ChannelsTabUiModel.Error -> {
                ErrorScreen(
                    onRetry = { current.refreshAction.execute(false) },
                    modifier = Modifier.fillMaxSize()
                )
            }
            is ChannelsTabUiModel.Loading -> {
                // The loader animation is turned off exactly when isRefreshing is true, so only
                // the refresh box signals a pull-to-refresh reload.
                Loader(modifier = Modifier.fillMaxSize(), showAnimation = !current.isPullToRefresh)
            }
            is ChannelsTabUiModel.Success -> {
                ChannelsTabSuccessScreen(
                    success = current,
                    onClickDiffusion = model::onClickDiffusion,
                    onClickDate = model::onClickDateAt,
                    onClickEpgTab = model::onClickEpgTabAt,
                    onClickEpgItem = model::onClickEpgItemAt,
                    onClickEvent = model::onClickEvent,
                    onScrollEpg = model::onScrollEpg,
                    state = lazyListState
                )
            }
        }
    }
    // This runs on every ON_START, so scroll observation is set up again each time the screen
    // comes back to the foreground; the previous start's observation is cancelled first.
    val startJob = remember { mutableStateOf<Job?>(null) }
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        startJob.value?.cancel()
        // The returned job is kept so the next ON_START can cancel it; the scope belongs to this
        // composition, so leaving the screen also ends it.
        startJob.value = observeScrollState(scope, model, lazyListState)
    }
}

/**
 * Builds the whole Success layout as a single LazyColumn, so every section shares one scroll state
 * and one item index space.
 */
@Composable
private fun ChannelsTabSuccessScreen(
    success: ChannelsTabUiModel.Success,
    onClickDiffusion: (DisplayableDiffusion) -> Unit,
    onClickDate: (Int) -> Unit,
    onClickEpgTab: (Int) -> Unit,
    onClickEpgItem: (Int) -> Unit,
    onClickEvent: (DisplayableEvent) -> Unit,
    onScrollEpg: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState()
) {
    val context = LocalContext.current
    // Tablets get the larger small-section padding and other devices the extra-small one, applied
    // on all sides of the list content.
    val aroundPadding = if (context.isTablet()) FtvTheme.spacings.aroundSectionSm
                        else                    FtvTheme.spacings.aroundSection2xs

    val tabIndex = success.selectedTabIndex
    val dateIndex = success.selectedDateIndex
    // Keyed on the selected tab and date, so changing either cancels the collector and starts a
    // new one. snapshotFlow emits the current value first, so onScrollEpg runs once on each
    // restart. After that, distinctUntilChanged lets only real changes through, so one scroll
    // gesture gives two calls: one when it starts and one when it stops.
    LaunchedEffect(tabIndex, dateIndex, onScrollEpg) {
        snapshotFlow { state.isScrollInProgress }
            .distinctUntilChanged()
            .collect {
                onScrollEpg()
            }
    }
    LazyColumn(
        modifier = modifier
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(aroundPadding),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        item {
            SectionTitle(
                title = success.channelsSectionTitle,
                modifier = Modifier.fillMaxWidth()
            )
        }

        item {
            DiffusionSection(
                items = success.channels,
                onClickDiffusion = onClickDiffusion
            )
        }

        val partners = success.partners
        val partnersTitle = success.partnersSectionTitle
        // The partner title and row are added together, and only when the list has entries and the
        // title has visible text; if either is missing, neither item appears.
        if(!partners.isNullOrEmpty() && !partnersTitle.isNullOrBlank()) {
            item {
                SectionTitle(
                    title = partnersTitle,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                DiffusionSection(
                    items = partners,
                    onClickDiffusion = onClickDiffusion
                )
            }
        }

        // Each event adds an image item, and a title item before it when it has a headline. These
        // items have no keys, so they are tracked by position.
        success.events.forEach { event ->
            // Headline title
            event.headlineTitle?.let { headlineTitle ->
                item {
                    SectionTitle(
                        title = headlineTitle,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // Event
            item {
                // The image spans the full width and the whole image is the click target; the
                // fallback card drawable is drawn until the image loads.
                AsyncImage(
                    model = event.image,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { onClickEvent(event) }
                        .fillMaxWidth(),
                    placeholder = painterResource(R.drawable.ic_ds_card_regular_fallback)
                )
            }
        }

        item {
            SectionTitle(
                title = stringResource(R.string.channels_calendar_title),
                modifier = Modifier.fillMaxWidth()
            )
        }

        item {
            DatePicker(
                dateUiModels = success.dates,
                selectedIndex = success.selectedDateIndex,
                onClickDateAt = onClickDate
            )
        }

        // As a sticky header, the tabs stay pinned at the top while the guide entries scroll under
        // them.
        stickyHeader {
            // EPG tabs
            TabsRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = FtvTheme.spacings.betweenCompXl),
                tabs = success.epgTabs,
                selectedTabIndex = success.selectedTabIndex,
                onTabClick = onClickEpgTab,
            )
        }

        // Loading takes priority over data, so ten placeholders are shown even if old entries are
        // still present. A loaded but empty list gets one empty-state item.
        if (success.isEpgLoading) {
            epgPlaceholderItem(10)
        } else if (success.epgItems.isEmpty()) {
            emptyEpgItem()
        } else {
            // Keys come from each entry's uuid and must be unique in the list. contentType uses
            // the runtime class, so compositions are reused only between entries of the same
            // subtype. The click reports the index, not the entry itself.
            items(
                count = success.epgItems.size,
                key = { index -> success.epgItems[index].uuid },
                contentType = { index -> success.epgItems[index].javaClass }
            ) { index ->
                EpgItem(
                    uiModel = success.epgItems[index],
                    onClick = { onClickEpgItem(index) }
                )
            }
        }
    }
}

/* Previews */

@PreviewScrollableScreenSizesFtv
@Composable
private fun PreviewChannelsTab() {
    // The tab and date selections live in local state, and the click lambdas write back to it, so
    // the interactive preview rebuilds the Success state and shows selection changes.
    var selectedTabIndex by remember { mutableIntStateOf(3) }
    var selectedDateIndex by remember { mutableIntStateOf(0) }
    val success = buildPreviewState(selectedTabIndex, selectedDateIndex)
    FtvTheme {
        ChannelsTabSuccessScreen(
            success = success,
            onClickDiffusion = {},
            onClickDate = { selectedDateIndex = it },
            onClickEpgTab = { selectedTabIndex = it },
            onClickEpgItem = { },
            onClickEvent = {},
            onScrollEpg = {}
        )
    }
}

@PreviewScreenSizesFtv
@Composable
private fun PreviewEmptyEpgScreen() {
    // Three channels leave the remaining logos to partners, and eventCount 0 leaves out the event
    // headline and image.
    val success = buildPreviewState(channelCount = 3, eventCount = 0)
    FtvTheme {
        ChannelsTabSuccessScreen(
            success = success,
            onClickDiffusion = {},
            onClickDate = {},
            onClickEpgTab = {},
            onClickEpgItem = { },
            onClickEvent = {},
            onScrollEpg = {}
        )
    }
}

/**
 * Builds a Success value from fixed text, logos and provider sample data for the previews, with
 * every action left as a no-op Action.
 */
@Composable
private fun buildPreviewState(
    selectedEpgIndex: Int = 0,
    selectedDateIndex: Int = 0,
    channelCount: Int = 12,
    eventCount: Int = 1
): ChannelsTabUiModel.Success {
    // Channels take the first channelCount logos and partners drop the same count, so each logo is
    // used exactly once. With the default of 12, partners get whatever logos come after the
    // twelfth. If channelCount reaches the entry count, partners are empty and that section is not
    // shown.
    // Only the logos that have a round square variant are drawn in the preview.
    val channels = DiffusionLogos.entries.filter { it.roundSquareLogo != null }.take(channelCount).map {
        // Every channel gets the same placeholder strings and differs only by its logo; the
        // non-null assertion holds because of the filter above.
        DisplayableDiffusion.Channel(
            "label",
            "path",
            it.roundSquareLogo!!,
            "path",
            "channel"
        )
    }.toImmutableList()

    // The list holds a single sample event, so take gives it for any eventCount of 1 or more and
    // drops it for 0. Its only non-empty text is the one shown as the headline.
    val events = listOf(
        DisplayableEvent(
            ViewType.CONTENT_IN_EPG,
            0,
            "",
            "",
            "",
            "",
            "",
            "Évènements en cours",
            ""
        )
    ).take(eventCount).toImmutableList()

    // This applies the same filter as channels, so with channelCount 3, partners start at the
    // fourth logo that has a round square variant.
    val partners = DiffusionLogos.entries.filter { it.roundSquareLogo != null }.drop(channelCount).map {
        DisplayableDiffusion.Partner(
            "label",
            "path",
            it.roundSquareLogo!!,
            "path",
            "partner"
        )
    }.toPersistentList()

    // Arguments are positional, so their order must match the Success constructor. Dates come from
    // the first value of the date range provider, and guide entries come from the card provider.
    return ChannelsTabUiModel.Success(
        "Les chaînes",
        channels,
        "Nos partenaires",
        partners,
        events,
        DateRangeProvider().values.first().toImmutableList(),
        selectedEpgIndex,
        DiffusionLogos.entries.map {
            // The tabs use every logo entry, including those without a round square variant, so
            // the tab count matches the full entry count rather than the filtered one.
            TabType.Icon(it.long, "label")
        }.toImmutableList(),
        selectedDateIndex,
        false,
        EpgCardUiModelProvider().values.toImmutableList(),
        Action()
    )
}
