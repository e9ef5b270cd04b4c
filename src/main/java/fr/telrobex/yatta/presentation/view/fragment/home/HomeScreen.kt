/*
 * Draws the home page by collecting the view model's display state and tab items and passing them,
 * with the view model's click handlers, into PageContentScreen. Lifecycle effects drive the view
 * model. Creation triggers a refresh, the template page call and the consent dialog check. Start
 * restarts scroll observation, and resume and stop are forwarded. The same LazyListState is shared
 * by the page content and the scroll observer.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.common.observeScrollState
import fr.telrobex.yatta.presentation.presenter.home.HomeViewModel
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import org.koin.androidx.compose.koinViewModel

@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    model: HomeViewModel = koinViewModel(),
) {
    val displayState by model.displayState.collectAsStateWithLifecycle()
    val pageState = displayState.pageUiState
    val downloadUiStates = displayState.downloadUiStates
    val refresh = displayState.pageUiState.refreshAction.execute
    // remember keyed on the model keeps each handler reference the same across recompositions and
    // rebuilds it only when the view model changes.
    val editInterestClick = remember(model) { model::onEditInterestClick }
    val tabClick = remember(model) { model::onTabClick }
    val interestItemClick = remember(model) { model::onInterestItemClicked }
    val onSectionVisible = remember(model) { model::onSectionVisible }
    val onEventClick = remember(model) { model::onEventClicked }

    val tabState = model.itemsForTab.collectAsState()

    val context = LocalContext.current
    // Adapts the two-argument tab callback by dropping the index and forwarding only the section
    // title.
    val onSeeAllClicked = remember(model) { { _: Int, sectionTitle: String -> model.onSeeAllClick(sectionTitle) } }
    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    PageContentScreen(
        pageState,
        onRefresh = refresh,
        modifier = modifier.background(color = FtvTheme.colors.bgNeutralWeakerStatic),
        downloadState = downloadUiStates,
        lazyListState = lazyListState,
        onIndexSelected = tabClick,
        onSectionTabSelected = onSeeAllClicked,
        onCarouselVisible = onSectionVisible,
        onReloadAction = editInterestClick,
        onDownloadRequested = interestItemClick,
        onStringPairChanged = onEventClick,
        bannerList = run {
            // At runtime only the ImmutableList type is checked, not the element type, because of
            // generic erasure.
            @Suppress("UNCHECKED_CAST")
            tabState.value as ImmutableList<CarouselItem<out CardUiState>>
        },
    )
    // The context cast needs a FragmentActivity host and throws ClassCastException otherwise.
    LifecycleEventEffect(event = Lifecycle.Event.ON_CREATE, onEvent = {
        refresh(false)
        model.sendTemplatePage()
        model.showConsentDialogIfNeeded(context as FragmentActivity)
    })

    // Keeps the scroll observer job across recompositions so each ON_START cancels the previous
    // observer before starting another.
    val startJob = remember { mutableStateOf<Job?>(null) }
    LifecycleEventEffect(Lifecycle.Event.ON_START, onEvent = {
        model.onStart()
        model.showInAppReview()
        startJob.value?.cancel()
        startJob.value = observeScrollState(
            scope,
            model,
            lazyListState,
        )
    })

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = {
        model.onResume()
    })

    LifecycleEventEffect(Lifecycle.Event.ON_STOP, onEvent = {
        model.onStop()
    })
}
