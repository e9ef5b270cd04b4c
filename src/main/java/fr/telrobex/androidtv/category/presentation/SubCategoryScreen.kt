/*
 * Renders a TV sub-category page with a header (an optional parent-category tag and a title) above
 * carousels, drawn over a background image loaded from a URL. SubCategoryScreen collects two flows
 * from the view model: one for the header state and one for the list state. It passes both to
 * SubCategoryContent, which hands them to PlayListScreen. While the list is loading,
 * PlayListScreen's loading slot shows a shimmer screen of placeholder carousels with an empty
 * header. Each ON_START event asks the view model to refresh and track the page, and the system
 * back button is routed to the view model.
 */
package fr.telrobex.androidtv.category.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.TvUiState.Success.SuccessItem
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCardPoster
import fr.telrobex.androidtv.common.presentation.base.preview.carouselCardPosterPlaceholder
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSize
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme

import kotlinx.collections.immutable.toImmutableList

import org.koin.androidx.compose.koinViewModel

/**
 * Passed to SnapToTop as its predicate, so it returns true only when the index equals 1. Index 0
 * and every index after 1 return false.
 */
private fun isFirstIndex(index: Int) = index == 1

@Composable
internal fun SubCategoryScreen(
    startPadding: Dp,
    modifier: Modifier = Modifier,
    viewModel: SubCategoryViewModel = koinViewModel(),
) {
    // Both collections pause while the lifecycle is below STARTED, the default minimum state of
    // collectAsStateWithLifecycle. Reading .value here still subscribes this composable, so a new
    // header state triggers recomposition.
    val state = viewModel.subCategoryUiState.collectAsStateWithLifecycle().value
    val tvUiState by viewModel.tvUiState.collectAsStateWithLifecycle()

    SubCategoryContent(
        tvUiState = tvUiState,
        state = state,
        startPadding = startPadding,
        modifier = modifier
    )
    // ON_START fires on the first display and again each time the screen returns from the
    // background, so the refresh runs on every return. All other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                viewModel.refreshAndTrackPage()
            }

            else -> {}
        }
    }

    // While this composable is in the composition, BackHandler takes the system back press. The
    // default back handling does not run, so onBackPressed decides what happens.
    BackHandler {
        viewModel.onBackPressed()
    }
}

@Composable
private fun ShimmerLoadingScreen(startPadding: Dp) {
    // remember builds the placeholder list once and reuses it on recomposition. The list holds one
    // poster carousel and four regular carousels of 4 placeholders each.
    val items = remember {
        listOf(
            carouselCardPosterPlaceholder(),
            carouselRegularPlaceholder(nb = 4),
            carouselRegularPlaceholder(nb = 4),
            carouselRegularPlaceholder(nb = 4),
            carouselRegularPlaceholder(nb = 4),
        ).map { carousel ->
            SuccessItem.Carousel(carousel)
        }.toImmutableList()
    }
    // The placeholders are wrapped in TvUiState.Success so PlayListScreen lays them out like real
    // content. No background content is passed, so the shimmer shows no image.
    PlayListScreen(
        state = TvUiState.Success(
            items = items
        ),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = startPadding),
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
            shouldSnapToTop = ::isFirstShimmerIndex
        ),
        beforeListContent = { _, _ -> SubHeaderContentPlaceholder() },
    )
}

/**
 * Uses the same rule as isFirstIndex, so the shimmer and the loaded list snap to the top at the
 * same index.
 */
private fun isFirstShimmerIndex(index: Int) = index == 1

@Composable
@Preview(widthDp = 960)
private fun ShimmerLoadingScreenPreview() {
    ShimmerLoadingScreen(0.dp)
}

@Composable
private fun SubHeaderContent(
    state: SubCategoryHeaderUiState,
    modifier: Modifier = Modifier,
) {
    HeaderContent(modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { },
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs)
        ) {
            // The tag is drawn only when parentCategory is non-null. Its zIndex of 2 puts it above
            // the title, which has a zIndex of 1, wherever the two overlap.
            state.parentCategory?.let {
                Tag(
                    type = TagType.Label.Category(it),
                    modifier = Modifier.zIndex(2f),
                    size = TagSize.Medium
                )
            }
            Text(
                text = state.subCategoryTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { heading() }
                    .zIndex(1f),
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.headlineTitle1
            )
        }
    }
}

@Composable
private fun SubHeaderContentPlaceholder(
    modifier: Modifier = Modifier,
) {

    // Keeps the header slot in the layout during loading but draws nothing inside it.
    HeaderContent(modifier) {
    }

}

@Composable
@Preview(widthDp = 960)
private fun SubCategoryScreenPreview(modifier: Modifier = Modifier) {

    // Uses sample data with backgroundUrl set to null, so the preview shows the header and
    // carousels without a background image.
    SubCategoryContent(
        startPadding = 0.dp,
        tvUiState = TvUiState.Success(
            items = listOf(
                carouselCardPoster(),
                carouselRegular(null, 4),
                carouselRegular(null, 4),
                carouselRegular(null, 4),
            ).map { carousel ->
                SuccessItem.Carousel(carousel)
            }.toImmutableList()
        ),
        state = SubCategoryHeaderUiState(
            backgroundUrl = null,
            parentCategory = CategoryUiState(CategoryType.Cinema, "Cinéma"),
            subCategoryTitle = "Séries & films",
        ),
        modifier = modifier,
    )
}

@Composable
private fun SubCategoryContent(
    tvUiState: TvUiState,
    state: SubCategoryHeaderUiState,
    startPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // The background image is treated as decorative, so it has no content description. FillWidth
    // scales it to the full width and lets its height follow the image's aspect ratio.
    // loadingContent ignores its argument and reuses the same start padding, so the shimmer lines
    // up with the loaded content.
    PlayListScreen(
        modifier = modifier,
        contentPadding = PaddingValues(start = startPadding),
        backgroundContent = {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.backgroundUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        },
        beforeListContent = { _, _ ->
            SubHeaderContent(state = state)
        },
        state = tvUiState,
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop(
            shouldSnapToTop = ::isFirstIndex
        ),
        loadingContent = { _ ->
            ShimmerLoadingScreen(startPadding = startPadding)
        }
    )
}
