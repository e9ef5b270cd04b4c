/*
 * Renders the live player page by collecting the view model's page state and showing an error
 * view, a loader, a login prompt or the embedded player for each display state. Two local flags,
 * fullscreen and picture-in-picture, change only through callbacks from the player. They drive the
 * tablet header, the paddings and the inline flag reported back to the view model. The player is a
 * classic view hosted in an AndroidView whose factory configures and starts playback once. Effects
 * then forward lifecycle events, back presses, orientation-dependent system bars and PiP changes
 * to it, and a disposable restores the portrait lock and detaches the PiP listener.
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.manager.SwitchFullscreenManager
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import org.koin.androidx.compose.koinViewModel

/**
 * Main content for the Live screen.
 * Renders different UI states based on [PageUiState].
 * Handles loading, error, login and player states.
 */
@Composable
fun LivePlayerScreen(
    modifier: Modifier = Modifier,
    viewModel: LivePlayerPageViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val isTablet = isTablet(context)

    // Holds the picture-in-picture state reported through onPipToggle; it starts false, changes
    // only in that callback and feeds every isInPipMode parameter below.
    var controlsHidden by remember { mutableStateOf(false) }

    // Changes only through onFullscreenToggle; the player's factory sets it to true on first
    // creation when the player is not already fullscreen.
    var isInFullscreen by remember { mutableStateOf(false) }

    val configuration = LocalConfiguration.current
    // Any orientation other than landscape, including an undefined one, counts as not horizontal.
    val isHorizontal = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The remember keys list every input of the derived value, so it is rebuilt when one changes;
    // e.g. a tablet that is neither fullscreen nor in PiP gives true, which adds the outer padding
    // around the whole page.
    val isHeaderExpanded by remember(
        isTablet,
        isInFullscreen,
        controlsHidden,
    ) {
        derivedStateOf {
            isTablet &&
                    !isInFullscreen &&
                    !controlsHidden
        }
    }
    // Same as isHeaderExpanded but also requires landscape, so a portrait tablet keeps the outer
    // padding without showing the header.
    val showHeader by remember(
        isTablet,
        isHorizontal,
        isInFullscreen,
        controlsHidden,
    ) {
        derivedStateOf {
            isTablet &&
                    isHorizontal &&
                    !isInFullscreen &&
                    !controlsHidden
        }
    }

    // Passed to the player as its start padding: spacing on a tablet outside fullscreen and PiP,
    // otherwise zero.
    val topPadding = remember(isTablet, isInFullscreen, controlsHidden) {
        tabletTopPadding(
            isTablet = isTablet,
            isFullScreen = isInFullscreen,
            isInPipMode = controlsHidden
        )
    }
    // Passed to the player as its end padding; because it depends on showHeader, a landscape
    // tablet gets zero end padding while a portrait tablet gets spacing.
    val horizontalPadding = remember(isTablet, showHeader, isInFullscreen, controlsHidden) {
        tabletHorizontalPadding(
            isTablet = isTablet,
            horizontalDisplay = showHeader,
            isFullScreen = isInFullscreen,
            isInPipMode = controlsHidden
        )
    }

    // Collected with the lifecycle, so updates pause while the screen is below the started state.
    val uiState by viewModel.pageUiState.collectAsStateWithLifecycle()

    // Registered during composition, as the activity result API requires before any launch.
    val loginLauncher = createLoginLauncher(
        viewModel = viewModel
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .then(
                if (isHeaderExpanded) {
                    // Page-level padding applies only while the tablet header is expanded;
                    // otherwise the content fills the whole box.
                    Modifier.padding(
                        start = AppTheme.dimens.spacing,
                        end = AppTheme.dimens.spacing,
                        top = AppTheme.dimens.topSpacing
                    )
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Binding displayState lets the NeedLogin and Success branches read the smart-cast video.
        when (val displayState = uiState.displayState) {
            is DisplayState.Error, is DisplayState.VideoState.Error -> {
                // Page-level and video-level errors share one retry that reloads the whole page.
                ErrorView(
                    onRetry = viewModel::refreshPlayerPage,
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            DisplayState.Loading -> {
                Loader(modifier = Modifier.align(Alignment.Center))
            }

            is DisplayState.VideoState.NeedLogin -> {
                // The login prompt takes the player's slot in the success layout, with fullscreen
                // passed as false since no player is shown. Inside the content scope it takes a
                // weight of 5 when the header is shown and full width otherwise.
                VideoContentSuccessPage(
                    uiState,
                    isTablet,
                    false,
                    controlsHidden,
                    content = {
                        PlayerNeedLogin(
                            title = displayState.video.title,
                            onSignInClick = {
                                launchLogin(context, loginLauncher, LoginActivity.Companion.LoginMode.SIGN_IN)
                            },
                            onSignUpClick = {
                                launchLogin(context, loginLauncher, LoginActivity.Companion.LoginMode.SIGN_UP)
                            },
                            onCreateAccountClick = viewModel::goToCreateAccountInformation,
                            modifier = Modifier.then(
                                if (showHeader) Modifier.weight(5f) else Modifier.fillMaxWidth()
                            )
                        )
                    },
                    onTabClick = viewModel::onTabClick,
                    onActionClick = viewModel::onActionClick,
                    onHeaderCardClick = viewModel::handleCardNavigation
                )
            }

            is DisplayState.VideoState.Success -> {
                // Both toggles update the local flag first and then report the inline state, which
                // is true only when neither fullscreen nor PiP is active; e.g. leaving PiP while
                // still fullscreen reports false.
                PlayerContent(
                    event = uiState,
                    isFullScreen = isInFullscreen,
                    isInPipMode = controlsHidden,
                    isTablet = isTablet,
                    startPadding = topPadding,
                    endPadding = horizontalPadding,
                    video = displayState.video,
                    viewModel = viewModel,
                    onFullscreenToggle = { isFullScreen ->
                        isInFullscreen = isFullScreen
                        viewModel.setPlayerInline(!isInFullscreen)
                    },
                    onPipToggle = { isInPip ->
                        controlsHidden = isInPip
                        viewModel.setPlayerInline(!controlsHidden && !isInFullscreen)
                    }
                )
            }

            else -> {}
        }
    }

    // Runs on every ON_START, including returns from the login activity or from the background.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.onStart()
    }

    // Runs on first composition and again on each orientation change, so the view model can
    // recompute the display state for the new layout.
    LaunchedEffect(configuration.orientation) {
        viewModel.updateDisplayState()
    }
}

/** End padding of the player on tablets, based on the screen state. */
private fun tabletHorizontalPadding(
    isTablet: Boolean,
    horizontalDisplay: Boolean,
    isFullScreen: Boolean,
    isInPipMode: Boolean
): Dp = when {
    // Phones never get end padding.
    !isTablet -> 0.dp
    // Only a tablet without the header and outside fullscreen and PiP gets spacing; e.g. a
    // landscape tablet that is not fullscreen has horizontalDisplay true and falls through to
    // 0.dp.
    !horizontalDisplay && !isFullScreen && !isInPipMode -> AppTheme.dimens.spacing
    else -> 0.dp
}

/** Start padding of the player on tablets, based on the screen state. */
private fun tabletTopPadding(
    isTablet: Boolean,
    isFullScreen: Boolean,
    isInPipMode: Boolean
): Dp = when {
    // All three conditions must hold for spacing; either fullscreen or PiP removes it.
    isTablet && !isFullScreen && !isInPipMode -> AppTheme.dimens.spacing
    else -> 0.dp
}

/**
 * Registers the login activity result launcher.
 * Refreshes the player page when the login activity returns result code 12 or 13.
 */
@Composable
private fun createLoginLauncher(
    viewModel: LivePlayerPageViewModel
): ManagedActivityResultLauncher<Intent, ActivityResult> =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode in listOf(12, 13)) {
            // Only results coded 12 or 13 trigger a reload; a cancelled or any other result leaves
            // the page unchanged.
            viewModel.refreshPlayerPage()
        }
    }

/** Starts the login activity in the given mode. */
private fun launchLogin(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    mode: LoginActivity.Companion.LoginMode
) {
    // The intent comes from LoginActivity for the requested mode, and the result returns through
    // the callback registered in createLoginLauncher.
    launcher.launch(LoginActivity.createIntent(context, mode))
}

/** Renders the player inside the success page together with its tabs. */
@androidx.compose.runtime.Composable
private fun PlayerContent(
    event: PageUiState,
    isFullScreen: Boolean,
    isInPipMode: Boolean,
    isTablet: Boolean,
    startPadding: Dp,
    endPadding: Dp,
    video: Video,
    viewModel: LivePlayerPageViewModel,
    onFullscreenToggle: (Boolean) -> Unit,
    onPipToggle: (Boolean) -> Unit
) {
    // Same layout as the login branch, but with the player view in the content slot and the real
    // fullscreen flag.
    VideoContentSuccessPage(
        event,
        isTablet,
        isFullScreen,
        isInPipMode,
        content = {
            PlayerView(
                video = video,
                isInPipMode = isInPipMode,
                markerPiano = video.markerPiano,
                adsConfigEnv = viewModel.adsConfigEnv,
                livePlayerScreen = viewModel.livePlayerScreen,
                onVideoSelected = viewModel::setupPlayerView,
                onFullscreenToggle = onFullscreenToggle,
                onPipToggle = onPipToggle,
                onVideoChange = viewModel::onVideoChanged,
                onBack = viewModel::goBack,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = startPadding, end = endPadding)
                    .background(AppTheme.colors.background)
            )
        },
        onTabClick = viewModel::onTabClick,
        onActionClick = viewModel::onActionClick,
        onHeaderCardClick = viewModel::handleCardNavigation
    )
}

/**
 * Creates the AndroidView hosting [PlayerVideoView] and wires it to the
 * activity lifecycle, system back handler, system bars and PiP mode.
 */
@androidx.compose.runtime.Composable
private fun PlayerView(
    video: Video,
    isInPipMode: Boolean,
    markerPiano: MarkerPiano,
    adsConfigEnv: AdsConfig.ENV,
    livePlayerScreen: AppNavigationScreen.LivePlayerScreen,
    onVideoSelected: (PlayerVideoView) -> Unit,
    onFullscreenToggle: (Boolean) -> Unit,
    onPipToggle: (Boolean) -> Unit,
    onVideoChange: (Video) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // ─── Compose state ────────────────────────────────────────────────────
    val lifecycleOwner = LocalLifecycleOwner.current
    // Read so the system bars effect below can key on the orientation.
    val configuration = LocalConfiguration.current

    // These hold the created view and its player across recompositions so effects and onRelease
    // can reach them; both stay null until the factory runs.
    val playerRef = remember { mutableStateOf<PlayerVideoView?>(null) }
    val mFtvPlayer = remember { mutableStateOf<FtvPlayer?>(null) }

    // Created in the factory after the player's own fullscreenManager is cleared; the orientation
    // effect reads its systemBarsManager.
    val mSwitchFullscreenManager = remember {
        mutableStateOf<SwitchFullscreenManager?>(null)
    }
    // The cast gives null when the found activity is not a ComponentActivity, and each use of
    // activity below tolerates null.
    val activity = LocalContext.current.findActivity() as? ComponentActivity

    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { context ->
            // Let the activity rotate freely while the player is shown
            activity?.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            PlayerVideoView(context).apply {
                // Stored before the view is configured so the lifecycle and back-icon effects can
                // reach it.
                playerRef.value = this
                mFtvPlayer.value = player
                setAdsConfigEnv(adsConfigEnv)
                // Hands the view to the view model before the video is set up.
                onVideoSelected(this)

                setLifecycleOwnerAndObserve(lifecycleOwner, false)

                // Tracking gets the literal "live" context, the screen label or an empty string
                // when the label is null, and the video id as text.
                setupVideo(
                    video,
                    onVideoChanged = { onVideoChange(it) },
                    trackingInfo = PlayerTracking(
                        markerPiano,
                        "live",
                        livePlayerScreen.label ?: "",
                        video.id.toString()
                    )
                )
                // Playback is enabled only after setup, and then the view's own onVideoChanged is
                // called with the initial video.
                playingEnabled = true
                onVideoChanged(video)

                // On first creation the player is forced fullscreen, and the screen flag is set
                // through onFullscreenToggle, which also reports the player as not inline.
                if (!isPlayerFullScreen) {
                    setPlayerFullScreen(FullScreenCause.FULLSCREEN_ONLY)
                    onFullscreenToggle(true)
                }

                // Replaces the player's own fullscreen manager with a SwitchFullscreenManager
                // built on the player view; mFtvPlayer was set from player above, so this reaches
                // the same instance.
                mFtvPlayer.value?.fullscreenManager = null
                mSwitchFullscreenManager.value = SwitchFullscreenManager(
                    null,
                    ftvPlayerView,
                    ftvPlayerView
                )
            }
        },
        update = { playerVideoView ->
            playerVideoView.setInPipMode(isInPipMode)
        },
        onRelease = {
            mFtvPlayer.value?.onStop()
            mFtvPlayer.value?.release()
            mFtvPlayer.value = null
        }
    )

    // ─── Lifecycle: forward resume/pause/stop to the player view ─────────
    OnLifecycleEvent { _, event ->
        when (event) {
            // Events that arrive while playerRef is null are dropped.
            Lifecycle.Event.ON_RESUME -> playerRef.value?.onResume()
            Lifecycle.Event.ON_PAUSE -> playerRef.value?.onPause()
            Lifecycle.Event.ON_STOP -> playerRef.value?.onStop()
            else -> Unit
        }
    }

    // ─── Forward clicks on the player's back icon to [onBack] ────────────
    LaunchedEffect(onBack) {
        // Keyed on onBack, so collection restarts only when the callback changes; if playerRef is
        // null when the effect starts, the safe call makes it a no-op until then.
        playerRef.value?.iconBackClicked?.collect { wasClicked ->
            if (wasClicked) onBack()
        }
    }

    // ─── System bars: shown in portrait, hidden otherwise ────────────────
    LaunchedEffect(configuration.orientation) {
        // Returns early while the manager does not exist yet; the bars are then left untouched
        // until the next orientation change.
        val sysBars = mSwitchFullscreenManager.value?.systemBarsManager ?: return@LaunchedEffect
        // Portrait shows the bars, while landscape or an undefined orientation hides them.
        when (configuration.orientation) {
            android.content.res.Configuration.ORIENTATION_PORTRAIT -> {
                sysBars.showSystemUi()
            }

            else -> {
                sysBars.hideSystemUi()
            }
        }
    }

    // System back goes to the same onBack as the player's back icon.
    BackHandler {
        onBack()
    }

    // ─── PiP mode detection ──────────────────────────────────────────────

    DisposableEffect(activity, onPipToggle) {
        // The listener wraps the current onPipToggle; when the activity or callback changes,
        // PipModeDisposable removes the old listener before a new one is added.
        val pipListener = PipModeListener(onPipToggle = onPipToggle)
        activity?.addOnPictureInPictureModeChangedListener(pipListener)
        // Returning PipModeDisposable means disposal sets user-portrait orientation and removes
        // this exact listener.
        PipModeDisposable(activity, pipListener)
    }
}
