package fr.telrobex.yatta.design.tv.model

/**
 * A immutable class that describes different states for a view
 */
data class ViewSelector(
    val focused: Boolean,
    val selected: Boolean,
    val enabled: Boolean,
)
