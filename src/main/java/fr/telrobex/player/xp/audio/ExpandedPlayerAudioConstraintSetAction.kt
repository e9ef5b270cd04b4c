/*
 * Turns the constraints built in a ConstraintLayoutScope into a RawConstraintSet and sends it
 * either to the start and end states or to a channel. On the first call, or whenever either state
 * is null, both states receive the same set object. On later calls each new set goes to the
 * channel instead.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

private class ExpandedPlayerAudioConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        val newRc = RawConstraintSet(scope.containerObject.clone())
        // The first set initialises both states; later sets are sent through the channel
        if (start.value == null || end.value == null) {
            start.value = newRc
            end.value = start.value
        } else {
            // trySend never suspends, so it can be called from this plain non-suspending callback.
            channel.trySend(newRc)
        }
    }
}
