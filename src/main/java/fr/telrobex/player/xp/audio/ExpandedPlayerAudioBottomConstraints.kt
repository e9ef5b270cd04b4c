/*
 * Supplies ConstraintLayout constraints for a bottom element of the expanded audio player.
 * Orientation and the drawer's open state are read each time it is invoked, and they choose which
 * edges are linked.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.material.DrawerState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ExpandedPlayerAudioBottomConstraints(
    private val isLandscape: Boolean,
    private val drawerState: DrawerState,
    private val tunnelContainerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isLandscape) {
            with(constrainAs) {
                top.linkTo(parent.top)
                // In landscape, an open drawer moves the end edge to the tunnel container's start,
                // so the element stops beside it.
                if (drawerState.isOpen) {
                    end.linkTo(tunnelContainerRef.start)
                } else {
                    end.linkTo(parent.end)
                }
                bottom.linkTo(parent.bottom)
            }
        } else {
            with(constrainAs) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // In portrait, an open drawer lifts the bottom edge onto the tunnel container's
                // top.
                if (drawerState.isOpen) {
                    bottom.linkTo(tunnelContainerRef.top)
                } else {
                    bottom.linkTo(parent.bottom)
                }
            }
        }
    }
}
