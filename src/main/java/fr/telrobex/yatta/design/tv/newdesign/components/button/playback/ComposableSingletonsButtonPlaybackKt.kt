/*
 * Composes three groups of sample playback buttons (resume, live and last broadcast), each by
 * pairing a ButtonPlaybackUiState with ButtonPlayback and a click handler from the same object.
 * The groups differ only in the state they pass: labels, secondary text, duration text, progress
 * and the progress and icon flags. The three lambda fields wrap the group composables once, so
 * callers can hand them around as composable content without building a new lambda.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import androidx.compose.runtime.Composable

internal object ComposableSingletonsButtonPlaybackKt {
  /**
   * Two resume variants: the first passes null progress with placeholder duration text, the second
   * a progress of 0.5f with remaining-time text.
   */
  @Composable
  internal fun ResumeButtons() {
    val state = ButtonPlaybackUiState(
                mainText = "Reprendre",
                duration = "xx hh xx min",
                progress = null
            )
    ButtonPlayback(
            action = { onResumeClick() },
            state = state
    )
    val state1 = ButtonPlaybackUiState(
                mainText = "Reprendre",
                duration = "51 min restantes",
                progress = 0.5f
            )
    ButtonPlayback(
            action = { onResumeProgressClick() },
            state = state1
    )
  }

  internal fun onResumeClick() {
  }

  internal fun onResumeProgressClick() {
  }

  /**
   * Three live variants; the last passes an empty mainText with enabledIcon true and leaves the
   * other fields of ButtonPlaybackUiState at their defaults.
   */
  @Composable
  internal fun LiveButtons() {
    val state = ButtonPlaybackUiState(
                mainText = "Voir le direct",
                secondaryText = null,
                duration = "51 min",
                progress = 0.5f,
                enabledProgress = true
            )
    ButtonPlayback(
            action = { onLiveClick() },
            state = state
    )
    val state1 = ButtonPlaybackUiState(
                mainText = "Titre 1 ligne max",
                secondaryText = "S1 E1 - Titre épisode",
                duration = "51 min",
                progress = 0.5f,
                enabledProgress = true
            )
    ButtonPlayback(
            action = { onTitleClick() },
            state = state1
    )
    val state2 = ButtonPlaybackUiState(
                mainText = "",
                enabledIcon = true
            )
    ButtonPlayback(
            action = { onIconClick() },
            state = state2
    )
  }

  internal fun onLiveClick() {
  }

  internal fun onTitleClick() {
  }

  internal fun onIconClick() {
  }

  /**
   * Both variants pass null progress and differ only in mainText.
   */
  @Composable
  internal fun LastBroadcastButtons() {
    val state = ButtonPlaybackUiState(
                mainText = "Voir la dernière diffusion",
                secondaryText = "S1 E1 - Titre épisode",
                duration = "51 min",
                progress = null
            )
    ButtonPlayback(
            action = { onLastBroadcastClick() },
            state = state
    )
    val state1 = ButtonPlaybackUiState(
                mainText = "Voir la vidéo suivante",
                secondaryText = "S1 E1 - Titre épisode",
                duration = "51 min",
                progress = null
            )
    ButtonPlayback(
            action = { onNextVideoClick() },
            state = state1
    )
  }

  internal fun onLastBroadcastClick() {
  }

  internal fun onNextVideoClick() {
  }

  /**
   * Created once when the object is initialized, so every read returns the same lambda instance.
   */
  internal val lastBroadcastButtonsLambda: @Composable () -> Unit = @Composable {
    LastBroadcastButtons()
  }

  internal val resumeButtonsLambda: @Composable () -> Unit = @Composable {
    ResumeButtons()
  }

  internal val liveButtonsLambda: @Composable () -> Unit = @Composable {
    LiveButtons()
  }
}
