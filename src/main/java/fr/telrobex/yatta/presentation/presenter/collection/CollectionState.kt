/*
 * Holds the collection header text shown above the page content.
 */
package fr.telrobex.yatta.presentation.presenter.collection

sealed class CollectionState {
    data class Present(
        val title: String,
        val subTitle: String,
        val description: String
    ) : CollectionState()
}
