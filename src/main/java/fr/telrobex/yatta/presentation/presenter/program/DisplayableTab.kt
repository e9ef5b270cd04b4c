/*
 * Holds one tab's label, its type, and whether it is currently selected.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.domain.Tab

data class DisplayableTab(
    val isSelected: Boolean,
    val label: String,
    val type: Tab.TabType
)
