/*
 * Pins a composable to its parent's top-start corner from within a ConstrainScope.
 */
package fr.telrobex.androidtv.ageselection

import androidx.constraintlayout.compose.ConstrainScope

private object ParentTopStartConstraint {
    fun ConstrainScope.constrainToParent() {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
}
