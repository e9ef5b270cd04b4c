/*
 * Holds a screen width and height as integers in one value object.
 */
package fr.telrobex.maxwell.models

data class ScreenSize(val width: Int, val height: Int)
