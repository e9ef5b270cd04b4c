/*
 * Constraint block that pins a composable to the parent's top-start corner and keeps its own size.
 */
package fr.telrobex.androidtv.kids

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopStart : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.start.linkTo(ref.parent.start)
    }
}
