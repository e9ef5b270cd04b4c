/*
 * Builds the logged-in personal space screen: a full-size background image sits under a page
 * content list, and both are driven by flows from the view model. Page state, download states and
 * the title are collected with lifecycle awareness, while the carousel items are collected as
 * plain state and unwrapped by a cast helper. User actions from the page are routed straight back
 * to view model methods. The model is started on every resume and stopped on stop, so its work
 * follows the screen's foreground time.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import kotlinx.collections.immutable.ImmutableList
import org.koin.androidx.compose.koinViewModel

@Composable
fun MySpaceLoggedInScreen(
    modifier: Modifier = Modifier,
    model: MySpaceLoggedInViewModel = koinViewModel(),
    state: LazyListState = rememberLazyListState(),
    ) {
    // Lifecycle-aware collection keeps the last value but stops collecting while the lifecycle is
    // below STARTED.
    val screenState by model.state.collectAsStateWithLifecycle()
    // Kept as a State object rather than delegated, because toCarouselItems reads its value during
    // composition.
    val carouselItemStates = model.itemsForTab.collectAsState()
    val title by model.pageTitle.collectAsStateWithLifecycle()

    Box(
        modifier = modifier.fillMaxSize().background(FtvTheme.colors.bgNeutralWeakerStatic),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first so that it stays behind the page content inside the Box.
        Background()
        PageContentScreen(
            displayState = screenState.pageUiState,
            onRefresh = screenState.pageUiState.refreshAction.execute,
            modifier = Modifier
                .fillMaxSize(),
            downloadState = screenState.downloadUiStates,
            lazyListState = state,
            recentPreview = {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(FtvTheme.spacings.aroundCompXl),
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    textAlign = TextAlign.Center,
                    style = FtvTheme.typography.headlineTitle4,
                )
            },
            onIndexSelected = model::onTabClick,
            onSectionTabSelected = { _, seeAllKey -> model.onSeeAllClick(seeAllKey) },
            onReloadAction = model::onEditInterestsClick,
            onDownloadRequested = model::onInterestItemClicked,
            bannerList = carouselItemStates.toCarouselItems(),
        )
    }

    // Fires on every resume, not only the first, so onStart and the visibility notification repeat
    // each time the screen returns to the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.onStart()
        model.notifyViewVisibility()
    }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        model.onStop()
    }
}

@Composable
private fun Background() {
    Image(
        painter = painterResource(id = R.drawable.background_my_space),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * Generic types are erased at runtime, so this cast from the out-projected element type performs
 * no element check.
 */
@Suppress("UNCHECKED_CAST")
private fun State<ImmutableList<CarouselItem<out CardUiState>>>.toCarouselItems(): ImmutableList<CarouselItem<CardUiState>> {
    return value as ImmutableList<CarouselItem<CardUiState>>
}
