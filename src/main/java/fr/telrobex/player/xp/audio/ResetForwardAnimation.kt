/*
 * Callback that resets the shared forward-animation trigger state to false when invoked.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState

private class ResetForwardAnimation(val shouldTriggerForwardAnimation: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        shouldTriggerForwardAnimation.value = false
    }
}
