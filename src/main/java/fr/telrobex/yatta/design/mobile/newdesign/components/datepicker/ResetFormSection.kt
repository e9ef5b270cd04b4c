package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

/**
 * The slots the date picker's tab row subcomposes. Ordinals follow the declaration order.
 */
internal enum class ResetFormSection {
    Tabs,
    Divider,
    Indicator
}
