/*
 * Renders a subcategory page by collecting the view model's page and header state and handing them
 * to PageContentScreen, with category decorations above and below the list. Start and stop
 * lifecycle events drive the view model's start, stop and interstitial tracking. Scroll position
 * toggles the top bar title, and orientation changes ask the view model to recompute its display
 * state.
 */
package fr.telrobex.yatta.presentation.view.subcategory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryDecoration
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.CategoryHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.subcategory.SubCategoryViewModel
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun SubCategoryScreen(modifier: Modifier = Modifier, model: SubCategoryViewModel = koinViewModel()) {
	// Both states use collectAsStateWithLifecycle, so collection pauses below STARTED and each new
	// value triggers recomposition.
	val pageContentState = model.state.collectAsStateWithLifecycle().value
	val categoryType = model.headerUiState.collectAsStateWithLifecycle().value
	// Remembered here so the same scroll state feeds both PageContentScreen and the
	// title-visibility flow below.
	val listState = rememberLazyListState()

	Box(
		modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
	) {
		// The refresh callback is passed positionally as the second argument and comes from the
		// current page state's refresh action.
		PageContentScreen(
			displayState = pageContentState.pageUiState,
			pageContentState.pageUiState.refreshAction.execute,
			downloadState = pageContentState.downloadUiStates,
			lazyListState = listState,
			topDecoration = { modifier -> topCategoryHeader(categoryType, model, modifier) },
			bottomDecoration = { modifier -> bottomCategoryHeader(categoryType, modifier) }
		)
	}

	LifecycleEventEffect(Lifecycle.Event.ON_START) { onScreenStart(model) }
	LifecycleEventEffect(Lifecycle.Event.ON_STOP) { onScreenStop(model) }
	// The top bar title becomes visible once the list is scrolled past its first item
	LaunchedEffect(Unit) {
		// snapshotFlow emits only when the Boolean changes, so the view model gets one call each
		// time the first item is crossed, not one per scroll frame.
		snapshotFlow { listState.firstVisibleItemIndex > 0 }
			.collect(TopBarTitleVisibilityCollector(model))
	}
    val configuration = LocalConfiguration.current
    // Keyed on orientation, so this runs on first composition and again after each rotation.
    LaunchedEffect(configuration.orientation) {
        model.updateDisplayState()
    }
}

@Composable
private fun topCategoryHeader(
	categoryType: CategoryType,
	model: SubCategoryViewModel,
	decorationModifier: Modifier,
) {
	CategoryDecoration(
		state = CategoryHeaderUiState(
			categoryType = categoryType,
			label = model.subCategoryLabel,
			decorationHeaderPosition = DecorationHeaderPosition.TOP
		),
		modifier = decorationModifier
	)
}


@Composable
private fun bottomCategoryHeader(
	categoryType: CategoryType,
	decorationModifier: Modifier,
) {
	// Unlike the top decoration, the bottom one carries no label.
	CategoryDecoration(
		state = CategoryHeaderUiState(
			categoryType = categoryType,
			decorationHeaderPosition = DecorationHeaderPosition.BOTTOM
		),
		modifier = decorationModifier
	)
}

private fun onScreenStart(model: SubCategoryViewModel) {
	model.onStart()
	// Runs on every ON_START, so returning to the screen tracks the interstitial again after
	// onStart.
	model.trackInterstitialScreen()
}

private fun onScreenStop(model: SubCategoryViewModel) {
	model.onStop()
}
