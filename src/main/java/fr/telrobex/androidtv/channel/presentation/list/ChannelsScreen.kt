/*
 * Shows the TV channels hub by rendering the view model's UI state as a list of rows under a
 * heading, over a neutral full-screen background. ChannelsScreen collects the state from a
 * Koin-provided ChannelsViewModel and passes it to ChannelsList, which hands it to PlayListScreen.
 * While the state is loading, PlayListScreen shows ShimmerLoadingScreen instead, which feeds
 * placeholder carousels through the same PlayListScreen. Lifecycle events are routed back to the
 * view model, so it refreshes and tracks the page on each ON_START.
 */
package fr.telrobex.androidtv.channel.presentation.list

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.TVIUiStateSuccessItemRowScreen
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

@Composable
fun ChannelsScreen(
    bgLeftOffset: Dp,
    modifier: Modifier = Modifier,
    model: ChannelsViewModel = koinViewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, and reading value here
    // recomposes this screen whenever a new state is emitted.
    val uiState = model.tvUiState.collectAsStateWithLifecycle()

    ChannelsList(
        state = uiState.value,
        bgLeftOffset = bgLeftOffset,
        modifier = modifier,
    )
    // Scoping to the model lets the private ChannelsViewModel extensions at the end of the file be
    // passed and called directly.
    with(model) {
        OnLifecycleEvent(this::onChannelsLifecycleEvent)
        // With enabled set to false, this handler does not take back presses.
        BackHandler(enabled = false) { onChannelsBackPressed() }
    }
}

@Composable
fun ChannelsList(
    state: TvUiState,
    bgLeftOffset: Dp,
    modifier: Modifier = Modifier,
) {
    // Both the loaded list and its loading view get the same start padding from bgLeftOffset, so
    // placeholder rows line up with the real rows.
    PlayListScreen(
        state = state,
        modifier = modifier,
        backgroundContent = {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(FtvTheme.colors.bgNeutralWeakerStatic)
            )
        },
        beforeListContent = { _, _ ->
            HeaderContent {
                Text(
                    stringResource(R.string.channels_hub_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { heading() },
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.headlineTitle1
                )
            }
        },
        rowContent = { index, item, controller -> TVIUiStateSuccessItemRowScreen(index, item, controller) },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(shouldSnapToTop = { false }),
        contentPadding = PaddingValues(start = bgLeftOffset),
        loadingContent = { ShimmerLoadingScreen(bgLeftOffset) },
        aroundSectionPadding = PaddingValues(top = FtvTheme.spacings.aroundSection2xl),
    )
}

/**
 * Builds a fake Success state so the loading view reuses the real list layout and row renderer
 * instead of a separate skeleton layout.
 */
@Composable
fun ShimmerLoadingScreen(bgLeftOffset: Dp) {
    // Placeholder carousels shown while the channels are loading
    val items = remember {
        // The second placeholder is given an extra argument of 1. The wrapped list is kept in
        // remember, so it is built once and not rebuilt on each recomposition.
        listOf(
            carouselRegularPlaceholder("Nos cha\u00eenes"),
            carouselRegularPlaceholder("Les cha\u00eenes partenaires", 1),
        )
            .map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }
    // No loadingContent is passed here, because the state is already Success and only the
    // placeholder rows are drawn.
    PlayListScreen(
        state = TvUiState.Success(items),
        modifier = Modifier.fillMaxSize(),
        beforeListContent = { _, _ ->
            HeaderContent { TextPlaceholder("Toutes les chaines", FtvTheme.typography.headlineTitle1) }
        },
        rowContent = { index, item, controller -> TVIUiStateSuccessItemRowScreen(index, item, controller) },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(shouldSnapToTop = { false }),
        contentPadding = PaddingValues(start = bgLeftOffset),
        aroundSectionPadding = PaddingValues(top = FtvTheme.spacings.aroundSection2xl),
    )
}

@Preview(widthDp = 960)
@Composable
fun ShimmerLoadingScreenPreview() {
    // A zero offset previews the placeholders without any start padding.
    ShimmerLoadingScreen(0.dp)
}

@Preview(widthDp = 960)
@Composable
fun ChannelsScreenPreview(modifier: Modifier = Modifier) {
    // Three sample carousels are passed straight to ChannelsList, so the preview needs no view
    // model or Koin setup.
    ChannelsList(
        state = TvUiState.Success(
            listOf(
                carouselRegular(),
                carouselRegular(),
                carouselRegular(),
            )
                .map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList(),
        ),
        bgLeftOffset = 0.dp,
        modifier = modifier,
    )
}

/**
 * Only ON_START triggers work, so the page is refreshed and tracked each time the screen becomes
 * visible again, including on its first start. Every other event is ignored.
 */
private fun ChannelsViewModel.onChannelsLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_START -> refreshAndTrackPage()
        else -> Unit
    }
}

/**
 * Forwards to the view model's onBackPressed so the private handler can be named inside the
 * with(model) block.
 */
private fun ChannelsViewModel.onChannelsBackPressed() {
    onBackPressed()
}
