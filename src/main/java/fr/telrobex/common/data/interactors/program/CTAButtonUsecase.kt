/*
 * Turns a list of actions into one button state: the first LIVE action wins, otherwise the first
 * REPLAY action, otherwise Absent.
 */
package fr.telrobex.common.data.interactors.program

import fr.telrobex.common.domain.CTAAction

class CTAButtonUsecase {
    fun getCTAButtonState(actions: List<CTAAction>): CTAButtonState {
        return  actions.find { it.type == CTAAction.ActionType.LIVE }?.let {
                CTAButtonState.LiveOngoing(it.id, it.label, it.videoTitle, it.channelUrl)
             } ?: actions.find { it.type == CTAAction.ActionType.REPLAY }?.let {
                CTAButtonState.LastDiffusion(it.id, it.label, it.videoTitle)
             } ?: CTAButtonState.Absent
    }
}
