package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.R

/**
 * Same arguments as the results button in eventHeaderActionsPreview, but isReverse is passed
 * explicitly as false.
 */
@Composable
fun ColumnScope.itemActionButtonPreview() {
    ItemActionButton(
        icon = R.drawable.ic_cup_results,
        title = R.string.event_card_results_title,
        subtitle = R.string.event_card_results_subtitle,
        isReverse = false
    )
}
