/*
 * Draws the expanded audio player screen, plus a variant filled with fixed sample values whose
 * callbacks do nothing. The main variant must run inside a ConstraintLayout. A header is always
 * drawn. Below it comes either a loading or error box, or the cover, the titles, the seekbar and
 * the transport controls. A tunnel menu button and a side drawer are added only when there are
 * tunnel items to show. Layout follows two inputs, isLandscape and drawerState.isOpen. The caller
 * owns several MutableState holders that this code also writes: the settings flag, the two
 * animation triggers and the tunnel menu selection.
 */
package fr.telrobex.player.xp.audio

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
import androidx.compose.material.DrawerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.ui.R as UiR
import fr.telrobex.player.ui.component.composable.content.component.ExpandedHeader
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.isTablet
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.audio.component.MainController
import fr.telrobex.player.xp.audio.component.PlaybackButtonState
import fr.telrobex.player.xp.audio.component.PlayerAudioError
import fr.telrobex.player.xp.audio.component.PlayerAudioImage
import fr.telrobex.player.xp.audio.component.Seekbar
import fr.telrobex.player.xp.audio.component.TextDisplay
import fr.telrobex.player.xp.options.OptionsDrawer
import fr.telrobex.player.xp.options.OptionsMenu
import fr.telrobex.player.xp.options.OptionsMenuType
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

/**
 * Affiche ExpandedPlayerAudio avec des valeurs fictives et des callbacks vides.
 */
@Composable
internal fun ExpandedPlayerAudioContent() {
    // Every argument is positional, so reordering ExpandedPlayerAudio's parameters would silently
    // move these values onto other parameters of the same type.
    ExpandedPlayerAudio(
        Modifier.background(PlayerColors.Background.primary),
        "imageUrl",
        "Program Title",
        "Track Title",
        true,
        false,
        0,
        100,
        true,
        false,
        null,
        null,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
}


/**
 * Builds the expanded layout from refs created in this scope, and draws nothing of its own outside
 * ConstraintLayoutScope. Loading or error replaces all playback content. Otherwise the image and
 * metadata column share the space below the header. The tunnel menu button and drawer appear only
 * for enabled, non-empty tunnel data.
 */
@Composable
internal fun ConstraintLayoutScope.ExpandedPlayerAudioContent(
    isLandscape: Boolean,
    drawerState: DrawerState,
    exception: FtvPlayerException?,
    isLoading: Boolean,
    onShowSettings: () -> Unit,
    onCollapse: (Boolean) -> Unit,
    tunnelUiData: TunnelUiData?,
    showSettings: MutableState<Boolean>,
    onErrorRetry: () -> Unit,
    onLeavePlayer: () -> Unit,
    imageUrl: String,
    programTitle: String,
    interactionSource: MutableInteractionSource,
    onProgramClick: () -> Unit,
    trackTitle: String,
    currentPosition: Int,
    duration: Int,
    onSeek: (Int) -> Unit,
    onSeekEnded: () -> Unit,
    isPlaying: Boolean,
    onPreviousClick: () -> Unit,
    onBackward: () -> Unit,
    onPlayPause: () -> Unit,
    onForward: () -> Unit,
    onNextClick: () -> Unit,
    selectedTunnelItemIndex: MutableIntState,
    shouldTriggerBackwardAnimation: MutableState<Boolean>,
    shouldTriggerForwardAnimation: MutableState<Boolean>,
    isTunnelOptionsMenuSelected: MutableState<Boolean>,
    density: Density,
    layoutDirection: LayoutDirection,
    onTunnelDisplayed: () -> Unit,
    onSelectTunnelItem: (TunnelItem) -> Unit,
) {
    // All six references are created on every composition, even when the branches below lay out
    // only some of them.
    val (
        headerRef,
        errorRef,
        imageRef,
        metaRef,
        tunnelMenuRef,
        drawerRef,
    ) = createRefs()

    // The header spans the top edge. In landscape with the drawer open, its end stops at the
    // drawer's start so the drawer does not cover it. The settings icon is passed only when
    // nothing is loading and there is no error; otherwise rightIcon is null.
    ExpandedHeader(
        modifier =
            Modifier
                .constrainAs(
                    ref = headerRef,
                    constrainBlock = {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(if (isLandscape && drawerState.isOpen) drawerRef.start else parent.end)
                        width = Dimension.fillToConstraints
                    }
                ),
        rightIcon = if (exception == null && !isLoading) R.drawable.ftv_player_ic_params else null,
        leftIcon = UiR.drawable.ftv_player_ic_chevron_bottom,
        rightContentDescription = stringResource(UiR.string.ftv_player_desc_settings),
        leftContentDescription = stringResource(UiR.string.ftv_player_desc_collapse),
        onRightClick = {
            onShowSettings()
            showSettings.value = true
        },
        onLeftClick = { onCollapse(true) },
    )

    // Loading wins over an error. With isLoading true and a non-null exception, the spinner is
    // shown and the error is not. The box fills everything between the header and the bottom of
    // the parent.
    if (isLoading || exception != null) {
        Box(
            modifier =
                Modifier.constrainAs(
                    ref = errorRef,
                    constrainBlock = {
                        top.linkTo(headerRef.bottom)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ),
        ) {
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(16.dp).align(Alignment.Center),
                    strokeWidth = 2.dp,
                )
            } else {
                // The non-null assertion cannot throw here: this branch runs only when isLoading
                // is false, so the condition above required exception to be non-null. The title
                // falls back to a default string when the message is null, and retry is offered
                // only when canRetry() is true.
                PlayerAudioError(
                    modifier = Modifier.fillMaxSize(),
                    title = exception!!.message ?: stringResource(R.string.ftv_player_audio_error_default_message),
                    subtitle = stringResource(UiR.string.ftv_player_error_code, exception.code),
                    onRetry = if (exception.canRetry()) onErrorRetry else null,
                    onClose = onLeavePlayer,
                )
            }
        }
    } else {
        // In landscape the image box sits left of the metadata and spans to the bottom. In
        // portrait it sits above the metadata and spans the full width.
        Box(
            modifier =
                Modifier.constrainAs(
                    ref = imageRef,
                    constrainBlock = {
                        top.linkTo(headerRef.bottom)
                        start.linkTo(parent.start)
                        if (isLandscape) {
                            // In landscape the image and the column link to each other
                            // horizontally, so they divide the width between them.
                            bottom.linkTo(parent.bottom)
                            end.linkTo(metaRef.start)
                        } else {
                            // In portrait the image and the column link to each other vertically.
                            // The column keeps its content height and the image fills what is left
                            // above it.
                            bottom.linkTo(metaRef.top)
                            end.linkTo(parent.end)
                        }
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                ),
        ) {
            // Cover size depends on the device type and orientation, no cover on a phone in landscape
            val coverSize: Dp? =
                if (isTablet() && isLandscape) {
                    // Cover sizes by device: tablet landscape 300dp, tablet portrait 400dp, phone
                    // portrait 250dp.
                    300.dp
                } else if (isTablet()) {
                    400.dp
                } else if (isLandscape) {
                    null
                } else {
                    250.dp
                }
            // With a null size the box is still laid out and keeps its constrained area, it just
            // stays empty.
            if (coverSize != null) {
                PlayerAudioImage(
                    modifier =
                        Modifier
                            .size(size = coverSize)
                            .aspectRatio(ratio = 1f)
                            .align(Alignment.Center),
                    imageUrl = imageUrl,
                )
            }
        }

        // The column's end follows the same rule as the header, stopping at the drawer in
        // landscape when the drawer is open, so the text never runs under the panel.
        Column(
            modifier =
                Modifier.constrainAs(
                    ref = metaRef,
                    constrainBlock = {
                        if (isLandscape) {
                            top.linkTo(imageRef.top)
                            start.linkTo(imageRef.end)
                            bottom.linkTo(imageRef.bottom)
                        } else {
                            top.linkTo(imageRef.bottom)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        }
                        end.linkTo(if (isLandscape && drawerState.isOpen) drawerRef.start else parent.end)
                        width = Dimension.fillToConstraints
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty program title is skipped entirely. A click first calls onProgramClick and
            // then onCollapse(true). The shared interactionSource with a null indication means no
            // ripple appears.
            if (programTitle.isNotEmpty()) {
                val playerFullscreenProgramTitleModifier =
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
                        )
                Text(
                    text = programTitle,
                    modifier = playerFullscreenProgramTitleModifier,
                    color = PlayerColors.Foreground.secondary,
                    style = MaterialTheme.typography.body1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The top padding is 16dp only when a program title sits above; otherwise the track
            // title starts flush with the column top.
            val playerFullscreenTrackTitleModifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        top = if (programTitle.isNotEmpty()) 16.dp else 0.dp,
                        end = 24.dp,
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onProgramClick()
                            onCollapse(true)
                        },
                    )
            // minLines = 2 reserves two lines even for a short title, so the seekbar and controls
            // below do not jump when the title length changes.
            Text(
                text = trackTitle,
                modifier = playerFullscreenTrackTitleModifier,
                color = PlayerColors.Foreground.primary,
                style = MaterialTheme.typography.subtitle1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
            )

            Seekbar(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 4.dp,
                            top = 16.dp,
                            end = 4.dp,
                        ),
                position = currentPosition,
                duration = duration,
                textDisplay = TextDisplay.UNDER_SEEKBAR,
                isFullscreen = true,
                onValueChanged = onSeek,
                onValueChangeFinished = onSeekEnded,
            )

            // Reading intValue during composition recomposes this block whenever the selected
            // index changes.
            val selectedItemIndex = selectedTunnelItemIndex.intValue
            MainController(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 32.dp,
                            end = 24.dp,
                        ),
                previousIcon =
                    if (selectedItemIndex > 0) UiR.drawable.ftv_player_ic_previous else null,
                nextIcon =
                    if (selectedItemIndex >= 0 && selectedItemIndex < (tunnelUiData?.items?.size ?: 0) - 1) {
                        UiR.drawable.ftv_player_ic_next
                    } else {
                        null
                    },
                previousContentDescription = stringResource(R.string.ftv_player_content_description_audio_previous),
                nextContentDescription = stringResource(R.string.ftv_player_content_description_audio_next),
                playbackButtonState = if (isPlaying) PlaybackButtonState.PAUSE else PlaybackButtonState.PLAY,
                hasFastBackwardAndForward = true,
                shouldTriggerBackwardAnimation = shouldTriggerBackwardAnimation.value,
                shouldTriggerForwardAnimation = shouldTriggerForwardAnimation.value,
                onBackwardAnimationTriggered = { shouldTriggerBackwardAnimation.value = false },
                onForwardAnimationTriggered = { shouldTriggerForwardAnimation.value = false },
                onPreviousClick = onPreviousClick,
                onBackwardClick = onBackward,
                onPlaybackClick = onPlayPause,
                onForwardClick = onForward,
                onNextClick = onNextClick,
            )
        }

        // The menu button and the drawer are composed only when tunnel data is non-null, has at
        // least one item, and has isUiEnabled set.
        if (tunnelUiData != null && !tunnelUiData.items.isNullOrEmpty() && tunnelUiData.isUiEnabled) {
            Box(
                modifier =
                    Modifier
                        .constrainAs(
                            ref = tunnelMenuRef,
                            constrainBlock = {
                                end.linkTo(if (isLandscape && drawerState.isOpen) drawerRef.start else parent.end)
                                bottom.linkTo(parent.bottom)
                            },
                        )
                        .then(if (drawerState.isOpen) Modifier else Modifier.displayCutoutPadding())
                        .padding(
                            end =
                                if (!drawerState.isOpen && isLandscape) {
                                    16.dp
                                } else if (isLandscape) {
                                    8.dp
                                } else {
                                    0.dp
                                },
                            bottom = if (!isLandscape) 16.dp else 0.dp,
                        )
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = PlayerColors.Background.tertiary),
            ) {
                OptionsMenu(
                    onMenuIconName = R.string.ftv_player_a11y_replay_options_hide_tunnel,
                    offMenuIconName = R.string.ftv_player_a11y_replay_options_display_tunnel,
                    onMenuIconRes = R.drawable.ftv_player_ic_playlist_selected,
                    offMenuIconRes = R.drawable.ftv_player_ic_playlist,
                    isSelected = isTunnelOptionsMenuSelected.value,
                    optionsMenuType = OptionsMenuType.TUNNEL,
                    onMenuItemClicked = { isTunnelOptionsMenuSelected.value = isTunnelOptionsMenuSelected.value.not() },
                )
            }

            Box(
                modifier =
                    Modifier
                        .constrainAs(
                            ref = drawerRef,
                            constrainBlock = {
                                if (isLandscape) {
                                    top.linkTo(parent.top)
                                    end.linkTo(parent.end)
                                } else {
                                    top.linkTo(metaRef.bottom)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    width = Dimension.fillToConstraints
                                }
                                bottom.linkTo(parent.bottom)
                                height = Dimension.fillToConstraints
                            }
                        ),
            ) {
                // This local source shadows the interactionSource parameter. It is remembered so
                // it survives recomposition, and it keeps the click-eating modifier apart from the
                // title clicks.
                val interactionSource = remember { MutableInteractionSource() }
                OptionsDrawer(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            // Consumes clicks so that they don't reach the content below the drawer
                            .clickable(
                                interactionSource = interactionSource,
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
                                }
                            ),
                    visible = drawerState.isOpen,
                    isLandscape = isLandscape,
                    content = TunnelContentOverlay(
                        isLandscape = isLandscape,
                        tunnelUiData = tunnelUiData,
                        onTunnelDisplayed = onTunnelDisplayed,
                        onSelectTunnelItem = { item ->
                            onSelectTunnelItem(item)
                            isTunnelOptionsMenuSelected.value = false
                        },
                        isTunnelOptionsMenuSelected = isTunnelOptionsMenuSelected,
                        selectedTunnelItemIndex = selectedTunnelItemIndex,
                    ),
                )
            }
        }
    }
}
