/*
 * Constraint block that places a composable below a given reference and stretches it across the
 * parent's remaining width and height.
 */
package fr.telrobex.androidtv.kids

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBelowReference(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(reference.bottom)
        ref.start.linkTo(ref.parent.start)
        ref.end.linkTo(ref.parent.end)
        ref.bottom.linkTo(ref.parent.bottom)
        // Fill-to-constraints sizes the element by its linked edges, not by its content.
        ref.height = Dimension.fillToConstraints
        ref.width = Dimension.fillToConstraints
    }
}
