/*
 * Semantics callback that registers the constraint measurer as the design-info provider on
 * whichever semantics receiver it is invoked with.
 */
package fr.telrobex.player.xp

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class ConstraintDesignInfoAction(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsProperty: SemanticsPropertyReceiver) {
        semanticsProperty.setDesignInfoProvider(measurer)
    }
}
