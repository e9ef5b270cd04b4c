/*
 * Builds the video player page in Compose. playerScreen reads the view model's page state and
 * shows error, loading, playable video or locked content. For playable video it nests a native
 * player view, hosted by playerView, inside videoContentSuccessPage. Full-screen and
 * picture-in-picture flags are remembered in playerScreen and passed down as parameters, while
 * playerView keeps its own full-screen state and reports changes upward through an updated-state
 * callback that also drives navigation-bar visibility. The hosted view is kept in a MutableState
 * so that lifecycle, back, playback and orientation effects can reach it once the AndroidView
 * factory has run.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import org.koin.androidx.compose.koinViewModel

/**
 * Returns null until createPlayerView has stored the view, so every caller goes through a safe
 * call and does nothing before creation.
 */
private fun getPlayerState(state: MutableState<PlayerVideoView?>): PlayerVideoView? = state.value

// Forwards the host lifecycle events to the player view
private fun onPlayerLifecycleChanged(
    state: MutableState<PlayerVideoView?>,
    owner: LifecycleOwner,
    event: Lifecycle.Event
): Unit = when (event) {
    // Both calls act on the same stored view in this order; ON_START and ON_DESTROY fall into the
    // no-op branch, and screen start and stop are forwarded to the view model separately by
    // playerScreen.
    Lifecycle.Event.ON_STOP -> {
        getPlayerState(state)?.stopAndReset()
        getPlayerState(state)?.suspendPlayer()
    }
    Lifecycle.Event.ON_RESUME -> getPlayerState(state)?.refreshPlayer()
    Lifecycle.Event.ON_PAUSE -> getPlayerState(state)?.stopPlayerUi()
    else -> Unit
}

// Leaves full screen first, otherwise navigates back
private fun handleBackPress(
    onBack: () -> Unit,
    state: MutableState<Boolean>,
    playerState: MutableState<PlayerVideoView?>,
    callback: State<(Boolean) -> Unit>
) {
    // Example: with full screen true, a back press calls the callback with false and then clears
    // the state, without calling onBack; a second press then finds false and calls onBack.
    if (!isPlayerFullScreen(state)) {
        onBack()
    } else {
        // The callback is the latest onFullScreenChanged from playerScreen, so its isFullScreen
        // and navigation bar are updated before the local state flips.
        getStateCallback(callback)(false)
        setPlayerFullScreen(state, false)
    }
}

// Reports picture-in-picture changes of the activity while the effect is active
private fun registerPipListener(
    activity: ComponentActivity?,
    onChanged: (Boolean) -> Unit,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // The listener is kept in a local value because removal needs the same instance that was
    // added.
    val listener = Consumer<PictureInPictureModeChangedInfo> { info ->
        onChanged(info.isInPictureInPictureMode)
    }
    // With a null activity nothing is registered and the dispose step also does nothing.
    activity?.addOnPictureInPictureModeChangedListener(listener)
    // Dispose runs when the activity or the callback key changes, or when playerView leaves
    // composition, so the old listener is removed before a new one is added.
    return scope.onDispose {
        activity?.removeOnPictureInPictureModeChangedListener(listener)
    }
}

/**
 * Written from the factory so that effects and handlers created earlier can reach the view once it
 * exists.
 */
private fun setPlayerState(state: MutableState<PlayerVideoView?>, view: PlayerVideoView?) {
    state.value = view
}

private fun isPlayerFullScreen(state: MutableState<Boolean>): Boolean = state.value

private fun setPlayerFullScreen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reading the value at call time gives the newest lambda, because rememberUpdatedState refreshes
 * it on each recomposition, while lambdas captured once in the factory would otherwise keep the
 * first one.
 */
private fun getStateCallback(state: State<(Boolean) -> Unit>): (Boolean) -> Unit = state.value

// Factory of the AndroidView hosting the player
private fun createPlayerView(
    env: AdsConfig.ENV,
    onCreated: (PlayerVideoView) -> Unit,
    owner: LifecycleOwner,
    piano: MarkerPiano?,
    screen: AppNavigationScreen.PlayerScreen,
    video: Video2,
    trackingMarker: TrackingMarker,
    onVideoChanged: (Video2) -> Unit,
    playingEnabled: Boolean,
    playerState: MutableState<PlayerVideoView?>,
    fullScreenState: MutableState<Boolean>,
    stateCallback: State<(Boolean) -> Unit>,
    context: Context
): RecommendationV2PlayerVideoView =
    RecommendationV2PlayerVideoView(context).apply {
        // Stored before onCreated and bindLifecycle, so the read on the following lines returns
        // this same instance.
        setPlayerState(playerState, this)
        setAdsConfigEnv(env)
        onCreated(this)
        getPlayerState(playerState)?.bindLifecycle(owner)
        // A null mapped chapter title or a null chapterDch both become an empty string, so the
        // request never carries null titles.
        val contentChapterTitle =
            TitleMapper.mapToCFBCTitle(screen.chapter).orEmpty()
        val contentChapterTitleDCH =
            screen.chapterDch.orEmpty()
        // The video id is passed as a string.
        val playbackRequest = PlaybackRequest(
            piano,
            contentChapterTitle,
            contentChapterTitleDCH,
            video.id.toString()
        )
        // The view's own full-screen toggles are routed through updatePlayerFullScreen, which
        // keeps the local state and playerScreen in step.
        loadVideo(
            video,
            trackingMarker,
            onVideoChanged,
            { fullScreen ->
                updatePlayerFullScreen(
                    fullScreenState,
                    stateCallback,
                    fullScreen
                )
            },
            playbackRequest
        )
        // playingEnabled is only the value at creation time; later changes reach the view through
        // the playingEnabled effect in playerView, since AndroidView runs this factory once per
        // node.
        setAutoPlay(true)
        setPlayingEnabled(playingEnabled)
    }

/**
 * Sets the local state first, which resizes the player through playerModifier, and then notifies
 * the caller with the same value.
 */
private fun updatePlayerFullScreen(
    state: MutableState<Boolean>,
    callback: State<(Boolean) -> Unit>,
    value: Boolean
) {
    setPlayerFullScreen(state, value)
    getStateCallback(callback)(value)
}

/**
 * Releases whatever view the state holds, which is the instance stored by the factory.
 */
private fun onPlayerViewReleased(
    state: MutableState<PlayerVideoView?>,
    view: RecommendationV2PlayerVideoView
) {
    getPlayerState(state)?.release()
}

/**
 * Called from the AndroidView update block, so the view follows every recomposition that changes
 * the picture-in-picture flag.
 */
private fun applyPictureInPicture(isInPictureInPicture: Boolean, playerView: RecommendationV2PlayerVideoView) {
    playerView.setPictureInPictureMode(isInPictureInPicture)
}

/**
 * Chooses the tablet or mobile layout; the horizontal padding is applied before the background, so
 * it sits outside the rounded surface.
 */
@Composable
fun interestBloc(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val isTabletApp = context.isTablet()
    val spacing = AppTheme.spacing

    Box(
        modifier = modifier
            .padding(
                horizontal =
                    if (isTabletApp) spacing.compactSpacing48
                    else spacing.compactSpacing32
            )
            .background(color = AppTheme.colors.surface, shape = RoundedCornerShape(AppTheme.shapes.medium))
    ) {
        if (isTabletApp) interestBlocTablet(onClick) else interestBlocMobile(onClick)
    }
}

/**
 * Lays out the header, which holds the player or the locked content, plus the tab body and an
 * optional side panel. Example: a windowed tablet in landscape gets the side panel and no inline
 * details; a phone in portrait gets inline details and no panel; in landscape, full screen or
 * picture-in-picture, neither is shown.
 */
@Composable
fun videoContentSuccessPage(
    playerPageState: PlayerPageState,
    isTablet: Boolean,
    isFullScreen: Boolean,
    isInPictureInPicture: Boolean,
    headerContent: @Composable ColumnScope.() -> Unit,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onMetaAction: (MetaAction) -> Unit = {},
    onTabSelect: (EventCard) -> Unit = {},
    onUpdateCategoriesClick: () -> Unit = {},
    onPlayerHidden: () -> Unit = {},
    onPlayerVisible: () -> Unit = {}
) {
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Keys recreate the derived state whenever an input changes, so the flag always matches the
    // current parameters.
    val showSidePanel by remember(isTablet, isLandscape, isFullScreen, isInPictureInPicture) {
        derivedStateOf { isTablet && isLandscape && !isFullScreen && !isInPictureInPicture }
    }
    val showVideoDetails by remember(isLandscape, isFullScreen, isInPictureInPicture) {
        derivedStateOf { !isLandscape && !isFullScreen && !isInPictureInPicture }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With the side panel, weights 5 and 2.5 give the main column two thirds of the width and
        // the panel one third; without it, the column fills the row.
        Column(
            modifier = Modifier.then(if (showSidePanel) Modifier.weight(5f) else Modifier.fillMaxSize()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                headerContent()
                if (!isFullScreen && !isInPictureInPicture) {
                    playerPageContentBody(
                        playerPageState = playerPageState,
                        showVideoDetails = showVideoDetails,
                        onTabClick = onTabClick,
                        onMetaAction = onMetaAction,
                        onTabSelect = onTabSelect,
                        onUpdateCategoriesClick = onUpdateCategoriesClick,
                        onPlayerHidden = onPlayerHidden,
                        onPlayerVisible = onPlayerVisible
                    )
                }
            }
        )
        if (showSidePanel) {
            // The panel scrolls on its own, independently of the main column.
            Column(
                modifier = Modifier
                    .weight(2.5f)
                    .padding(
                        start = AppTheme.spacing.compactSpacing24,
                        end = AppTheme.spacing.compactSpacing16
                    )
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    MetaDataHeaderCard(
                        metaData = playerPageState.metaData,
                        modifier = Modifier
                            .padding(bottom = AppTheme.spacing.compactSpacing56),
                        isCompact = false,
                        onActionClick = onMetaAction
                    )
                }
            )
        }
    }
}

/**
 * Stacks title, description and a full-width button vertically, separated by 8 and 56 spacing
 * steps.
 */
@Composable
fun interestBlocMobile(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(AppTheme.spacing.compactSpacing40),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.interestTitle),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.title
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.compactSpacing8))
        Text(
            text = stringResource(StringIds.interestDescription),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.compactSpacing56))
        PrimaryButton(
            content = ButtonContent.Label.Text(stringResource(ResourceIds.interestButton)),
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            style = ButtonStyle.Primary
        )
    }
}

/**
 * The text column takes weight 1, so it fills the width the button leaves free, and the button
 * keeps its natural size at the end.
 */
@Composable
fun interestBlocTablet(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(AppTheme.spacing.compactSpacing40),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.compactSpacing8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.compactSpacing8),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringIds.interestTitle),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.title
            )
            Text(
                text = stringResource(StringIds.interestDescription),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.body
            )
        }
        PrimaryButton(
            content = ButtonContent.Label.Text(stringResource(ResourceIds.interestButton)),
            onClick = onClick,
            style = ButtonStyle.Primary
        )
    }
}

/**
 * Shows the player tabs with a header that stacks the interest block and the inline video details.
 * The visibility callbacks are handed to PlayerTabs; in playerScreen they toggle whether playback
 * is allowed.
 */
@Composable
private fun playerPageContentBody(
    playerPageState: PlayerPageState,
    showVideoDetails: Boolean,
    modifier: Modifier = Modifier,
    onTabClick: (Int) -> Unit = {},
    onMetaAction: (MetaAction) -> Unit = {},
    onTabSelect: (EventCard) -> Unit = {},
    onUpdateCategoriesClick: () -> Unit = {},
    onPlayerHidden: () -> Unit = {},
    onPlayerVisible: () -> Unit = {}
) {
    val scrollState = rememberTabsScrollState()
    PlayerTabs(
        playerPageState.pagerState,
        {},
        modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        false,
        playerPageState.tabs,
        header = {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.compactSpacing24),
                horizontalAlignment = Alignment.Start
            ) {
                // The interest block's click is forwarded as onUpdateCategoriesClick.
                if (playerPageState.showInterestBloc) {
                    interestBloc(onUpdateCategoriesClick)
                }
                // Inline details appear only when the caller has decided no side panel carries the
                // metadata.
                if (showVideoDetails) {
                    VideoDetails(playerPageState, onTabSelect, onActionClick = onMetaAction)
                }
            }
        },
        onTabClick = onTabClick,
        scrollState = scrollState,
        onPlayerHidden = onPlayerHidden,
        onPlayerVisible = onPlayerVisible
    )
}

/**
 * Hosts the whole page, holds the full-screen and picture-in-picture flags, and wires lifecycle,
 * orientation and login events to the view model.
 */
@Composable
fun playerScreen(modifier: Modifier = Modifier, viewModel: PlayerViewModel = koinViewModel()) {
    val isTablet = LocalContext.current.isTablet()
    var isFullScreen by remember { mutableStateOf(false) }
    var isInPictureInPicture by remember { mutableStateOf(false) }
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val context = LocalContext.current
    // The collected lifecycle state gates the orientation effect below, so it acts only while the
    // screen is resumed.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // The view model is notified when the login screen returns result code 12 or 13
    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (listOf(12, 13).contains(result.resultCode)) {
            viewModel.onLoginResult()
        }
    }
    // Top padding applies only to a windowed tablet; on phones and in full screen or
    // picture-in-picture the content starts at the top edge.
    val showTopPadding by remember(isTablet, isFullScreen, isInPictureInPicture) {
        derivedStateOf { isTablet && !isFullScreen && !isInPictureInPicture }
    }
    val isWindowedLandscapeTablet by remember(isTablet, isLandscape, isFullScreen, isInPictureInPicture) {
        derivedStateOf { isTablet && isLandscape && !isFullScreen && !isInPictureInPicture }
    }
    // Example: a windowed tablet gets 16 at the start; a phone, or any full-screen or
    // picture-in-picture mode, gets 0.
    val startPadding = remember(isTablet, isFullScreen, isInPictureInPicture) {
        if (isTablet && !isFullScreen && !isInPictureInPicture) AppTheme.spacing.compactSpacing16 else 0.dp
    }
    // Example: a windowed tablet in portrait gets 16 at the end, a windowed tablet in landscape
    // gets 0 because the side panel adds its own start padding, and phones and full screen or
    // picture-in-picture get 0.
    val endPadding = remember(isTablet, isWindowedLandscapeTablet, isFullScreen, isInPictureInPicture) {
        if (isTablet) {
            if (!isWindowedLandscapeTablet && !isFullScreen && !isInPictureInPicture) {
                AppTheme.spacing.compactSpacing16
            } else {
                0.dp
            }
        } else {
            0.dp
        }
    }
    val playerPageState = viewModel.playerPageState.collectAsStateWithLifecycle().value

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(top = if (showTopPadding) AppTheme.spacing.compactSpacing40 else 0.dp)
    ) {
        // Error and Failed share one error view whose retry calls fetchPlayerPage.
        when (playerPageState.contentState) {
            is PlayerContentState.Error, is PlayerContentState.Loaded.Failed -> {
                ErrorContent(viewModel::fetchPlayerPage, Modifier.align(Alignment.Center))
            }
            PlayerContentState.Loading.Page -> {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
            is PlayerContentState.Loaded.TrackedVideo, is PlayerContentState.Loaded.Video -> {
                // Only a tracked video carries the marker; a plain Video yields null.
                val piano = (playerPageState.contentState as? PlayerContentState.Loaded.TrackedVideo)?.markerPiano
                // Remembered inside this branch, so leaving it, for example to Loading, drops the
                // value and returning starts again at true.
                var isPlayingEnabled by remember { mutableStateOf(true) }
                // onFullScreenChanged hides the navigation bar while in full screen, and
                // onPictureInPictureChanged shows it only when neither mode is active.
                videoContentSuccessPage(
                    playerPageState = playerPageState,
                    isTablet = isTablet,
                    isFullScreen = isFullScreen,
                    isInPictureInPicture = isInPictureInPicture,
                    headerContent = {
                        val playerModifier = Modifier
                            .then(
                                if (!isFullScreen && !isInPictureInPicture) Modifier.wrapContentSize()
                                else Modifier.fillMaxSize()
                            )
                            .padding(start = startPadding, end = endPadding)
                            .background(AppTheme.colors.background)
                        playerView(
                            video = (playerPageState.contentState as PlayerContentState.Loaded).video,
                            piano = piano,
                            isTablet = isTablet,
                            adsConfigEnv = viewModel.adsConfigEnv,
                            onPlayerCreated = viewModel::onPlayerViewCreated,
                            screen = viewModel.screen,
                            trackingMarker = viewModel.trackingMarker,
                            isInPictureInPicture = isInPictureInPicture,
                            onBack = viewModel::onPlayerBackClick,
                            onVideoChanged = viewModel::onVideoChanged,
                            playingEnabled = isPlayingEnabled,
                            onFullScreenChanged = { fullScreen ->
                                isFullScreen = fullScreen
                                viewModel.setNavigationBarVisible(!isFullScreen)
                            },
                            onPictureInPictureChanged = { inPictureInPicture ->
                                isInPictureInPicture = inPictureInPicture
                                viewModel.setNavigationBarVisible(!isInPictureInPicture && !isFullScreen)
                            },
                            modifier = playerModifier
                        )
                    },
                    onTabClick = viewModel::onTabClick,
                    onMetaAction = viewModel::onActionClick,
                    onUpdateCategoriesClick = viewModel::onUpdateCategoriesClick,
                    onPlayerHidden = { isPlayingEnabled = false },
                    onPlayerVisible = { isPlayingEnabled = true }
                )
            }
            is PlayerContentState.Loaded.Locked -> {
                // The locked branch has no player, so it passes no visibility callbacks and the
                // defaults do nothing.
                videoContentSuccessPage(
                    playerPageState = playerPageState,
                    isTablet = isTablet,
                    isFullScreen = isFullScreen,
                    isInPictureInPicture = isInPictureInPicture,
                    headerContent = {
                        val contentModifier = Modifier
                            .fillMaxWidth()
                            .padding(start = startPadding, end = endPadding)
                        LockedContent(
                            (playerPageState.contentState as PlayerContentState.Loaded.Locked).video.title,
                            viewModel::onLoginClick,
                            viewModel::onSignUpClick,
                            viewModel::onDismissClick,
                            contentModifier
                        )
                    },
                    onTabClick = viewModel::onTabClick,
                    onMetaAction = viewModel::onActionClick,
                    onUpdateCategoriesClick = viewModel::onUpdateCategoriesClick
                )
            }
        }
    }

    // Screen start and stop are reported to the view model; the player's own lifecycle handling
    // lives in playerView.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> viewModel.onScreenStart()
            Lifecycle.Event.ON_STOP -> viewModel.onScreenStop()
            else -> Unit
        }
    }

    // Runs on first composition and on each rotation, but only while resumed, then restores
    // navigation-bar visibility from the current flags.
    LaunchedEffect(configuration.orientation) {
        if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            viewModel.setNavigationBarVisible(!isFullScreen && !isInPictureInPicture)
            viewModel.onOrientationChanged()
        }
    }

    // Collects for as long as the screen is composed; only ShowLogin is handled and other events
    // are ignored.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect { event ->
            if (event is PlayerViewModel.Event.ShowLogin) {
                launchLogin(context, loginLauncher, event.origin)
            }
        }
    }
}

private fun launchLogin(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    origin: LoginActivity.Origin.Player
) {
    // The result comes back through loginLauncher's callback in playerScreen.
    launcher.launch(LoginActivity.createIntent(context, origin))
}

/**
 * Hosts the native player inside Compose and owns its full-screen state, back handling, playback
 * gating and picture-in-picture listener. Upward changes go through onFullScreenChanged and
 * onPictureInPictureChanged.
 */
@Composable
private fun playerView(
    video: Video2,
    piano: MarkerPiano?,
    isTablet: Boolean,
    isInPictureInPicture: Boolean,
    adsConfigEnv: AdsConfig.ENV,
    screen: AppNavigationScreen.PlayerScreen,
    onPlayerCreated: (PlayerVideoView) -> Unit,
    trackingMarker: TrackingMarker,
    onFullScreenChanged: (Boolean) -> Unit,
    onVideoChanged: (Video2) -> Unit,
    onPictureInPictureChanged: (Boolean) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    playingEnabled: Boolean = true
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val playerViewState = remember { mutableStateOf<PlayerVideoView?>(null) }
    // Local full-screen flag, separate from playerScreen's isFullScreen and kept in step only
    // through the callback.
    val fullScreenState = remember { mutableStateOf(false) }
    val onFullScreenChangedState = rememberUpdatedState(onFullScreenChanged)

    // Reading the state during composition makes a full-screen change recompose with fillMaxSize;
    // windowed mode uses a 16:9 ratio.
    val playerModifier = modifier
        .wrapContentHeight()
        .then(
            if (!isPlayerFullScreen(fullScreenState) && !isInPictureInPicture)
                Modifier.aspectRatio(16f / 9f)
            else Modifier.fillMaxSize()
        )
    // The factory builds the view once; onRelease frees it when the node leaves composition, and
    // update pushes the picture-in-picture flag on each recomposition.
    AndroidView(
        factory = { context ->
            createPlayerView(
                adsConfigEnv,
                onPlayerCreated,
                lifecycleOwner,
                piano,
                screen,
                video,
                trackingMarker,
                onVideoChanged,
                playingEnabled,
                playerViewState,
                fullScreenState,
                onFullScreenChangedState,
                context
            )
        },
        modifier = playerModifier,
        onRelease = { onPlayerViewReleased(playerViewState, it) },
        update = { applyPictureInPicture(isInPictureInPicture, it) }
    )

    OnLifecycleEvent { owner, event -> onPlayerLifecycleChanged(playerViewState, owner, event) }

    // Keyed on the stored view: before creation the key is null and nothing is collected, and once
    // the factory stores the view the effect restarts and collects its back-icon clicks.
    LaunchedEffect(getPlayerState(playerViewState), onBack) {
        getPlayerState(playerViewState)?.iconBackClicked?.collect {
            // Unlike the system back press, the back icon does not leave full screen first; it
            // suspends the player and navigates back.
            getPlayerState(playerViewState)?.suspendPlayer()
            onBack()
        }
    }

    // If the view is not stored yet the call is skipped, and the factory's setPlayingEnabled
    // supplies the initial value.
    LaunchedEffect(playingEnabled) {
        if (playingEnabled) {
            getPlayerState(playerViewState)?.resumePlayback()
        } else {
            getPlayerState(playerViewState)?.pausePlayback(PauseCause.PlayerIsNotVisible)
        }
    }

    // On phones the landscape orientation switches the player to full screen
    val orientation = LocalConfiguration.current.orientation
    // Also runs on first composition, so a phone opened in landscape starts in full screen.
    LaunchedEffect(orientation, isTablet) {
        // On tablets rotation never changes full screen, so only the view's own toggles set it.
        if (isTablet) return@LaunchedEffect
        setPlayerFullScreen(fullScreenState, orientation == Configuration.ORIENTATION_LANDSCAPE)
        // Passes the value just stored, so playerScreen's flag and navigation bar follow the
        // rotation.
        getStateCallback(onFullScreenChangedState)(isPlayerFullScreen(fullScreenState))
    }

    BackHandler {
        // Full screen is left before any navigation happens, as handled by handleBackPress.
        handleBackPress(onBack, fullScreenState, playerViewState, onFullScreenChangedState)
    }

    // If the context does not resolve to a ComponentActivity, the cast yields null and no
    // picture-in-picture listener is registered.
    val activity = LocalContext.current.findActivity() as? ComponentActivity
    DisposableEffect(activity, onPictureInPictureChanged) {
        registerPipListener(activity, onPictureInPictureChanged, this)
    }
}
