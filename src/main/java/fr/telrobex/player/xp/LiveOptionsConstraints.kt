/*
 * Supplies the constraints for the player container inside a ConstraintLayout. The drawer's open
 * state and the orientation flag are read each time the lambda runs. The drawer container
 * reference must belong to the same layout, because the player's end or bottom edge is linked to
 * it.
 */
package fr.telrobex.player.xp

import androidx.compose.material.DrawerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

@OptIn(ExperimentalMaterialApi::class)
internal class LiveOptionsConstraints(
    private val drawerState: DrawerState,
    private val liveOptionsExpandedContainerRef: ConstrainedLayoutReference,
    private val isLandscape: MutableState<Boolean>
): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The open drawer sits beside the player in landscape and below it in portrait
            if (isLandscape.value) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                // In landscape, an open drawer makes the player end at the drawer's start edge; a
                // closed drawer lets the player span the full width.
                if (drawerState.isOpen) {
                    end.linkTo(liveOptionsExpandedContainerRef.start)
                } else {
                    end.linkTo(parent.end)
                }
                bottom.linkTo(parent.bottom)

            } else {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                if (drawerState.isOpen) {
                    bottom.linkTo(liveOptionsExpandedContainerRef.top)
                } else {
                    bottom.linkTo(parent.bottom)
                }
            }
            // fillToConstraints sizes the player from its linked edges, so it shrinks when one
            // edge is moved to the drawer.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
