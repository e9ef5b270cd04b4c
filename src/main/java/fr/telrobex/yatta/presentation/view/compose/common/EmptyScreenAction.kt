/*
 * Pairs a button label with the callback run when that button is clicked.
 */
package fr.telrobex.yatta.presentation.view.compose.common

data class EmptyScreenAction(val label: String, val onClick: () -> Unit)
