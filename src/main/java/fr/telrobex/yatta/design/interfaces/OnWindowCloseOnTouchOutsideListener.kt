/*
 * Callback contract invoked when a touch lands outside a window.
 */
package fr.telrobex.yatta.design.interfaces

interface OnWindowCloseOnTouchOutsideListener {
	fun onTouchOutside()
}
