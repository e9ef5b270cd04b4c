/*
 * Renders the event screen by collecting the view model's state, header, carousel and notification
 * flows with lifecycle awareness and passing them to PageContentScreen, whose content is an
 * EventCardList. Clicks, section impressions and notification toggles go straight back to the view
 * model. Three side effects run next to the layout: one reports whether the list is scrolled away
 * from the top, one maps lifecycle events to view model calls, and one calls updateDisplayState on
 * each orientation change.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun EventScreen(
    modifier: Modifier = Modifier,
    viewModel: EventViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val metaDataHeaderState by viewModel.header.collectAsStateWithLifecycle()
    val carouselState by viewModel.carousel.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    // This stays a State object rather than a delegated value, so its value is read inside
    // EventScreenContent rather than here.
    val notificationList = viewModel.notificationItems.collectAsStateWithLifecycle()

    // This is a plain Float that is only turned into dp at the padding modifier in
    // EventScreenContent.
    val bottomPadding = if (isLargeWindow()) {
        AppTheme.dimensions().largeBottomPadding()
    } else {
        AppTheme.dimensions().bottomPadding()
    }

    // The background uses the header's colour state when there is one, and otherwise falls back to
    // the theme background.
    PageContentScreen(
        uiState = uiState,
        refreshAction = uiState.refreshAction.handler(),
        isScrollEnabled = true,
        listState = listState,
        modifier = modifier.background(metaDataHeaderState.background?.backgroundColorState?.value ?: AppTheme.colors().background()),
        content = { _ ->
            EventScreenContent(
                bottomPadding = bottomPadding,
                viewModel = viewModel,
                metaDataHeaderState = metaDataHeaderState,
                carouselState = carouselState,
                context = context,
                notifications = notificationList
            )
        },
        onSectionClicked = { id, title -> viewModel.onSectionClicked(id, title) },
        onSectionImpressed = viewModel::trackVisibleSection,
        onCatchupItemUpdated = { viewModel.onEventCardClicked(EventCard.Default) },
    )

    // The Unit key starts this collector once. snapshotFlow emits only when the boolean changes,
    // so scrolling from offset 0 to 12 and then to 40 sends one true, not two.
    LaunchedEffect(Unit) {
        snapshotFlow { listState.isScrolledFromTop() }
            .collect { viewModel.onVisibilityChanged(it) }
    }

    LifecycleEffect { owner, event ->
        onLifecycleEvent(viewModel, context, owner, event)
    }

    val configuration = LocalConfiguration.current
    // Because the effect is keyed on orientation, it runs on first composition and again on every
    // rotation.
    LaunchedEffect(configuration.orientation) {
        viewModel.updateDisplayState()
    }
}

private fun LazyListState.isScrolledFromTop(): Boolean {
    // Either a later first item or a partial scroll of item 0 counts, so index 0 with offset 5
    // returns true.
    return firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0
}

@Composable
private fun EventScreenContent(
    bottomPadding: Float,
    viewModel: EventViewModel,
    metaDataHeaderState: MetaDataHeaderUiState,
    carouselState: EventListState,
    context: Context,
    notifications: State<SnapshotStateList<NotificationGroup>>
) {
    // When notifications are unsupported, EventCardList receives null instead of the list.
    val notificationList = if (viewModel.isNotificationSupported()) {
        notifications.value
    } else {
        null
    }

    EventCardList(
        metaDataHeaderState,
        notificationList,
        carouselState,
        { it -> viewModel.onEventCardClicked(it) },
        { isChecked -> viewModel.onNotificationToggle(isChecked, context) },
        Modifier.padding(bottom = bottomPadding.dp)
    )
}

private fun onLifecycleEvent(
    viewModel: EventViewModel,
    context: Context,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    // ON_START runs top bar setup and screen tracking each time the screen starts again, ON_RESUME
    // refreshes the notification state, and every other event is ignored.
    when (event) {
        Lifecycle.Event.ON_START -> {
            viewModel.configureTopBar()
            viewModel.trackScreenView()
        }

        Lifecycle.Event.ON_RESUME -> {
            viewModel.updateNotificationState(context)
        }

        else -> {}
    }
}
