/*
 * Exposes the ViewType that an implementing content item reports.
 */
package fr.telrobex.yatta.presentation.view.common

interface ContentViewType {
    val viewType: ViewType
}
