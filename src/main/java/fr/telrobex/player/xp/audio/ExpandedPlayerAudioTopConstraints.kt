/*
 * Supplies constraints for a top element of the expanded audio player. The element fills the width
 * between 24 dp margins from the parent's start and top edges.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.material.DrawerState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ExpandedPlayerAudioTopConstraints(
    private val isLandscape: Boolean,
    private val drawerState: DrawerState,
    private val tunnelContainerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (isLandscape) {
            with(constrainAs) {
                start.linkTo(parent.start, margin = 24.dp)
                top.linkTo(parent.top, margin = 24.dp)
                // In landscape with the drawer open, the element ends 24 dp before the tunnel
                // container's start, which narrows it so the two do not overlap.
                if (drawerState.isOpen) {
                    end.linkTo(tunnelContainerRef.start, margin = 24.dp)
                } else {
                    end.linkTo(parent.end, margin = 24.dp)
                }
                // fillToConstraints makes the width equal the gap between the linked edges minus
                // both margins; for example, a 400 dp parent with the drawer closed gives 352 dp.
                width = Dimension.fillToConstraints
            }
        } else {
            with(constrainAs) {
                start.linkTo(parent.start, margin = 24.dp)
                top.linkTo(parent.top, margin = 24.dp)
                end.linkTo(parent.end, margin = 24.dp)
                width = Dimension.fillToConstraints
            }
        }
    }
}
