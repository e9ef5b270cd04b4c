/*
 * Constraint block for a panel between the header and the metadata reference, sized by
 * orientation. In landscape it runs from the parent start to the tunnel container's start while
 * the drawer is open, or to the parent end otherwise, and fills that width. In portrait it keeps
 * 48.dp margins on both sides and fills the height between the header's bottom and the metadata's
 * top.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.material.DrawerState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

private class PlayerPanelConstraints(
    val isLandscape: Boolean,
    val headerRef: ConstrainedLayoutReference,
    val drawerState: DrawerState,
    val tunnelContainerRef: ConstrainedLayoutReference,
    val metadataRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(createConstrainScope: ConstrainScope) {
        with(createConstrainScope) {
            if (isLandscape) {
                start.linkTo(parent.start)
                top.linkTo(headerRef.bottom)
                if (drawerState.isOpen) {
                    end.linkTo(tunnelContainerRef.start)
                } else {
                    end.linkTo(parent.end)
                }
                bottom.linkTo(metadataRef.top)
                width = Dimension.fillToConstraints
            } else {
                start.linkTo(parent.start, 48.dp)
                top.linkTo(headerRef.bottom)
                end.linkTo(parent.end, 48.dp)
                bottom.linkTo(metadataRef.top)
                height = Dimension.fillToConstraints
            }
        }
    }
}
