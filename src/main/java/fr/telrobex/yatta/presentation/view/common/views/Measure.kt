/*
 * An immutable height and width pair with data-class equality and toString.
 */
package fr.telrobex.yatta.presentation.view.common.views

data class Measure(private val height: Int, private val width: Int) {
}
