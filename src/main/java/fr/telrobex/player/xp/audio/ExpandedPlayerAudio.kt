/*
 * Renders the expanded audio player: a header with collapse and settings buttons, then a loading
 * spinner, an error panel, or the cover, titles, seek bar and transport controls, plus an optional
 * playlist button and side drawer. Playback state arrives as parameters and user actions leave
 * through callbacks, so the composable keeps only UI state: the settings overlay flag, the
 * playlist toggle and the selected playlist index. The playlist toggle drives a coroutine that
 * opens or closes the drawer state. While the drawer is open, it reshapes the constraint layout by
 * ending the header, titles and playlist button at the drawer's start edge. The settings panel is
 * drawn last in the outer Box, so it covers everything drawn before it.
 */
package fr.telrobex.player.xp.audio

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DrawerValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.ui.component.composable.content.component.ExpandedHeader
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerDimens
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.ui.theme.isTablet
import fr.telrobex.player.xp.R
import fr.telrobex.player.ui.R as UiR
import fr.telrobex.player.xp.audio.component.MainController
import fr.telrobex.player.xp.audio.component.PlaybackButtonState
import fr.telrobex.player.xp.audio.component.PlayerAudioError
import fr.telrobex.player.xp.audio.component.PlayerAudioImage
import fr.telrobex.player.xp.audio.component.Seekbar
import fr.telrobex.player.xp.audio.component.TextDisplay
import fr.telrobex.player.xp.audio.configpanel.settings.AudioSettingsPanel
import fr.telrobex.player.xp.options.OptionsDrawer
import fr.telrobex.player.xp.options.OptionsMenu
import fr.telrobex.player.xp.options.OptionsMenuType
import fr.telrobex.player.xp.options.replay.tunnel.TunnelContent
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData
import fr.telrobex.player.xp.options.replay.tunnel.component.ImageShape

/**
 * When isLoading is true, the spinner shows even if exception is non-null; exception is read only
 * once loading has finished. The previous and next icons depend on the playlist index worked out
 * here, not on any parameter.
 */
@Suppress("UnusedPrivateMember")
@Composable
internal fun ExpandedPlayerAudio(
    modifier: Modifier = Modifier,
    imageUrl: String,
    programTitle: String,
    trackTitle: String,
    isLoading: Boolean,
    isPlaying: Boolean,
    currentPosition: Int,
    duration: Int,
    autoPlay: Boolean,
    isLandscape: Boolean,
    exception: FtvPlayerException?,
    tunnelUiData: TunnelUiData?,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    onBackward: () -> Unit,
    onForward: () -> Unit,
    onPlayPause: () -> Unit,
    onSeek: (Int) -> Unit,
    onSeekEnded: () -> Unit,
    onCollapse: (wasDismissed: Boolean) -> Unit,
    onLeavePlayer: () -> Unit,
    onShowSettings: () -> Unit,
    onAutoPlayChanged: ((Boolean) -> Unit)?,
    onSpeedOpen: () -> Unit,
    onSpeedSelected: (Float) -> Unit,
    onProgramClick: () -> Unit,
    onTrackClick: () -> Unit,
    onTunnelDisplayed: () -> Unit,
    onSelectTunnelItem: (TunnelItem) -> Unit,
    onErrorRetry: () -> Unit,
) {
    // The density and layout direction are used only to read the right-hand display cutout inset
    // when deciding the drawer's padding.
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // One interaction source is shared by the outer Box, both title texts and the settings Box;
    // each of them passes indication = null, so none of them draws a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The drawer starts closed. Its isOpen value is read throughout the layout to choose
    // constraints and padding, so the layout follows the drawer's actual state rather than the
    // toggle flag.
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    // The value -1 means no playlist item is selected. The transport controls read it to decide
    // whether to show the previous and next buttons.
    val selectedTunnelItemIndex = remember { mutableIntStateOf(-1) }
    // Set to true by the header's settings icon and back to false by the panel's close action or a
    // back press; it drives the AnimatedVisibility overlay at the bottom.
    var showSettings by remember { mutableStateOf(false) }
    // Toggled by the playlist OptionsMenu and cleared when a playlist item is selected or the
    // playlist content is closed; it is the only input that opens or closes the drawer.
    var isTunnelOptionsMenuSelected by remember { mutableStateOf(false) }
    // Passed to MainController together with callbacks that reset the flag to false once the
    // controller reports the animation as triggered.
    var shouldTriggerBackwardAnimation by remember { mutableStateOf(false) }
    var shouldTriggerForwardAnimation by remember { mutableStateOf(false) }
    // Mirrors the toggle flag so the LaunchedEffect below has a state to key on.
    val shouldOpenDrawer by remember { derivedStateOf { isTunnelOptionsMenuSelected } }

    // Relaunched each time the flag changes. open() and close() are suspending, animated calls, so
    // a toggle during a running animation cancels that coroutine and starts the opposite move.
    LaunchedEffect(shouldOpenDrawer) {
        if (shouldOpenDrawer) {
            drawerState.open()
        } else {
            drawerState.close()
        }
    }

    // Keyed on selectedItemId and items, so the index is recomputed when either of them changes.
    // indexOfFirst gives -1 when no item carries that id, the same value used when there is no
    // tunnel or no item list.
    LaunchedEffect(tunnelUiData?.selectedItemId, tunnelUiData?.items) {
        // Example: for items with ids a, b and c and selectedItemId b, the index becomes 1. For an
        // id that matches no item, it becomes -1.
        selectedTunnelItemIndex.intValue =
            if (tunnelUiData != null && tunnelUiData.items != null) {
                tunnelUiData.items.indexOfFirst { it.id == tunnelUiData.selectedItemId }
            } else {
                -1
            }
    }

    // A back press while expanded collapses the player with wasDismissed = true. The settings
    // overlay registers its own BackHandler later in composition, and that one takes precedence
    // while it is composed.
    BackHandler(onBack = { onCollapse(true) })
    // The empty clickable without indication consumes taps, so they don't reach whatever is drawn
    // beneath the expanded player.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize(),
        ) {
            // status is used only in the loading or error branch, and the other four references
            // are used only in the content branch. The drawer reference is constrained only when
            // playlist items exist.
            val (header, status, image, title, tunnel, drawer) = createRefs()

            ExpandedHeader(
                modifier = Modifier.constrainAs(header) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // In landscape with the drawer open, the header stops at the drawer's start so
                    // the drawer sits beside it. In portrait the header always spans the full
                    // width, because the drawer starts below the titles.
                    end.linkTo(if (isLandscape && drawerState.isOpen) drawer.start else parent.end)
                    width = Dimension.fillToConstraints
                },
                rightIcon = if (isLoading || exception != null) null else R.drawable.ftv_player_ic_params,
                leftIcon = UiR.drawable.ftv_player_ic_chevron_bottom,
                rightContentDescription = stringResource(UiR.string.ftv_player_desc_settings),
                leftContentDescription = stringResource(UiR.string.ftv_player_desc_collapse),
                onRightClick = {
                    onShowSettings()
                    showSettings = true
                },
                onLeftClick = { onCollapse(true) },
            )

            // The status Box fills the whole area below the header, so the spinner or the error
            // panel is centred in the space the content would otherwise use.
            if (isLoading || exception != null) {
                Box(
                    modifier = Modifier.constrainAs(status) {
                        top.linkTo(header.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                ) {
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(16.dp)
                                .align(Alignment.Center),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        // The !! relies on the enclosing check: isLoading is false in this branch,
                        // so exception is non-null. The title falls back to a default string when
                        // the message is null, and onRetry is null whenever canRetry() returns
                        // false.
                        PlayerAudioError(
                            modifier = Modifier.fillMaxSize(),
                            title = exception!!.message
                                ?: stringResource(R.string.ftv_player_audio_error_default_message),
                            subtitle = stringResource(
                                UiR.string.ftv_player_error_code,
                                exception.code,
                            ),
                            onRetry = if (exception.canRetry()) onErrorRetry else null,
                            onClose = onLeavePlayer,
                        )
                    }
                }
            } else {
                // In landscape the cover box sits to the left of the title column, and both span
                // from the header down to the bottom. In portrait the cover sits above the column
                // and spans the full width.
                Box(
                    modifier =
                    Modifier
                        .constrainAs(image) {
                            top.linkTo(header.bottom)
                            start.linkTo(parent.start)
                            if (isLandscape) {
                                bottom.linkTo(parent.bottom)
                                end.linkTo(title.start)
                            } else {
                                bottom.linkTo(title.top)
                                end.linkTo(parent.end)
                            }
                        },
                ) {
                    // No cover on a phone in landscape
                    val imageSize: Dp? = when {
                        // The order of the branches matters, because a tablet is checked before
                        // orientation. A tablet in landscape gets 300dp, a tablet in portrait
                        // 400dp, and a phone in portrait 250dp.
                        isTablet() && isLandscape -> 300.dp
                        isTablet() -> 400.dp
                        isLandscape -> null
                        else -> 250.dp
                    }
                    if (imageSize != null) {
                        PlayerAudioImage(
                            modifier =
                            Modifier
                                .size(imageSize)
                                .aspectRatio(1f)
                                .align(Alignment.Center),
                            imageUrl = imageUrl,
                        )
                    }
                }

                // In landscape the column is centred vertically on the cover box and placed to its
                // right. In portrait it hangs below the cover, starting at the parent's start
                // edge.
                Column(
                    modifier =
                    Modifier
                        .constrainAs(title) {
                            if (isLandscape) {
                                top.linkTo(image.top)
                                bottom.linkTo(image.bottom)
                                start.linkTo(image.end)
                            } else {
                                top.linkTo(image.bottom)
                                start.linkTo(parent.start)
                            }
                            // The column ends at the drawer's start whenever the drawer is open,
                            // in both orientations, so the text and controls shrink instead of
                            // being covered.
                            end.linkTo(if (drawerState.isOpen) drawer.start else parent.end)
                            width = Dimension.fillToConstraints
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The program title is shown only when it is non-empty. The track title's top
                    // padding below depends on the same check, so no 16dp gap is left above it
                    // when the program title is absent.
                    if (programTitle.isNotEmpty()) {
                        Text(
                            text = programTitle,
                            color = PlayerColors.Foreground.secondary,
                            style = MaterialTheme.typography.body1,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        onProgramClick()
                                        onCollapse(true)
                                    },
                                ),
                        )
                    }
                    // minLines = 2 keeps two lines of height even for a short title, so the seek
                    // bar and controls stay in place from one track to the next.
                    Text(
                        text = trackTitle,
                        color = PlayerColors.Foreground.primary,
                        style = MaterialTheme.typography.subtitle1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        minLines = 2,
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = if (programTitle.isNotEmpty()) 16.dp else 0.dp,
                                start = 24.dp,
                                end = 24.dp,
                            ).clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    onProgramClick()
                                    onCollapse(true)
                                },
                            ),
                    )
                    Seekbar(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, start = 4.dp, end = 4.dp),
                        position = currentPosition,
                        duration = duration,
                        textDisplay = TextDisplay.UNDER_SEEKBAR,
                        isFullscreen = true,
                        onValueChanged = onSeek,
                        onValueChangeFinished = onSeekEnded,
                    )
                    // The previous icon shows only when the index is above 0. The next icon is
                    // null when the index is -1 or is the last position. With three items, index 0
                    // shows only next, index 1 shows both, and index 2 (where 2 >= 3 - 1) shows
                    // only previous. Without playlist data the index is -1, so both icons are
                    // null.
                    MainController(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 32.dp, start = 24.dp, end = 24.dp),
                        previousIcon = if (selectedTunnelItemIndex.intValue > 0) UiR.drawable.ftv_player_ic_previous else null,
                        nextIcon = if (selectedTunnelItemIndex.intValue < 0 ||
                            selectedTunnelItemIndex.intValue >= (tunnelUiData?.items?.size ?: 0) - 1
                        ) {
                            null
                        } else {
                            UiR.drawable.ftv_player_ic_next
                        },
                        previousContentDescription = stringResource(R.string.ftv_player_content_description_audio_previous),
                        nextContentDescription = stringResource(R.string.ftv_player_content_description_audio_next),
                        playbackButtonState = if (isPlaying) PlaybackButtonState.PAUSE else PlaybackButtonState.PLAY,
                        hasFastBackwardAndForward = true,
                        shouldTriggerBackwardAnimation = shouldTriggerBackwardAnimation,
                        shouldTriggerForwardAnimation = shouldTriggerForwardAnimation,
                        onBackwardAnimationTriggered = { shouldTriggerBackwardAnimation = false },
                        onForwardAnimationTriggered = { shouldTriggerForwardAnimation = false },
                        onPreviousClick = onPreviousClick,
                        onBackwardClick = onBackward,
                        onPlaybackClick = onPlayPause,
                        onForwardClick = onForward,
                        onNextClick = onNextClick,
                    )
                }
                // The == true check also proves that tunnelUiData and its items are non-null, and
                // TunnelContent below uses them without null handling. The playlist button and
                // drawer are composed only when the list is non-empty and isUiEnabled is set.
                if (tunnelUiData?.items?.isNotEmpty() == true && tunnelUiData.isUiEnabled) {
                    // Cutout padding applies only while the drawer is closed, when the button
                    // touches the screen edge. End padding is 16dp in landscape when closed, 8dp
                    // in landscape when open and 0 in portrait; bottom padding is 16dp only in
                    // portrait.
                    Box(
                        modifier =
                        Modifier
                            .constrainAs(tunnel) {
                                // The button follows the drawer's start edge when the drawer is
                                // open. In landscape it is centred vertically, and in portrait it
                                // sits at the bottom.
                                end.linkTo(if (drawerState.isOpen) drawer.start else parent.end)
                                if (isLandscape) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                } else {
                                    bottom.linkTo(parent.bottom)
                                }
                            }
                            .then(if (drawerState.isOpen) Modifier else Modifier.displayCutoutPadding())
                            .padding(
                                end = if (!drawerState.isOpen && isLandscape) {
                                    16.dp
                                } else if (isLandscape) {
                                    8.dp
                                } else {
                                    0.dp
                                },
                                bottom = if (!isLandscape) 16.dp else 0.dp,
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .background(PlayerColors.Background.tertiary),
                    ) {
                        // A click flips the toggle flag, which the LaunchedEffect turns into
                        // opening or closing the drawer. isSelected picks between the on and off
                        // icon and label.
                        OptionsMenu(
                            onMenuIconName = R.string.ftv_player_a11y_replay_options_hide_tunnel,
                            offMenuIconName = R.string.ftv_player_a11y_replay_options_display_tunnel,
                            onMenuIconRes = R.drawable.ftv_player_ic_playlist_selected,
                            offMenuIconRes = R.drawable.ftv_player_ic_playlist,
                            isSelected = isTunnelOptionsMenuSelected,
                            optionsMenuType = OptionsMenuType.TUNNEL,
                            onMenuItemClicked = { isTunnelOptionsMenuSelected = !isTunnelOptionsMenuSelected },
                        )
                    }

                    // In landscape the drawer runs the full height along the right edge, with its
                    // width taken from its content. In portrait it spans the full width from the
                    // bottom of the title column to the bottom of the screen.
                    Box(
                        modifier =
                        Modifier
                            .constrainAs(drawer) {
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                                if (isLandscape) {
                                    top.linkTo(parent.top)
                                } else {
                                    top.linkTo(title.bottom)
                                    start.linkTo(parent.start)
                                    width = Dimension.fillToConstraints
                                }
                                height = Dimension.fillToConstraints
                            },
                    ) {
                        // The empty clickable stops taps on the drawer from reaching the player
                        // beneath. Cutout padding is added only while the drawer is open and the
                        // display has a right-hand cutout inset greater than zero, since only then
                        // does the drawer meet that edge.
                        OptionsDrawer(
                            modifier =
                            Modifier
                                .fillMaxSize()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {},
                                )
                                .then(
                                    if (drawerState.isOpen &&
                                        WindowInsets.displayCutout.getRight(density, layoutDirection) > 0
                                    ) {
                                        Modifier.displayCutoutPadding()
                                    } else {
                                        Modifier
                                    },
                                ),
                            visible = drawerState.isOpen,
                            isLandscape = isLandscape,
                        ) {
                            // Selecting an item first clears the toggle flag, which closes the
                            // drawer through the LaunchedEffect, and then forwards the item.
                            // currentIndex uses the same index that drives the previous and next
                            // icons.
                            TunnelContent(
                                items = tunnelUiData.items,
                                title = tunnelUiData.title,
                                currentIndex = selectedTunnelItemIndex.intValue,
                                closeIcon = null,
                                imageShape = ImageShape.SQUARE,
                                onTunnelDisplayed = onTunnelDisplayed,
                                onSelectTunnelItem = { item ->
                                    isTunnelOptionsMenuSelected = false
                                    onSelectTunnelItem(item)
                                },
                                onClose = { isTunnelOptionsMenuSelected = false },
                            )
                        }
                    }
                }
            }
        }

        // An initial and target offset equal to the full width makes the panel slide in from the
        // right edge and back out to it, fading at the same time.
        AnimatedVisibility(
            visible = showSettings,
            enter = fadeIn() + slideInHorizontally(initialOffsetX = { it }),
            exit = fadeOut() + slideOutHorizontally(targetOffsetX = { it }),
        ) {
            // This handler is registered only while the overlay content is composed, and it takes
            // precedence over the collapse handler, so back closes settings before it collapses
            // the player.
            BackHandler(onBack = { showSettings = false })
            // The opaque primary background hides the player layout beneath the panel while it is
            // shown.
            Box(
                modifier =
                Modifier
                    .fillMaxSize()
                    .background(PlayerColors.Background.primary)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onTrackClick()
                            onCollapse(true)
                        },
                    )
                    .padding(PlayerDimens.panelPadding),
            ) {
                // onClose only hides the overlay. onLeavePlayer is passed through unchanged, so
                // leaving from settings goes straight to the caller.
                AudioSettingsPanel(
                    autoPlay = autoPlay,
                    onAutoPlayChanged = onAutoPlayChanged,
                    onSpeedOpen = onSpeedOpen,
                    onSpeedSelected = onSpeedSelected,
                    onClose = { showSettings = false },
                    onLeavePlayer = onLeavePlayer,
                )
            }
        }
    }
}

/**
 * Loading preview: isLoading is true and the exception is non-null, which shows that the spinner
 * takes priority over the error panel.
 */
@Composable
@Preview
private fun ExpandedPlayerAudioLoadingPreview() {
    PlayerTheme {
        ExpandedPlayerAudio(
            modifier = Modifier,
            imageUrl =
            "https://media.example/image/" +
                "g8CPCbgAH3hMDqx8oYk7icKcrpA/300x300/detection" +
                "/64090d14b0670512ac53149c858475f5/thumbnail.jpg",
            programTitle = "Au secours, j'ai un ado !",
            trackTitle =
            "Seasin un long titre, très long, trèèèèèèèèèèèèèèèès long, Seasin un long titre, " +
                "très long, trèèèèèèèèèèèèèèèès",
            isLoading = true,
            isPlaying = false,
            currentPosition = 125,
            duration = 260,
            autoPlay = false,
            exception = FtvPlayerException(FtvPlayerError.GatewayReturn400Error, null),
            tunnelUiData = null,
            onPreviousClick = {},
            onNextClick = {},
            onBackward = {},
            onForward = {},
            onPlayPause = {},
            onSeek = {},
            onSeekEnded = {},
            onCollapse = {},
            onLeavePlayer = {},
            onShowSettings = {},
            onAutoPlayChanged = { },
            onSpeedOpen = {},
            onSpeedSelected = {},
            onProgramClick = { },
            onTrackClick = { },
            onTunnelDisplayed = { },
            onSelectTunnelItem = { },
            onErrorRetry = { },
            isLandscape = false,
        )
    }
}

/**
 * Error preview: with isLoading false and a non-null exception, the error panel replaces the
 * content, and the header shows no settings icon.
 */
@Composable
@Preview
private fun ExpandedPlayerAudioErrorPreview() {
    PlayerTheme {
        ExpandedPlayerAudio(
            modifier = Modifier,
            imageUrl =
            "https://media.example/image/" +
                "g8CPCbgAH3hMDqx8oYk7icKcrpA/300x300/detection" +
                "/64090d14b0670512ac53149c858475f5/thumbnail.jpg",
            programTitle = "Au secours, j'ai un ado !",
            trackTitle =
            "Seasin un long titre, très long, trèèèèèèèèèèèèèèèès long, Seasin un long titre, " +
                "très long, trèèèèèèèèèèèèèèèès",
            isLoading = false,
            isPlaying = false,
            currentPosition = 125,
            duration = 260,
            autoPlay = false,
            exception = FtvPlayerException(FtvPlayerError.NetworkAccessTimeout, null),
            tunnelUiData = null,
            onPreviousClick = {},
            onNextClick = {},
            onBackward = {},
            onForward = {},
            onPlayPause = {},
            onSeek = {},
            onSeekEnded = {},
            onCollapse = {},
            onLeavePlayer = {},
            onShowSettings = {},
            onAutoPlayChanged = { },
            onSpeedOpen = {},
            onSpeedSelected = {},
            onProgramClick = { },
            onTrackClick = { },
            onTunnelDisplayed = { },
            onSelectTunnelItem = { },
            onErrorRetry = { },
            isLandscape = false,
        )
    }
}

/**
 * Playing preview: isPlaying gives the pause button state. Without playlist data there are no
 * previous or next icons and no playlist button.
 */
@Composable
@Preview
private fun ExpandedPlayerAudioPlayingPreview() {
    PlayerTheme {
        ExpandedPlayerAudio(
            modifier = Modifier,
            imageUrl =
            "https://media.example/image/" +
                "g8CPCbgAH3hMDqx8oYk7icKcrpA/300x300/detection" +
                "/64090d14b0670512ac53149c858475f5/thumbnail.jpg",
            programTitle = "Au secours, j'ai un ado !",
            trackTitle =
            "Seasin un long titre, très long, trèèèèèèèèèèèèèèèès long, Seasin un long titre, " +
                "très long, trèèèèèèèèèèèèèèèès",
            duration = 130,
            currentPosition = 120,
            isLoading = false,
            isPlaying = true,
            autoPlay = false,
            exception = null,
            tunnelUiData = null,
            onPreviousClick = {},
            onNextClick = {},
            onBackward = {},
            onForward = {},
            onPlayPause = {},
            onSeek = {},
            onSeekEnded = {},
            onCollapse = {},
            onLeavePlayer = {},
            onShowSettings = {},
            onAutoPlayChanged = { },
            onSpeedOpen = {},
            onSpeedSelected = {},
            onProgramClick = { },
            onTrackClick = { },
            onTunnelDisplayed = { },
            onSelectTunnelItem = { },
            onErrorRetry = { },
            isLandscape = false,
        )
    }
}

/**
 * Paused preview: the same data as the playing preview, except that isPlaying is false, so the
 * controller shows the play button state.
 */
@Composable
@Preview
private fun ExpandedPlayerAudioNotPlayingPreview() {
    PlayerTheme {
        ExpandedPlayerAudio(
            modifier = Modifier,
            imageUrl =
            "https://media.example/image/" +
                "g8CPCbgAH3hMDqx8oYk7icKcrpA/300x300/detection" +
                "/64090d14b0670512ac53149c858475f5/thumbnail.jpg",
            programTitle = "Au secours, j'ai un ado !",
            trackTitle =
            "Seasin un long titre, très long, trèèèèèèèèèèèèèèèès long, Seasin un long titre, " +
                "très long, trèèèèèèèèèèèèèèèès",
            duration = 130,
            currentPosition = 120,
            isLoading = false,
            isPlaying = false,
            autoPlay = false,
            exception = null,
            tunnelUiData = null,
            onPreviousClick = {},
            onNextClick = {},
            onBackward = {},
            onForward = {},
            onPlayPause = {},
            onSeek = {},
            onSeekEnded = {},
            onCollapse = {},
            onLeavePlayer = {},
            onShowSettings = {},
            onAutoPlayChanged = { },
            onSpeedOpen = {},
            onSpeedSelected = {},
            onProgramClick = { },
            onTrackClick = { },
            onTunnelDisplayed = { },
            onSelectTunnelItem = { },
            onErrorRetry = { },
            isLandscape = false,
        )
    }
}
