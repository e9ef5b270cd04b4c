/*
 * Builds the region page in Compose. The entry composable collects the view model's page state and
 * header state, hands them to a stateless content composable, forwards lifecycle events and routes
 * the back key to the view model. The content fills a shared playlist screen with a full-size
 * background image, a logo header and a shimmer loading layout. The loading layout reuses the same
 * playlist screen, fed a fixed set of placeholder carousels. Previews render both the content and
 * the loading layout at 960dp width.
 */
package fr.telrobex.androidtv.region.presentation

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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCardPoster
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCardPosterPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

// Shimmer placeholder shown in the screen header.
internal val regionHeaderPlaceholder: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit =
    { _, _ ->
        HeaderContent {
            // The 32dp height is the same as the logo image's height in RegionContent.
            BoxPlaceholder(
                modifier = Modifier
                    .width(100.dp)
                    .height(32.dp)
            )
        }
    }

@Composable
fun RegionScreen(
    startPadding: Dp,
    modifier: Modifier = Modifier,
    model: RegionViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects both flows only while the lifecycle is at least
    // STARTED, so no updates are gathered while the screen is stopped.
    val uiState by model.tvUiState.collectAsStateWithLifecycle()
    val headerState by model.headerUiState.collectAsStateWithLifecycle()
    // RegionContent takes plain values rather than the view model, which lets the previews drive
    // it directly.
    RegionContent(uiState, headerState, startPadding, modifier)
    // Events go to the extension at the end of this file, which acts only on ON_START.
    OnLifecycleEvent { owner, event -> model.handleLifecycleEvent(owner, event) }
    // While this composable is in composition, the system back press is handed to the view model
    // instead of the default back dispatch.
    BackHandler { model.onBackPressed() }
}

@Composable
private fun RegionContent(
    uiState: TvUiState,
    headerState: RegionHeaderUiState?,
    startPadding: Dp,
    modifier: Modifier = Modifier
) {
    // PlayListScreen picks what to draw from uiState. This call only supplies the region-specific
    // slots and the start padding for the list.
    PlayListScreen(
        state = uiState,
        modifier = modifier,
        backgroundContent = {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(headerState?.backgroundUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        },
        beforeListContent = { _, _ ->
            HeaderContent {
                // headerState is nullable, so the logo and background URLs are read with safe
                // calls and may reach the image request as null. The header slot ignores the list
                // state and focus controller it is given.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(headerState?.logo).build(),
                    contentDescription = null,
                    modifier = Modifier.height(32.dp),
                    contentScale = ContentScale.Fit
                )
            }
        },
        loadingContent = { _ ->
            ShimmerLoadingScreen(startPadding = startPadding)
        },
        contentPadding = PaddingValues(start = startPadding)
    )
}

@Composable
@Preview(widthDp = 960)
fun RegionScreenPreview(modifier: Modifier = Modifier) {
    // Gives a header with no logo or background URL and five carousels: one poster row followed by
    // four regular rows.
    val headerState = RegionHeaderUiState(null, null)
    RegionContent(
        uiState = TvUiState.Success(
            items = listOf(
                carouselCardPoster(),
                carouselRegular(),
                carouselRegular(),
                carouselRegular(),
                carouselRegular(),
            ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
        ),
        headerState = headerState,
        startPadding = 0.dp,
        modifier = modifier
    )
}

@Composable
private fun ShimmerLoadingScreen(startPadding: Dp) {
    // remember keeps the placeholder list across recompositions, so it is built only when this
    // composable enters composition.
    val shimmerStates = remember {
        listOf(
            carouselCardPosterPlaceholder(),
            carouselRegularPlaceholder(title = "En direct", nb = 1),
            carouselRegularPlaceholder("Vos matinales"),
            carouselRegularPlaceholder("Les regions"),
            carouselRegularPlaceholder("Emissions pres de chez vous"),
        ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }
    // The loading layout is passed as a Success state, so PlayListScreen draws the placeholder
    // carousels as ordinary rows. The header slot is empty and no background is supplied.
    PlayListScreen(
        state = TvUiState.Success(shimmerStates),
        modifier = Modifier.fillMaxSize(),
        beforeListContent = { _, _ ->
            HeaderContent {}
        },
        contentPadding = PaddingValues(start = startPadding)
    )
}

@Composable
@Preview(widthDp = 960)
private fun ShimmerLoadingScreenPreview() {
    // Previews the loading layout on its own with no start padding.
    ShimmerLoadingScreen(startPadding = 0.dp)
}

/**
 * Only ON_START does work. The page is refreshed and tracked on first display and again each time
 * the screen starts after being stopped, and all other events are ignored.
 */
private fun RegionViewModel.handleLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_START -> refreshAndTrackPage()
        else -> Unit
    }
}
