/*
 * Holds one value per visual state; only default must be non-null.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

data class ViewState<T>(
    val default: T,
    val active: T?,
    val disabled: T? = null
)
