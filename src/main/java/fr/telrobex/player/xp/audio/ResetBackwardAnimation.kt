/*
 * Callback that resets the shared backward-animation trigger state to false when invoked.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState

private class ResetBackwardAnimation(val shouldTriggerBackwardAnimation: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        shouldTriggerBackwardAnimation.value = false
    }
}
