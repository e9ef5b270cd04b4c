/*
 * Renders the channel page on TV. ChannelScreen reads the list state and the header state from
 * ChannelViewModel as lifecycle-aware state and hands them to ChannelContent, which builds a
 * PlayListScreen with a full-screen background image and a logo header. While the list is loading,
 * PlayListScreen shows ShimmerLoadingScreen, which reuses PlayListScreen with a fixed set of
 * placeholder carousels wrapped in a success state. The view model is asked to refresh and track
 * the page each time the screen reaches ON_START, and back presses are routed to it as well.
 */
package fr.telrobex.androidtv.channel.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMea
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMeaPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselTerritoryOverseas
import fr.telrobex.androidtv.common.presentation.base.preview.carouselTerritoryRegion
import fr.telrobex.androidtv.common.presentation.base.preview.carouselTerritoryRegionPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

@Composable
fun ChannelScreen(
    paddingVertical: Dp,
    modifier: Modifier = Modifier,
    model: ChannelViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates that arrive while the screen is in the background are applied only when it returns.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val headerUiState by model.headerUiState.collectAsStateWithLifecycle()

    ChannelContent(
        uiState = uiState,
        headerUiState = headerUiState,
        paddingVertical = paddingVertical,
        modifier = modifier,
    )

    // Only ON_START triggers work, so the page is refreshed and tracked on first display and again
    // after every return from the background, but not on each recomposition.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> model.refreshAndTrackPage()
            else -> {}
        }
    }
    // While this screen is composed, a system back press goes to the view model instead of the
    // default activity back handling.
    BackHandler { model.onBackPressed() }
}

@Composable
private fun ChannelContent(
    uiState: TvUiState,
    headerUiState: ChannelHeaderUiState?,
    paddingVertical: Dp,
    modifier: Modifier = Modifier,
) {
    // headerUiState may be null, so both images get a null data value until the header state
    // arrives. The list itself is driven only by uiState.
    PlayListScreen(
        state = uiState,
        modifier = modifier,
        backgroundContent = {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(headerUiState?.backgroundUrl)
                    .build(),
                contentDescription = null, // Decorative background image
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        },
        beforeListContent = { _, _ ->
            HeaderContent {
                // The logo height is fixed at 128 dp scaled through tvDs. FillHeight lets the
                // logo's width follow the image's aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(headerUiState?.logo)
                        .build(),
                    contentDescription = null, // Decorative logo image
                    modifier = Modifier.height(128.dp.tvDs),
                    contentScale = ContentScale.FillHeight
                )
            }
        },
        contentPadding = PaddingValues(start = paddingVertical),
        loadingContent = {
            ShimmerLoadingScreen(paddingVertical)
        },
    )
}

@Composable
@Preview(widthDp = 960)
private fun ChannelScreenPreview(
    modifier: Modifier = Modifier
) {
    // Preview data has six success carousels (one highlighted, two territory, three regular) and a
    // header with a logo but no background.
    ChannelContent(
        uiState = TvUiState.Success(
            items = listOf(
                carouselMea(),
                carouselTerritoryRegion,
                carouselTerritoryOverseas,
                carouselRegular(),
                carouselRegular(),
                carouselRegular(),
            ).map { TvUiState.Success.SuccessItem.Carousel(it) }
                .toImmutableList(),
        ),
        headerUiState = ChannelHeaderUiState(
            logo = DiffusionLogos.FRANCE2.long,
            backgroundUrl = null // No background image for preview
        ),
        paddingVertical = 0.dp,
        modifier = modifier,
    )
}

@Composable
private fun ShimmerLoadingScreen(
    paddingVertical: Dp,
) {
    // remember keeps the placeholder list across recompositions, so the shimmer rows are built
    // once for as long as this loading screen stays composed.
    val placeholderItems = remember {
        listOf(
            carouselMeaPlaceholder(),
            carouselRegularPlaceholder("En direct", 1),
            carouselTerritoryRegionPlaceholder(4, "Les regions"),
            carouselRegularPlaceholder("Les plus regardes"),
            carouselRegularPlaceholder("Emissions pres de chez vous"),
        ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }
    // Placeholders go through the same success path as real data, so the loading layout matches
    // the loaded one. The empty header slot leaves out the logo.
    PlayListScreen(
        state = TvUiState.Success(
            items = placeholderItems
        ),
        modifier = Modifier.fillMaxSize(),
        beforeListContent = { _, _ -> },
        contentPadding = PaddingValues(start = paddingVertical)
    )
}

@Composable
@Preview(widthDp = 960)
private fun ShimmerLoadingScreenPreview() {
    ShimmerLoadingScreen(paddingVertical = 0.dp)
}

// Header shown while the channel playlists load: a shimmer box in place of the title
val channelHeaderLambda: @Composable (ColumnScope.(listState: LazyListState, focusMapController: FocusMapController) -> Unit) =
    { _, _ ->
        HeaderContent {
            // The placeholder size is given in raw dp, unlike the logo above, which is scaled
            // through tvDs.
            BoxPlaceholder(
                modifier = Modifier
                    .width(100.dp)
                    .height(32.dp),
            )
        }
    }
