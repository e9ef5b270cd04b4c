/*
 * Renders a partner page by collecting the view model's page state and header state with lifecycle
 * awareness and passing them into the shared page-content screen. The header state reaches
 * PartnerHeaderContent through the topDecoration lambda. Carousel visibility, start events and
 * scroll position are reported back to the view model. One LazyListState instance is shared by the
 * list and the scroll observer.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel.partner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun PartnerScreen(
    modifier: Modifier = Modifier,
    model: PartnerViewModel = koinViewModel()
) {
    val state by model.state.collectAsStateWithLifecycle()
    val headerUiState by model.headerUiState.collectAsStateWithLifecycle()
    // The list and the snapshotFlow below must read this same instance, or the title visibility
    // would not follow the real scroll position.
    val lazyListState = rememberLazyListState()
    PageContentScreen(
        displayState = state,
        onRefresh = state.refreshAction.execute,
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        lazyListState = lazyListState,
        topDecoration = { decorationModifier ->
            PartnerHeaderContent(
                headerState = headerUiState,
                decorationModifier = decorationModifier,
            )
        },
        onCarouselVisible = model::onSectionVisible,
    )

    // Fires on every ON_START, including each return from the background, not only on first
    // composition.
    LifecycleEventEffect(Lifecycle.Event.ON_START) { model.onStart() }

    // Shows the top bar title once the list has scrolled past its first item
    LaunchedEffect(Unit) {
        // Runs once for the screen's lifetime. snapshotFlow emits only when the boolean changes,
        // so scrolling within the list past item 0 sends one update, not one per frame.
        snapshotFlow { lazyListState.firstVisibleItemIndex > 0 }
            .collect { model.updateTopBarTitleVisbility(it) }
    }
}

@Composable
private fun PartnerHeaderContent(
    headerState: PartnerHeaderState,
    decorationModifier: Modifier,
) {
    Box(
        modifier = decorationModifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // With no logo id the box stays empty but still takes the decoration modifier's space; the
        // title is used only as the image's accessibility description.
        headerState.logoResId?.let { resId ->
            Image(
                painter = painterResource(id = resId),
                contentDescription = headerState.title,
                modifier = Modifier.height(32.dp),
            )
        }
    }
}
