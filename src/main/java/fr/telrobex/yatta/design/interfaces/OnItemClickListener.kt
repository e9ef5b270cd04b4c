/*
 * Callback contract for reporting a click on an item together with its position.
 */
package fr.telrobex.yatta.design.interfaces

interface OnItemClickListener<T> {
	fun onItemClick(item: T, position: Int)
}
