/*
 * Shows the categories tab by turning a view model's display state into an error screen, a loader
 * or a list of category buttons, all inside a pull-to-refresh container. State flows from the view
 * model's displayState into CategoriesTabScreen, which picks a branch and hands a success state to
 * CategoriesSuccessContent. Button clicks go back to the view model's onItemClicked with the
 * category's URL. Reloads go through the current state's refreshAction, with true for a pull
 * gesture and false otherwise. The list's scroll state is shared with a scroll observer that is
 * restarted on each start event.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategory
import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel
import fr.telrobex.yatta.presentation.presenter.categories.CategoryDisplayState
import fr.telrobex.yatta.presentation.presenter.common.observeScrollState
import fr.telrobex.yatta.presentation.utils.Action
import fr.telrobex.yatta.presentation.view.common.FtvPullToRefreshBox
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.compose.common.ErrorScreen
import fr.telrobex.yatta.presentation.view.compose.common.Loader
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.Job
import org.koin.androidx.compose.koinViewModel

@Composable
fun CategoriesTabScreen(
    modifier: Modifier = Modifier,
    model: CategoriesTabViewModel = koinViewModel()
) {
    // The default minimum state of collectAsStateWithLifecycle is STARTED, so updates are
    // collected only while the screen is at least started.
    val state = model.displayState.collectAsStateWithLifecycle().value
    // Remembered here rather than inside the success content so the scroll position survives
    // switches to Loading or Error and back, and so the observer at the start event watches this
    // same list.
    val listState = rememberLazyListState()
    // The spinner shows only for a Loading state caused by a pull; any other state, including a
    // first load or a retry, passes false.
    FtvPullToRefreshBox(
        isRefreshing = (state as? CategoryDisplayState.Loading)?.isPullToRefresh ?: false,
        onRefresh = { state.refreshAction.execute(true) },
        modifier = modifier
    ) {
        when (state) {
            is CategoryDisplayState.Error -> ErrorScreen(
                onRetry = { state.refreshAction.execute(false) },
                Modifier.fillMaxSize()
            )

            is CategoryDisplayState.Loading -> Loader(
                Modifier.fillMaxSize(),
                state.isPullToRefresh
            )

            is CategoryDisplayState.Success -> CategoriesSuccessContent(
                state,
                model::onItemClicked,
                lazyListState = listState
            )
        }
    }
    // Runs once per creation rather than on every start, so returning from the background does not
    // reload; false marks the load as not coming from a pull.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) { state.refreshAction.execute(false) }
    val coroutineScope = rememberCoroutineScope()
    // Held across recompositions so each start event can cancel the observer launched by the
    // previous one; without the cancel, every stop and start cycle would add another collector on
    // the same list state.
    val startJob = remember { mutableStateOf<Job?>(null) }
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        startJob.value?.cancel()
        // The job runs in the composition's coroutine scope, so a stop event does not end it; it
        // ends when the next start replaces it or when the composable leaves the composition.
        startJob.value = observeScrollState(coroutineScope, model, listState)
    }
}

@Composable
private fun CategoriesSuccessContent(
    displayState: CategoryDisplayState.Success,
    onItemClick: (String?) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState()
) {
    val context = LocalContext.current
    // Tablets get the wider horizontal padding; the vertical gap between buttons is the same on
    // every device.
    val aroundSectionPadding = if (context.isTablet()) {
        FtvTheme.spacings.aroundSectionSm
    } else {
        FtvTheme.spacings.aroundSection2xs
    }
    LazyColumn(
        state = lazyListState,
        contentPadding = PaddingValues(
            horizontal = aroundSectionPadding
        ),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .fillMaxSize()
    ) {
        // Builds one button per UI state; the Success state's category list is not read here, and
        // the URL passed on click may be null because onItemClick accepts String?.
        items(displayState.categoriesUiState) { item ->
            ButtonCategory(
                state = item,
                onClick = {
                    onItemClick(item.type.urlComplete)
                }
            )
        }
    }
}

@Preview
@Composable
private fun PreviewCategoryScreen() {
    val viewType = ViewType.CONTENT_IN_MEA
    val categories = listOf(
        Category().apply {
            categoryViewType = viewType
            id = "1"
            type = "CATEGORY"
            label = "label"
            subCategories = listOf()
            categoryCode = "documentaire"
            visible = false
            image = "vignetteImageUrl_800"
            image3x4 = "vignette3x4_1080"
            labelEdito = "labelEdito"
            headlineTitle = "titre"
            logo = "logoImageUrl"
        },
        Category().apply {
            categoryViewType = viewType
            id = "2"
            type = "CATEGORY"
            label = "label"
            subCategories = listOf()
            categoryCode = "series-et-fictions"
            visible = false
            image = "vignetteImageUrl_800"
            image3x4 = "vignette3x4_1080"
            labelEdito = "labelEdito"
            headlineTitle = "titre"
            logo = "logoImageUrl"
        }
    )
    // These UI states match the two sample categories by code, and each CategoryType is built with
    // null.
    val categoriesUiState = listOf(
        ButtonCategoryUiState(
            CategoryType.Documentaries(null),
            "documentaire",
            ""
        ),
        ButtonCategoryUiState(
            CategoryType.SeriesAndFictions(null),
            "series-et-fictions",
            ""
        )
    )
    // The preview leaves out a list state, so the composable's default rememberLazyListState is
    // used, and clicks do nothing.
    CategoriesSuccessContent(
        CategoryDisplayState.Success(categories, categoriesUiState, Action()),
        {},
        Modifier
    )
}
