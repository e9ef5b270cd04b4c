/*
 * Picks one call-to-action state for a program from its watch progress and action list, following
 * a fixed priority. A non-null watchNext wins outright. Otherwise the first LIVE action gives
 * LiveOngoing unless isAbsent is true, then the first REPLAY action gives LastDiffusion. Absent is
 * returned when nothing matches.
 */
package fr.telrobex.common.data.interactors.program

import fr.telrobex.common.domain.CTAAction
import fr.telrobex.common.domain.ProgramProgress

class CTAProgramUseCase {
    fun getCTAButtonState(
        actions: List<CTAAction>,
        watchNext: ProgramProgress.WatchNext?,
        isAbsent: Boolean? = null
    ): CTAProgramState {

        // When both watchNext and a LIVE action are present, WatchNext is returned and the actions
        // list is never inspected.
        return when {
            watchNext != null -> {
                CTAProgramState.WatchNext(
                    id = watchNext.id,
                    videoTitle = watchNext.episodeTitle.orEmpty(),
                    percentageViewed = watchNext.percentageViewed,
                    remainingDuration = watchNext.remainingDuration,
                )
            }

            else -> {
                val liveOngoingAction = actions.firstOrNull { it.type == CTAAction.ActionType.LIVE }

                val liveOngoing = liveOngoingAction?.let { action ->
                    when {
                        // A null isAbsent is treated like false, so only an explicit true
                        // suppresses the live state and falls through to the replay lookup.
                        isAbsent == null -> CTAProgramState.LiveOngoing(
                            id = action.id,
                            videoTitle = action.videoTitle,
                            channelUrl = action.channelUrl,
                            buttonLabel = action.label,
                            progress = action.percentageViewed,
                            remainingDuration = action.remainingDuration
                        )

                        !isAbsent -> CTAProgramState.LiveOngoing(
                            id = action.id,
                            videoTitle = action.videoTitle,
                            channelUrl = action.channelUrl,
                            buttonLabel = action.label,
                            progress = action.percentageViewed,
                            remainingDuration = action.remainingDuration
                        )

                        else -> null
                    }
                }

                if (liveOngoing != null) {
                    liveOngoing
                } else {
                    val watchAgainAction =
                        actions.firstOrNull { it.type == CTAAction.ActionType.REPLAY }
                    // Only the first REPLAY action in list order is used, and any later ones are
                    // ignored.
                    if (watchAgainAction != null) {
                        CTAProgramState.LastDiffusion(
                            id = watchAgainAction.id,
                            buttonLabel = watchAgainAction.label,
                            videoTitle = watchAgainAction.videoTitle,
                            duration = watchAgainAction.duration
                        )
                    } else {
                        CTAProgramState.Absent
                    }
                }
            }
        }
    }
}
