package fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader

/**
 * Where a page header's decoration band is drawn: above the header (with its label) or below it.
 */
enum class DecorationHeaderPosition {
    TOP,
    BOTTOM,
}
