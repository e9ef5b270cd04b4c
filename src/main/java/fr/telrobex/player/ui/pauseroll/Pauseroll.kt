/*
 * Shows a paused-playback overlay: a Coil image over a full-screen background, with a gradient, a
 * label, an optional click-through button, a play button and a fullscreen toggle. An effect builds
 * and enqueues an image request once per URL and reports success or error through callbacks. The
 * URL from that request then feeds AsyncImage through the same loader. Visibility drives a
 * one-second fade, and hiding after having been shown calls onHidePauseroll, waits one second,
 * then calls onPauserollHidden. Key events reach handleKeyEvent only while visible.
 */
package fr.telrobex.player.ui.pauseroll

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOutBack
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.component.Label
import fr.telrobex.player.ui.component.composable.ClickThrough
import fr.telrobex.player.ui.pauseroll.component.PauserollFullscreen
import fr.telrobex.player.ui.pauseroll.component.PauserollGradient
import fr.telrobex.player.ui.pauseroll.component.PauserollPlayButton
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.ui.theme.isTablet
import fr.telrobex.player.utils.CoilUtils
import kotlinx.coroutines.delay
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

@Suppress("LongParameterList")
@Composable
fun Pauseroll(
    imageUrl: String?,
    isInline: Boolean,
    isVisible: Boolean,
    isPauserollAdImpressionTriggered: Boolean,
    isFullScreenOnly: Boolean,
    hasClickThroughAvailable: Boolean,
    onPlay: () -> Unit,
    onFullScreenClicked: () -> Unit,
    onClickedThrough: () -> Unit,
    onImageLoadingError: () -> Unit,
    onImageLoadingSuccess: () -> Unit,
    onHidePauseroll: () -> Unit,
    onPauserollHidden: () -> Unit,
) = PlayerTheme {
    // Keyed on isInline, so a new value from the caller resets this local toggle. Between such
    // changes the fullscreen button flips it locally, so the icon updates before the caller
    // reacts.
    var isInlineMode by remember(isInline) { mutableStateOf(isInline) }
    val context = LocalContext.current
    // Starts null, so AsyncImage gets null data until the effect below builds a request for a
    // non-empty URL.
    var request by remember { mutableStateOf<ImageRequest?>(null) }
    val playButtonFocusRequester = remember { FocusRequester() }
    // Records whether the overlay has been shown at least once, so a first composition with
    // isVisible false does not fire the hide callbacks.
    var hasBeenVisible by remember { mutableStateOf(false) }

    // Re-runs whenever imageUrl changes. A null or empty URL skips loading entirely and reports an
    // error straight away.
    LaunchedEffect(key1 = imageUrl) {
        if (imageUrl?.isNotEmpty() == true) {
            request = ImageRequest.Builder(context)
                .data(imageUrl)
                .memoryCacheKey(imageUrl)
                .diskCacheKey(imageUrl)
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .listener(object : ImageRequest.Listener {
                    // These listener callbacks belong to this request only; the AsyncImage load
                    // below is a separate request and does not invoke them.
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        super.onError(request, result)
                        onImageLoadingError()
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        super.onSuccess(request, result)
                        onImageLoadingSuccess()
                    }
                })
                .build()

            // The non-null assertion holds because request was assigned just above in this branch.
            // enqueue returns without waiting, and the outcome arrives through the listener.
            CoilUtils.getImageLoader(context).enqueue(request!!)
        } else {
            onImageLoadingError()
        }
    }

    // Example: isVisible turns true and the flag is set; later it turns false, so onHidePauseroll
    // runs, then onPauserollHidden after 1000 ms, the same length as the fade-out. If isVisible
    // changes again during the delay, the effect is cancelled and onPauserollHidden is skipped.
    LaunchedEffect(key1 = isVisible) {
        if (hasBeenVisible && !isVisible) {
            onHidePauseroll()
            delay(1000L)
            onPauserollHidden()
        }
        // Set after the check, so the very first true value can never be mistaken for a hide.
        if (isVisible) hasBeenVisible = true
    }

    // Runs only when the flag changes, and requests focus only when it becomes true, so the play
    // button takes D-pad focus once the impression is reported.
    LaunchedEffect(key1 = isPauserollAdImpressionTriggered) {
        if (isPauserollAdImpressionTriggered) {
            playButtonFocusRequester.requestFocus()
        }
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(
            animationSpec = tween(1_000)
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 1_000,
                easing = EaseInOutBack
            )
        )
    ) {
        // A quarter of the screen height; for example, an 800 dp tall screen gives a 200 dp
        // gradient.
        val gradientHeight = LocalConfiguration.current.screenHeightDp.dp * .25f
        val leftPadding =
            dimensionResource(id = R.dimen.ftv_player_controller_horizontal_space) + dimensionResource(
                id = R.dimen.ftv_player_button_padding
            )
        val interactionSource = remember { MutableInteractionSource() }

        // The content stays composed while the fade-out runs, so onKeyEvent checks isVisible again
        // and lets keys pass once a hide has started.
        Box(
            modifier = Modifier
                .clickable(false) {}
                .fillMaxSize()
                .background(PlayerColors.Background.primary)
                .onKeyEvent { if (isVisible) handleKeyEvent(context, it) else false },
            contentAlignment = Alignment.TopStart
        ) {
            // Loads request?.data, which is the raw URL, through the same loader as the prefetch.
            // The clickable has a null indication, so it shows no visual feedback and does
            // nothing.
            AsyncImage(
                request?.data,
                stringResource(R.string.ftv_player_desc_pause_roll_image),
                CoilUtils.getImageLoader(context),
                Modifier
                    .fillMaxSize()
                    .clickable(interactionSource, null) {},
                contentScale = ContentScale.Fit
            )

            PauserollGradient(
                modifier = Modifier.fillMaxSize(),
                gradientHeight = gradientHeight,
                PlayerColors.Background.quinary
            )

            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (label, clickThroughButton) = createRefs()

                Label(
                    modifier = Modifier
                        .constrainAs(label) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)

                            // When a click-through button exists, the label's end is tied to the
                            // button's start. preferredWrapContent then lets the label wrap its
                            // text but shrink to stay within those bounds.
                            if (hasClickThroughAvailable) {
                                end.linkTo(clickThroughButton.start)
                            }
                            width = Dimension.preferredWrapContent
                        }
                        .padding(
                            start = leftPadding,
                            top =
                                dimensionResource(id = R.dimen.ftv_player_controller_vertical_space) +
                                        dimensionResource(id = R.dimen.ftv_player_live_label_margin_top)
                        ),
                    text = stringResource(id = R.string.ftv_player_ads_counter_default)
                )

                if (hasClickThroughAvailable) {
                    val clickedThroughIconWidth = dimensionResource(R.dimen.ftv_player_controller_icon_size)
                    ClickThrough(
                        modifier = Modifier
                            .constrainAs(clickThroughButton) {
                                end.linkTo(parent.end)
                                top.linkTo(label.top)

                                // The button fills the space between the label and the parent's
                                // end, but it is never narrower than the icon size.
                                start.linkTo(label.end)
                                width = Dimension.fillToConstraints.atLeast(clickedThroughIconWidth)
                            }
                            .padding(
                                top = dimensionResource(R.dimen.ftv_player_controller_vertical_space),
                                end = dimensionResource(R.dimen.ftv_player_controller_horizontal_space)
                            )
                            .height(clickedThroughIconWidth),
                        onClickedThrough = onClickedThrough
                    )
                }
            }

            // The focusRequester here is the one the impression effect above uses to move focus
            // onto this button.
            PauserollPlayButton(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = leftPadding,
                        bottom = (if (isTablet()) 40 else 16).dp
                    )
                    .focusable()
                    .focusRequester(playButtonFocusRequester)
                    .focusTarget(),
                onPlay = onPlay
            )

            // Flips the local mode before notifying the caller, so the button's isInline input
            // changes immediately.
            PauserollFullscreen(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = (if (isTablet()) 16 else 2).dp,
                        bottom = (if (isTablet()) 24 else 2).dp
                    ),
                onClickedFullScreen = {
                    isInlineMode = !isInlineMode
                    onFullScreenClicked()
                },
                isInline = isInlineMode,
                isVisible = !isFullScreenOnly // Hide this button when we only use fullscreen mode
            )
        }
    }
}

/**
 * Handle [KeyEvent]: directional key presses are consumed, Back is forwarded to the activity.
 *
 * @param event the [KeyEvent]
 * @return false if the event is not consumed, true otherwise
 */
private fun handleKeyEvent(context: Context, event: KeyEvent): Boolean {
    // Only key-down events are examined; key-up and other types fall through and return false.
    if (event.type == KeyEventType.KeyDown) {
        when (event.key) {
            // Consuming every directional key stops them from propagating to parent key handlers
            // while the overlay is visible.
            Key(android.view.KeyEvent.KEYCODE_DPAD_DOWN),
            Key(android.view.KeyEvent.KEYCODE_DPAD_DOWN_LEFT),
            Key(android.view.KeyEvent.KEYCODE_DPAD_DOWN_RIGHT),
            Key(android.view.KeyEvent.KEYCODE_DPAD_LEFT),
            Key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT),
            Key(android.view.KeyEvent.KEYCODE_DPAD_UP),
            Key(android.view.KeyEvent.KEYCODE_DPAD_UP_LEFT),
            Key(android.view.KeyEvent.KEYCODE_DPAD_UP_RIGHT) -> {
                return true
            }
            // The event is reported as consumed even when the context is not an Activity, in which
            // case nothing else happens.
            Key.Back -> {
                if (context is Activity) {
                    @Suppress("DEPRECATION")
                    context.onBackPressed()
                }
                return true
            }
        }
    }
    // Any key not matched above, or any non-key-down event, is left for other handlers.
    return false
}
