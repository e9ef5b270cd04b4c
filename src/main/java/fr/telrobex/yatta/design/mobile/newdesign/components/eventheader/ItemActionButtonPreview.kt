package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.R

/**
 * Same arguments as the results button in eventHeaderActionsPreview (ItemActionButton has no
 * reverse form).
 */
@Composable
fun ColumnScope.itemActionButtonPreview() {
    ItemActionButton(
        iconRes = R.drawable.ic_cup_results,
        titleRes = R.string.event_card_results_title,
        subtitleRes = R.string.event_card_results_subtitle,
    )
}
