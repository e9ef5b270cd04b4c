/*
 * Generic header-click callback that passes a parameter of type T and a value of type B.
 */
package fr.telrobex.yatta.presentation.view.common.listeners

interface OnHeaderClickListener<T, B> {
    fun onHeaderClick(param: T, list: B)
}
