/*
 * Builds the TV screen that lists live channels. LivesScreen reads header and list state from a
 * view model supplied by Koin and passes both to LivesContent, which draws them through
 * PlayListScreen with a background image and a title row. Every ON_START lifecycle event asks the
 * view model to refresh and track the page, and the system back action goes to the view model.
 * While the list loads, a shimmer layout with the same structure stands in for it, and two
 * previews show the loading and filled layouts.
 */
package fr.telrobex.androidtv.live.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.ContentScale
import fr.telrobex.androidtv.R

@Composable
fun LivesScreen(
    contentStartPadding: Dp,
    modifier: Modifier = Modifier,
    viewModel: HubLivesViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is stopped.
    val headerUiState by viewModel.headerUiState.collectAsStateWithLifecycle()
    val tvUiState by viewModel.tvUiState.collectAsStateWithLifecycle()
    LivesContent(tvUiState, headerUiState, contentStartPadding, modifier)
    OnLifecycleEvent { _, event ->
        when (event) {
            // Only ON_START starts a refresh. The screen reloads and tracks again each time it
            // returns to the started state, not just on first composition, and other events are
            // ignored.
            Lifecycle.Event.ON_START -> viewModel.refreshAndTrackPage()
            else -> {}
        }
    }
    // BackHandler is enabled by default, so while this screen is composed, every back press goes
    // to the view model instead of the default back behaviour.
    BackHandler { viewModel.onBackPressed() }
}

/**
 * Takes plain state values instead of the view model, so the previews can call it with sample
 * data.
 */
@Composable
fun LivesContent(
    tvUiState: TvUiState,
    headerUiState: HubLivesHeaderUiState,
    contentStartPadding: Dp,
    modifier: Modifier = Modifier
) {
    // The empty-state lambda draws nothing. The background image is loaded through Coil from a
    // local drawable and cropped to fill the screen.
    PlayListScreen(
        state = tvUiState,
        modifier = modifier,
        emptyContent = { _ -> },
        backgroundContent = {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(R.drawable.background_lives).build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        },
        beforeListContent = { _, _ ->
            HeaderContent {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompMd),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 12dp filled circle drawn in the same colour as the title, placed before it
                    // in the header row.
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(FtvTheme.colors.fgNeutralStrongestStatic, CircleShape)
                    )
                    // A null title becomes an empty string. The heading semantics mark it as a
                    // heading for accessibility services.
                    Text(
                        text = headerUiState.title.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .semantics { heading() },
                        color = FtvTheme.colors.fgNeutralStrongestStatic,
                        style = FtvTheme.typography.headlineTitle1
                    )
                }
            }
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(shouldSnapToTop = { false }),
        contentPadding = PaddingValues(start = contentStartPadding),
        loadingContent = { ShimmerLoadingScreen(contentStartPadding) },
        aroundSectionPadding = PaddingValues(top = FtvTheme.spacings.aroundSection2xl)
    )
}

/**
 * Renders the loading layout at 960dp wide with no start padding.
 */
@Preview(widthDp = 960)
@Composable
private fun ShimmerLoadingPreview() {
    ShimmerLoadingScreen(0.dp)
}

@Composable
private fun ShimmerLoadingScreen(contentPaddingStart: Dp) {
    // remember keeps the one-item placeholder list across recompositions, so it is built only
    // once.
    val items = remember {
        listOf(carouselRegularPlaceholder(title = "A l'antenne"))
            .map { TvUiState.Success.SuccessItem.Carousel(it) }
            .toImmutableList()
    }
    // The placeholder is passed as a Success state, so PlayListScreen lays it out with the same
    // header, section padding and start padding as real content. No loading content is given here.
    PlayListScreen(
        state = TvUiState.Success(items),
        modifier = Modifier.fillMaxSize(),
        beforeListContent = { _, _ ->
            HeaderContent {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompMd),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // These placeholders mirror the real header: the circle matches the 12dp dot,
                    // and the fixed text sizes the shimmer box like a headline title.
                    BoxPlaceholder(modifier = Modifier.size(12.dp), shape = CircleShape)
                    TextPlaceholder(text = "Tous les directs", style = FtvTheme.typography.headlineTitle1)
                }
            }
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(shouldSnapToTop = { false }),
        contentPadding = PaddingValues(start = contentPaddingStart),
        aroundSectionPadding = PaddingValues(top = FtvTheme.spacings.aroundSection2xl)
    )
}

@Preview(widthDp = 960)
@Composable
private fun LivesScreenPreview(modifier: Modifier = Modifier) {
    // The second header field is left null in this sample.
    val headerUiState = HubLivesHeaderUiState("Tous les directs", null)
    val uiState = listOf(
        carouselRegular("A l'antenne"),
        carouselRegular(),
        carouselRegular()
    ).map { TvUiState.Success.SuccessItem.Carousel(it) }
        .toImmutableList()
        .let { TvUiState.Success(it) }
    // Zero start padding, so the sample content starts at the preview's left edge.
    LivesContent(uiState, headerUiState, 0.dp, modifier)
}
