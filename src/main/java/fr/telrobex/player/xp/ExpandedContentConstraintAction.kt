/*
 * Constrains the expanded content to one parent edge: end in landscape, bottom otherwise.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope

internal class ExpandedContentConstraintAction(
    private val isLandscape: MutableState<Boolean>,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(expandedContentRef: ConstrainScope) {
        // The flag is read on each invocation, so the chosen edge follows the current value.
        if (isLandscape.value) {
            expandedContentRef.end.linkTo(
                expandedContentRef.parent.end,
            )
        } else {
            expandedContentRef.bottom.linkTo(
                expandedContentRef.parent.bottom,
            )
        }
    }
}
