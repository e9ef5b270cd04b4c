/*
 * Draws the logged-in personal space screen as a stretched background image under a page content
 * list, fed by the view model's state, interests tab items and page title. Tab, poster, edit and
 * displayed-section actions go back to the view model. Lifecycle effects start and refresh the
 * view model on resume and stop it on stop.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
private fun Background() {
    // FillBounds stretches the image to the box without keeping its aspect ratio, and the null
    // description keeps it out of accessibility.
    Image(
        painter = painterResource(R.drawable.my_space_background),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
fun MySpaceLoggedInScreen(
    modifier: Modifier = Modifier,
    viewModel: MySpaceLoggedInViewModel = koinViewModel(),
    state: LazyListState = rememberLazyListState(),
) {
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    // Unlike the other two flows, this one is collected without lifecycle awareness, so collection
    // goes on while the screen is stopped but still composed.
    val interestsTabItems by viewModel.interestsTabItemsFlow.collectAsState()
    val pageTitle = viewModel.pageTitleFlow.collectAsStateWithLifecycle().value
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.screenBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first so the page content sits on top of it.
        Background()
        PageContentScreen(
            refreshState = uiState.refreshState,
            onRefresh = uiState.refreshState.options.refreshAction,
            modifier = Modifier.fillMaxSize(),
            availableDownloads = uiState.downloads,
            state = state,
            // The modifier handed to the title is not applied to it.
            titleText = { _ ->
                Text(
                    text = pageTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.dimens.titlePadding),
                    color = AppTheme.colors.titleText,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.screenTitle,
                )
            },
            onSectionDisplayed = { _, section ->
                viewModel.removeSection(section)
            },
            onTabClickEvent = { viewModel.onTabClick(it) },
            onEditSectionsClick = { viewModel.onEditInterestsClick() },
            onSectionPosterClick = { viewModel.onInterestItemClicked(it) },
            rubriquagesSectionItems = interestsTabItems,
        )
    }
    // Runs on every resume, including returns from the background, so data is refreshed each time
    // the screen comes back into view.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onStart()
        viewModel.refreshData()
    }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.onStop()
    }
}
