/*
 * Holds one discipline's id, name and picture URL for display.
 */
package fr.telrobex.yatta.presentation.presenter.event

data class DisplayableDiscipline(val id: Int, val name: String, val pictoUrl: String)
