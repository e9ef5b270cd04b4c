/*
 * Compose UI for a TV category page. CategoryScreen reads two state flows from CategoryViewModel
 * and hands them to CategoryContent, which draws a PlayListScreen with a full-screen background
 * image, a title header and the carousel list. While data loads, PlayListScreen shows
 * showShimmerLoading, a fake Success state built from placeholder carousels. On each ON_START the
 * view model refreshes and tracks the page, and system back presses are routed to the view model.
 */
package fr.telrobex.androidtv.category.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCategory
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMea
import fr.telrobex.androidtv.common.presentation.base.preview.carouselMeaPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselSubCategory
import fr.telrobex.androidtv.common.presentation.base.preview.carouselSubCategoryPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

@Composable
fun showShimmerLoading(padding: Dp) {
    // remember keeps the placeholder list across recompositions, so it is built only once each
    // time this composable enters the composition.
    val list = remember {
        listOf(
            carouselMeaPlaceholder(),
            carouselSubCategoryPlaceholder(),
            carouselRegularPlaceholder("Les plus regardes"),
            carouselRegularPlaceholder("Pour les petits"),
            carouselRegularPlaceholder("Films"),
        ).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    }
    // The placeholders are wrapped as a Success state so PlayListScreen lays them out like real
    // carousels instead of taking its loading path.
    val state = TvUiState.Success(list)

    // Uses the same SnapToTop rule (index 1) and start padding as CategoryContent, so the
    // placeholder layout matches the loaded one.
    PlayListScreen(
        state = state,
        beforeListContent = { _, _ ->
            HeaderContent(Modifier.padding(bottom = 10.dp)) {
                // The header placeholder takes the headline style, matching the real title that
                // CategoryContent shows in the same slot.
                TextPlaceholder("Divertissement", FtvTheme.typography.headlineTitle1)
            }
        },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop { it == 1 },
        contentPadding = PaddingValues(start = padding),
        modifier = Modifier.fillMaxSize(),
    )
}

@Preview(widthDp = 960)
@Composable
fun shimmerLoadingScreenPreview() {
    // A padding of 0.dp removes the start inset from the preview.
    showShimmerLoading(padding = 0.dp)
}

@Composable
fun CategoryScreen(
    padding: Dp,
    modifier: Modifier = Modifier,
    model: CategoryViewModel = koinViewModel(),
) {
    // Both flows are collected with lifecycle awareness, so by default collection stops while the
    // screen is below STARTED.
    val headerState by model.categoryUiState.collectAsStateWithLifecycle()
    val uiState by model.tvUiState.collectAsStateWithLifecycle()

    CategoryContent(
        state = uiState,
        headerState = headerState,
        padding = padding,
        modifier = modifier,
    )

    // Only ON_START acts, so the refresh and tracking run on first display and again each time the
    // screen returns to the foreground. Every other event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> model.refreshAndTrackPage()
            else -> Unit
        }
    }

    // While this composable is in the composition, it takes the system back press and leaves the
    // outcome to the view model.
    BackHandler {
        model.onBackPressed()
    }
}

@Composable
fun CategoryContent(state: TvUiState, headerState: CategoryHeaderUiState, padding: Dp, modifier: Modifier = Modifier) {
    // The background and title come from headerState, but the carousels and the loading or success
    // choice come from state. When loading, the shimmer screen is shown with the same padding.
    PlayListScreen(
        state = state,
        modifier = modifier,
        backgroundContent = {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(headerState.backgroundUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier.Companion.fillMaxSize(),
                contentScale = ContentScale.Companion.Crop,
            )
        },
        beforeListContent = { _, _ ->
            HeaderContent(
                modifier = Modifier.Companion.padding(bottom = 10.dp),
            ) {
                // The semantics heading mark lets accessibility services treat the category name
                // as the page heading.
                Text(
                    text = headerState.state.text,
                    modifier = Modifier.fillMaxWidth().semantics { heading() },
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    style = FtvTheme.typography.headlineTitle1,
                )
            }
        },
        loadingContent = { showShimmerLoading(padding) },
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop { it == 1 },
        contentPadding = PaddingValues(start = padding),
    )
}

@Preview(widthDp = 960)
@Composable
fun categoryScreenPreview(modifier: Modifier = Modifier) {
    // Sample data pairs CategoryType.Sport with the label "Divertissement"; only the text affects
    // the header shown here.
    val category = CategoryUiState(CategoryType.Sport, "Divertissement")
    val headerState = CategoryHeaderUiState(null, category)
    // Five sample carousels in this order: a mea carousel, subcategories, two regular carousels,
    // then a category carousel.
    val list = listOf(carouselMea(), carouselSubCategory, carouselRegular(), carouselRegular(), carouselCategory()).map { TvUiState.Success.SuccessItem.Carousel(it) }.toImmutableList()
    val state = TvUiState.Success(list)

    CategoryContent(state, headerState, padding = 0.dp, modifier = modifier)
}
