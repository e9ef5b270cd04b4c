/*
 * Either Absent, or LastDiffusion or LiveOngoing, each holding the video it refers to.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.content.Video

sealed class OldCtaState {
    object Absent : OldCtaState()
    data class LastDiffusion(val video: Video) : OldCtaState()
    data class LiveOngoing(val video: Video) : OldCtaState()
}
