/*
 * Renders an event page for the TV app. EventScreen collects header and list state from an
 * EventViewModel and passes both to EventScreenContent. It refreshes and tracks the page at every
 * ON_START and forwards back presses to the view model. EventScreenContent builds a PlayListScreen
 * with a bordered background image, a title header and ShimmerLoadingScreen as its loading slot.
 * ShimmerLoadingScreen drives the same PlayListScreen with a fixed Success state of placeholder
 * carousels, using the same padding and snap settings as the loaded page.
 */
package fr.telrobex.androidtv.event.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMea
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMeaPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.newdesign.components.border.TwoGradientBorders
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

@Composable
fun EventScreen(
    itemSpacingDp: Dp,
    modifier: Modifier = Modifier,
    model: EventViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so both states stop updating when the screen is in the background.
    val headerState by model.headerUiState.collectAsStateWithLifecycle()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    EventScreenContent(
        uiState = uiState,
        headerState = headerState,
        itemSpacingDp = itemSpacingDp,
        modifier = modifier
    )

    // Only ON_START triggers refreshAndTrackPage, so each return to the foreground refreshes the
    // data and tracks the page again, not just the first display.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> model.refreshAndTrackPage()
            else -> Unit
        }
    }

    // While this composable is in composition, system back is intercepted and the view model
    // decides what happens.
    BackHandler { model.onBackPressed() }
}

@Composable
fun ShimmerLoadingScreen(itemSpacingDp: Dp) {
    // Wrapped in remember so the one carouselMeaPlaceholder and three titled regular placeholders
    // are built once, not on every recomposition.
    val placeholders = remember {
        listOf(
            carouselMeaPlaceholder(),
            carouselRegularPlaceholder("Les plus regardes"),
            carouselRegularPlaceholder("Emissions pres de chez vous"),
            carouselRegularPlaceholder("Les plus regardes")
        ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }
    // A Success state, not a loading state, so PlayListScreen lays out the placeholder carousels
    // as real rows.
    val tvUiState = TvUiState.Success(placeholders)
    PlayListScreen(
        state = tvUiState,
        modifier = Modifier.fillMaxSize(),
        beforeListContent = { _, _ ->
            HeaderContent(Modifier.padding(bottom = 10.dp)) {
                // The placeholder uses headlineTitle1, the same style as the real title in
                // EventScreenContent.
                TextPlaceholder("Tour de france 2025", FtvTheme.typography.headlineTitle1)
            }
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
            shouldSnapToTop = { it == 1 }
        ),
        contentPadding = PaddingValues(start = itemSpacingDp),
        aroundSectionPadding = PaddingValues(bottom = FtvTheme.spacings.aroundSectionXs)
    )
}

@Preview(widthDp = 960)
@Composable
fun ShimmerLoadingScreenPreview() {
    // A zero spacing removes the start padding in the preview.
    ShimmerLoadingScreen(
        itemSpacingDp = 0.dp
    )
}

@Composable
fun EventScreenContent(
    uiState: TvUiState,
    headerState: EventHeaderUiState,
    itemSpacingDp: Dp,
    modifier: Modifier = Modifier
) {
    // selectedId survives configuration changes through rememberSaveable, while the FocusRequester
    // map is held only with remember and starts empty after recreation.
    val selectedId = rememberSaveable { mutableStateOf<String?>(null) }
    val playList = remember { mutableMapOf<String, FocusRequester>() }

    // The background border colour is the enabled colour of the category's inner border state, or
    // Transparent when categoryType or any step of that chain is null. For both PlayListScreens,
    // shouldSnapToTop is true only when its argument equals 1, so 0 or 2 give false.
    PlayListScreen(
        state = uiState,
        modifier = modifier,
        backgroundContent = {
            val backgroundBorderColor = headerState.categoryType?.innerBorderColorState?.enabled
                ?: Color.Transparent

            TwoGradientBorders(
                color = backgroundBorderColor
            ) {
                // Without a backgroundUrl, nothing is drawn inside the border frame.
                headerState.backgroundUrl?.let { url ->
                    val imageRequest = ImageRequest.Builder(LocalContext.current)
                        .data(url)
                        .build()

                    // Crop fills the whole area and clips overflow, and a null contentDescription
                    // makes accessibility services skip the image.
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        },
        beforeListContent = { _, _ ->
            HeaderContent(modifier = Modifier.padding(bottom = 10.dp)) {
                // A null title renders as an empty string, and the heading semantics let screen
                // readers announce it as a heading.
                Text(
                    text = headerState.title.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { heading() },
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.headlineTitle1
                )
            }
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
            shouldSnapToTop = { it == 1 }
        ),
        contentPadding = PaddingValues(start = itemSpacingDp),
        loadingContent = {
            ShimmerLoadingScreen(
                itemSpacingDp = itemSpacingDp
            )
        },
        aroundSectionPadding = PaddingValues(bottom = FtvTheme.spacings.aroundSectionXs)
    )

    // Gives focus back to the requester stored for the saved selection, if any
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once on entering composition, and nothing happens if no id is
        // saved or no requester is stored for it.
        selectedId.value?.let {
            playList[it]?.requestFocus()
        }
    }
}

@Preview(widthDp = 960)
@Composable
fun EventScreenPreview(modifier: Modifier = Modifier) {
    // With no backgroundUrl, the preview shows only the border frame behind the list.
    val headerState = EventHeaderUiState(
        backgroundUrl = null,
        title = "Tour de France 2025"
    )
    // One carouselMea followed by four carouselRegular rows, each wrapped as a Carousel item.
    val items = listOf(
        carouselMea(),
        carouselRegular(),
        carouselRegular(),
        carouselRegular(),
        carouselRegular()
    ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()

    EventScreenContent(
        uiState = TvUiState.Success(items),
        headerState = headerState,
        itemSpacingDp = 0.dp,
        modifier = modifier
    )
}
