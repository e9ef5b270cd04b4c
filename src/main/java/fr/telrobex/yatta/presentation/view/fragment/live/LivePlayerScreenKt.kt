/*
 * Renders the live player page in Compose. It collects the page UI state from
 * LivePlayerPageViewModel and shows a retry screen, a loader, a login prompt or the player itself.
 * Two local flags drive the layout: isOverlayEnabled is set when the player goes full screen, and
 * isTopBarShownEnabled is set from picture-in-picture changes. Both feed the derived tablet layout
 * flags and paddings, and each toggle also sends a top bar visibility value to the model. The
 * player is an Android view hosted through AndroidView, built once and wired to lifecycle events,
 * back presses, orientation changes and picture-in-picture callbacks, then stopped and released
 * when it leaves composition.
 */
package fr.telrobex.yatta.presentation.view.fragment.live

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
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
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.manager.SwitchFullscreenManager
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PlayerPianoParams
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.common.extensions.getActivity
import fr.telrobex.yatta.presentation.view.compose.common.ErrorScreen
import fr.telrobex.yatta.presentation.view.compose.common.Loader
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerNeedLoginScreen
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageState
import fr.telrobex.yatta.presentation.view.fragment.player.VideoContentSuccessPage
import fr.telrobex.yatta.presentation.view.views.player.FullscreenPlayerVideoView
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView
import org.koin.androidx.compose.koinViewModel

@Composable
fun LivePlayerScreen(
    modifier: Modifier = Modifier,
    model: LivePlayerPageViewModel = koinViewModel(),
) {
    val isTablet = LocalContext.current.isTablet
    val isOverlayEnabled = remember { mutableStateOf(false) }
    val isTopBarShownEnabled = remember { mutableStateOf(false) }
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == ORIENTATION_LANDSCAPE

    val context = LocalContext.current

    // True only on a tablet when neither flag is set, and it decides whether the outer Box gets
    // padding. The keys passed to remember rebuild the derived state whenever one of its inputs
    // changes.
    val isTabletLayoutVisible = remember(isTablet, isOverlayEnabled.value, isTopBarShownEnabled.value) {
        derivedStateOf {
            isTablet && !isOverlayEnabled.value && !isTopBarShownEnabled.value
        }
    }

    // Adds the landscape check to the tablet layout flag. For example, a landscape tablet with no
    // overlay and no picture-in-picture gives true, which zeroes the player end padding and gives
    // the login screen weight 5f.
    val isLandscapeTabletVisible = remember(isTablet, isLandscape, isOverlayEnabled.value, isTopBarShownEnabled.value) {
        derivedStateOf {
            isTablet && isLandscape && !isOverlayEnabled.value && !isTopBarShownEnabled.value
        }
    }

    // Start padding for the player, passed as paddingStart. It is aroundComp3xl on a tablet with
    // neither flag set and 0.dp in every other case.
    val playerHorizontalPadding = remember(isTablet, isOverlayEnabled.value, isTopBarShownEnabled.value) {
        getTabletTopPadding(
            isTablet = isTablet,
            isFullScreen = isOverlayEnabled.value,
            isInPipMode = isTopBarShownEnabled.value,
        )
    }

    // End padding for the player, passed as paddingEnd. Unlike the start padding, it also drops to
    // 0.dp whenever the landscape tablet layout is visible.
    val playerTopPadding = remember(
        isTablet,
        isLandscapeTabletVisible.value,
        isOverlayEnabled.value,
        isTopBarShownEnabled.value,
    ) {
        getPlayerPaddingWithPip(
            isTablet = isTablet,
            horizontalDisplay = isLandscapeTabletVisible.value,
            isFullScreen = isOverlayEnabled.value,
            isInPipMode = isTopBarShownEnabled.value,
        )
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // page keeps showing the last value it received until it is started again.
    val state = model.getPageUiState().collectAsStateWithLifecycle().value
    // The launcher has to be registered during composition, so it is created here and captured by
    // the login and sign-up callbacks below.
    val loginActivityResultLauncher = createLoginLauncher(
        model = model,
    )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .then(
                if (isTabletLayoutVisible.value) {
                    Modifier.padding(
                        top = FtvTheme.spacings.aroundCompXl,
                        start = FtvTheme.spacings.aroundComp3xl,
                        end = FtvTheme.spacings.aroundComp3xl,
                    )
                } else {
                    Modifier
                },
            ),
    ) {
        // Error and UnavailableVideo share the retry screen. Any display state not listed falls
        // through to else and draws nothing inside the Box.
        when (val displayState = state.displayState) {
            is PlayerPageDisplayState.Error,
            is PlayerPageDisplayState.SuccessVideo.UnavailableVideo,
            -> ErrorScreen(
                onRetry = model::refreshPlayerPage,
                modifier = Modifier.align(Alignment.Center),
            )

            PlayerPageDisplayState.Loading ->
                Loader(modifier = Modifier.align(Alignment.Center))

            is PlayerPageDisplayState.SuccessVideo.NeedLogin -> {
                // Positionally, the third argument is the slot that PlayerContent fills with
                // isOverlayEnabled, and here it is fixed to false.
                VideoContentSuccessPage(
                    state,
                    isTablet,
                    false,
                    isTopBarShownEnabled.value,
                    content = {
                        val modifier = Modifier.then(
                            if (isLandscapeTabletVisible.value) {
                                // Modifier.weight compiles here only because the content lambda
                                // runs in a Row or Column scope, and it lets the login screen
                                // share width in the landscape tablet layout.
                                Modifier.weight(5f)
                            } else {
                                Modifier.fillMaxWidth()
                            },
                        )
                        PlayerNeedLoginScreen(
                            url = displayState.video.imageXXLarge16x9,
                            goToLogin = {
                                launchLogin(context, loginActivityResultLauncher, LoginActivity.Companion.LoginDestination.SIGN_IN)
                            },
                            goToSignUp = {
                                launchLogin(context, loginActivityResultLauncher, LoginActivity.Companion.LoginDestination.SIGN_UP)
                            },
                            goToCreateAccountInformation = model::goToCreateAccountInformation,
                            modifier = modifier,
                        )
                    },
                    onClickTab = model::onTabClick,
                    onClickAction = model::onActionClick,
                    onClickCard = model::handleCardNavigation,
                )
            }

            is PlayerPageDisplayState.SuccessVideo.Success -> {
                val playerPageState = state
                val video = displayState.video

                // Each toggle stores its own flag first and then recomputes the top bar value from
                // both flags. The top bar is requested only when neither overlay nor
                // picture-in-picture is active, so entering full screen with picture-in-picture
                // off sends false.
                PlayerContent(
                    state = playerPageState,
                    isOverlayEnabled = isOverlayEnabled.value,
                    isTopBarShownEnabled = isTopBarShownEnabled.value,
                    isTablet = isTablet,
                    paddingStart = playerHorizontalPadding,
                    paddingEnd = playerTopPadding,
                    video = video,
                    model = model,
                    onOverlayToggled = { overlayEnabled ->
                        isOverlayEnabled.value = overlayEnabled
                        model.updateTopBar(!isOverlayEnabled.value && !isTopBarShownEnabled.value)
                    },
                    onTopBarToggled = { isTopBarShownEnabledValue ->
                        isTopBarShownEnabled.value = isTopBarShownEnabledValue
                        model.updateTopBar(!isTopBarShownEnabled.value && !isOverlayEnabled.value)
                    },
                )
            }

            else -> Unit
        }
    }
    // ON_START fires every time the screen comes back to the started state, so onStart runs on
    // each re-entry and not only on first composition.
    LifecycleEventEffect(event = Lifecycle.Event.ON_START) {
        model.onStart()
    }

    // Runs once on first composition and again on each orientation change.
    LaunchedEffect(configuration.orientation) {
        model.updateDisplayState()
    }
}

/**
 * Any other result code, a cancelled login included, leaves the page unchanged.
 */
@Composable
private fun createLoginLauncher(
    model: LivePlayerPageViewModel,
): ManagedActivityResultLauncher<Intent, ActivityResult> =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Login result codes after which the page is reloaded
        val resultCodes = listOf(12, 13)

        if (resultCodes.contains(result.resultCode)) {
            model.refreshPlayerPage()
        }
    }

/**
 * Puts the player into VideoContentSuccessPage's content slot, padded by the start and end values
 * computed by LivePlayerScreen, and routes tab, action and card clicks to the model. The ads
 * environment and the screen arguments are read from the model each time this recomposes.
 */
@Composable
private fun PlayerContent(
    state: PlayerPageState,
    isOverlayEnabled: Boolean,
    isTopBarShownEnabled: Boolean,
    isTablet: Boolean,
    paddingStart: Dp,
    paddingEnd: Dp,
    video: Video,
    model: LivePlayerPageViewModel,
    onOverlayToggled: (Boolean) -> Unit,
    onTopBarToggled: (Boolean) -> Unit,
) {
    VideoContentSuccessPage(
        state,
        isTablet,
        isOverlayEnabled,
        isTopBarShownEnabled,
        content = {
            val playerModifier = Modifier
                .fillMaxSize()
                .padding(
                    start = paddingStart,
                    end = paddingEnd,
                )
                .background(FtvTheme.colors.bgNeutralWeakerStatic)
            PlayerView(
                video = video,
                isInPipMode = isTopBarShownEnabled,
                marketingMarker = video.markerPiano,
                adsConfigEnv = model.getAdsConfig(),
                screen = model.getArguments(),
                onPlayerSetup = model::setupPlayerView,
                onOverlayToggled = onOverlayToggled,
                onTopBarToggled = onTopBarToggled,
                onVideoChanged = model::onVideoChanged,
                onBack = model::goBack,
                modifier = playerModifier,
            )
        },
        onClickTab = model::onTabClick,
        onClickAction = model::onActionClick,
        onClickCard = model::handleCardNavigation,
    )
}

/**
 * Hosts a FullscreenPlayerVideoView and ties it to the page. The factory unlocks orientation,
 * keeps the view and its player in remembered state, lets the model set up the view, starts
 * playback with tracking parameters and, unless a cast session is connected, switches to full
 * screen. Lifecycle events are forwarded to the view, both the back icon and system back call
 * onBack, orientation toggles the system bars, and picture-in-picture changes are reported upward.
 * On disposal, orientation returns to user portrait and the listener is removed.
 */
@Composable
private fun PlayerView(
    video: Video,
    isInPipMode: Boolean,
    marketingMarker: MarkerPiano?,
    adsConfigEnv: AdsConfig.ENV,
    screen: AppNavigationScreen.LivePlayerScreen,
    onPlayerSetup: (PlayerVideoView) -> Unit,
    onOverlayToggled: (Boolean) -> Unit,
    onTopBarToggled: (Boolean) -> Unit,
    onVideoChanged: (Video) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current

    var playerView: PlayerVideoView? by remember { mutableStateOf(null) }
    var player: FtvPlayer? by remember { mutableStateOf(null) }
    // If the context does not resolve to a ComponentActivity, activity is null and the orientation
    // and picture-in-picture handling below are skipped.
    val activity = LocalContext.current.getActivity() as? ComponentActivity
    var fullscreenManager: SwitchFullscreenManager? by remember { mutableStateOf(null) }

    AndroidView(
        factory = { context ->
            activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
            FullscreenPlayerVideoView(context).apply {
                // The view and player are stored in remembered state so the lifecycle handler, the
                // back icon collector and onRelease can reach them after the factory returns.
                playerView = this
                player = playerView?.getPlayer()
                this.adsConfigEnv = adsConfigEnv
                onPlayerSetup(this)
                playerView?.setLifecycleOwner(lifeCycleOwner, false)

                // The tracking params are the marketing marker, the fixed string "live", the
                // screen position or an empty string when it is null, and the video id passed
                // through toInt and back to a string.
                startPlayer(
                    video = video,
                    videoChangedListener = { newVideo -> onVideoChanged(newVideo) },
                    pianoParams = PlayerPianoParams(
                        marketingMarker,
                        "live",
                        screen.position.orEmpty(),
                        video.id.toInt().toString(),
                    ),
                )

                setPlayingEnabled(true)
                updateVideoInfo(video)
                // While a cast session is connected, the player stays inline and the overlay flag
                // is not raised.
                if (!isCastConnected()) {
                    setPlayerFullScreen(FullScreenCause.FULLSCREEN_ONLY)
                    onOverlayToggled(true)
                }
                // The player's own fullscreen manager is cleared, and a SwitchFullscreenManager
                // built over ftvPlayerView is kept instead. Within this composable it is used only
                // to show or hide the system bars.
                player?.fullscreenManager = null
                fullscreenManager = SwitchFullscreenManager(null, ftvPlayerView, ftvPlayerView)
            }
        },
        modifier = modifier.fillMaxSize(),
        onRelease = {
            player?.onStop()
            player?.release()
            player = null
        },
        update = { view ->
            onPictureInPictureChanged(isInPipMode = isInPipMode, playerView = view)
        },
    )

    // Forwards every lifecycle event of the host to the player view, which may still be null at
    // that moment.
    OnLifecycleEvent { _, event ->
        onPlayerLifecycleEvent(playerView, event)
    }

    // Keyed on onBack, so the collector restarts when a different callback arrives. playerView is
    // read when the effect starts, and if it is null then nothing is collected until the effect
    // restarts.
    LaunchedEffect(onBack) {
        playerView?.iconBackClicked?.collect { isClicked ->
            if (isClicked) {
                onBack()
            }
        }
    }

    // Portrait shows the system bars and any other orientation hides them. Nothing happens while
    // fullscreenManager is still null, that is, before the factory has run.
    LaunchedEffect(configuration.orientation) {
        fullscreenManager?.systemBarsManager?.run {
            if (configuration.orientation == ORIENTATION_PORTRAIT) {
                showSystemUi()
            } else {
                hideSystemUi()
            }
        }
    }

    // System back leads to the same onBack as the player's own back icon.
    BackHandler {
        onBack()
    }

    // The observer passes each picture-in-picture change to onTopBarToggled, so the
    // isTopBarShownEnabled flag upstream follows picture-in-picture mode. Disposal locks the
    // activity to user portrait, reversing the unspecified orientation set in the factory.
    DisposableEffect(activity, onTopBarToggled) {
        val observer = Consumer<PictureInPictureModeChangedInfo> { info ->
            onTopBarToggled(info.isInPictureInPictureMode)
        }

        activity?.addOnPictureInPictureModeChangedListener(observer)

        onDispose {
            activity?.requestedOrientation = SCREEN_ORIENTATION_USER_PORTRAIT
            activity?.removeOnPictureInPictureModeChangedListener(observer)
        }
    }
}

/**
 * Only resume, pause and stop are forwarded; every other event, or a null view, does nothing.
 */
private fun onPlayerLifecycleEvent(
    playerView: PlayerVideoView?,
    event: Lifecycle.Event,
) {
    when (event) {
        Lifecycle.Event.ON_RESUME -> playerView?.resumePlayback()
        Lifecycle.Event.ON_PAUSE -> playerView?.onActivityPause()
        Lifecycle.Event.ON_STOP -> playerView?.stopPlayback()
        else -> Unit
    }
}

private fun onPictureInPictureChanged(
    isInPipMode: Boolean,
    playerView: FullscreenPlayerVideoView,
) {
    // Called from the AndroidView update block, so it runs once after the view is created and
    // again whenever a recomposition brings a different isInPipMode.
    playerView.onPictureInPictureChanged(isInPipMode)
}

private fun launchLogin(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    destination: LoginActivity.Companion.LoginDestination,
) {
    // The result comes back through the callback registered in createLoginLauncher, which decides
    // whether the page reloads.
    val intent = LoginActivity.newIntent(context, destination)
    launcher.launch(intent)
}

/**
 * Phones always get 0.dp. A tablet gets aroundComp3xl only when none of the landscape layout, full
 * screen or picture-in-picture holds, so a portrait tablet with no overlay gets aroundComp3xl and
 * a landscape one gets 0.dp.
 */
private fun getPlayerPaddingWithPip(
    isTablet: Boolean,
    horizontalDisplay: Boolean,
    isFullScreen: Boolean,
    isInPipMode: Boolean,
): Dp = if (isTablet) {
    if (horizontalDisplay || isFullScreen || isInPipMode) {
        0.dp
    } else {
        FtvTheme.spacings.aroundComp3xl
    }
} else {
    0.dp
}

/**
 * Applies the same rule without the orientation check, so a landscape tablet with no overlay still
 * gets aroundComp3xl here.
 */
private fun getTabletTopPadding(
    isTablet: Boolean,
    isFullScreen: Boolean,
    isInPipMode: Boolean,
): Dp = if (isTablet) {
    if (isFullScreen || isInPipMode) {
        0.dp
    } else {
        FtvTheme.spacings.aroundComp3xl
    }
} else {
    0.dp
}
