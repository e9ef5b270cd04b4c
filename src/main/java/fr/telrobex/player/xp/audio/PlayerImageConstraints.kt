/*
 * Constraint block for an element placed below imageRef, laid out by orientation. In landscape it
 * runs from the parent start to the tunnel container's start while the drawer is open, or to the
 * parent end otherwise, fills that width and reaches the parent bottom. In portrait it spans the
 * parent's width, takes a third of the parent's height, and keeps a bottom margin that grows when
 * tunnel items are shown.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.material.DrawerState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData
import kotlin.jvm.internal.Lambda

private class PlayerImageConstraints(
    val isLandscape: Boolean,
    val imageRef: ConstrainedLayoutReference,
    val drawerState: DrawerState,
    val tunnelContainerRef: ConstrainedLayoutReference,
    val tunnelUiData: TunnelUiData?
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(createConstrainScope: ConstrainScope) {
        with(createConstrainScope) {
            if (isLandscape) {
                start.linkTo(parent.start)
                top.linkTo(imageRef.bottom)
                if (drawerState.isOpen) {
                    end.linkTo(tunnelContainerRef.start)
                } else {
                    end.linkTo(parent.end)
                }
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            } else {
                start.linkTo(parent.start)
                top.linkTo(imageRef.bottom)
                end.linkTo(parent.end)
                // Leave room for the tunnel bar when it is shown
                val bottomPadding =
                    if (tunnelUiData != null && !tunnelUiData.items.isNullOrEmpty() && tunnelUiData.isUiEnabled) 80.dp else 0.dp
                // Enabled tunnel data with two items gives an 80.dp margin; null data, a null or
                // empty items list, or a disabled UI each give 0.dp.
                bottom.linkTo(parent.bottom, bottomPadding)
                height = Dimension.percent(0.33f)
            }
        }
    }
}
