/*
 * Layout modes that the delegate adapters use to pick layouts and holders.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

enum class ViewMode {
    Grid,
    List,
    Custom,
}
