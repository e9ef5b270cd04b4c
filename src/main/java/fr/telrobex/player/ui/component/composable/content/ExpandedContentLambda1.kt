/*
 * Content lambda taking a ColumnScope that emits nothing: when not skipped it only opens and
 * closes a trace event, so the column it fills stays empty.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private object ExpandedContentLambda1 : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer?, changed: Int) {
        // Masked change bits equal to 16 with a skipping composer mean the body can be skipped, so
        // it jumps to the group end.
        if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -396949491, changed, -1,
                "fr.telrobex.player.ui.component.composable.content.ComposableSingletons\$ExpandedContentKt.lambda-1.<anonymous> (ExpandedContent.kt:93)"
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
