/*
 * Constraint block that pins a composable to the parent's top-end corner and keeps its own size.
 */
package fr.telrobex.androidtv.kids

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopEnd : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.end.linkTo(ref.parent.end)
    }
}
