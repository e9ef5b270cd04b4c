/*
 * Constraint block that pins an element horizontally between the parent's start and end edges, and
 * vertically between the bottom of the header reference and the parent's bottom.
 */
package fr.telrobex.player.xp.audio

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

private class PlayerBelowHeaderConstraints(
    val headerRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(createConstrainScope: ConstrainScope) {
        with(createConstrainScope) {
            start.linkTo(parent.start)
            top.linkTo(headerRef.bottom)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
