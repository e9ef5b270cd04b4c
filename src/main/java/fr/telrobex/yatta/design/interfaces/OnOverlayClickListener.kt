/*
 * Callback contract for reacting to a press on an overlay's close button.
 */
package fr.telrobex.yatta.design.interfaces

interface OnOverlayClickListener {
	fun onCloseButtonClick()
}
