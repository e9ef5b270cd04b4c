/*
 * Constrains the options menu against the parent and, when the drawer is open, against the
 * expanded live options container. In landscape the menu sits beside that container, and in
 * portrait it sits above it.
 */
package fr.telrobex.player.xp

import androidx.compose.material.DrawerState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OptionMenuConstraintAction(
    private val drawerState: DrawerState,
    private val liveOptionsExpandedContainerRef: ConstrainedLayoutReference,
    private val isLandscape: MutableState<Boolean>,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(optionsMenuRef: ConstrainScope) {
        // Landscape: the menu spans the parent's full height, and only its end edge depends on the
        // drawer.
        if (isLandscape.value) {
            optionsMenuRef.top.linkTo(
                optionsMenuRef.parent.top,
            )
            // The drawer state is read on each call.
            when (drawerState.isOpen) {
                true -> optionsMenuRef.end.linkTo(
                    liveOptionsExpandedContainerRef.start,
                )

                false -> optionsMenuRef.end.linkTo(
                    optionsMenuRef.parent.end,
                )
            }
            optionsMenuRef.bottom.linkTo(
                optionsMenuRef.parent.bottom,
            )
        } else {
            // Portrait: the menu spans the parent's width, and only its bottom edge depends on the
            // drawer.
            optionsMenuRef.start.linkTo(
                optionsMenuRef.parent.start,
            )
            optionsMenuRef.end.linkTo(
                optionsMenuRef.parent.end,
            )
            when (drawerState.isOpen) {
                true -> optionsMenuRef.bottom.linkTo(
                    liveOptionsExpandedContainerRef.top,
                )

                false -> optionsMenuRef.bottom.linkTo(
                    optionsMenuRef.parent.bottom,
                )
            }
        }
    }
}
