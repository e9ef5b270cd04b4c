/*
 * Turns a nullable Int into its successor's text, e.g. 4 gives "5".
 */
package fr.telrobex.yatta.presentation.view.common.extensions

fun Int?.incrementToString() = this?.inc()?.toString().orEmpty()
