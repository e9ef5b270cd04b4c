/*
 * Places a composable directly under the reference, with its start edge aligned to the reference's
 * start; call constrainBelow within a constrainAs block.
 */
package fr.telrobex.androidtv.ageselection

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BelowReferenceConstraint(private val reference: ConstrainedLayoutReference) {
    fun ConstrainScope.constrainBelow() {
        top.linkTo(reference.bottom)
        start.linkTo(reference.start)
    }
}
