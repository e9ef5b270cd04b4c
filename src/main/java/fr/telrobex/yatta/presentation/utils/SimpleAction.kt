/*
 * Holds an optional label, description and a callback that takes no argument.
 */
package fr.telrobex.yatta.presentation.utils

open class SimpleAction(
    open val text: String? = null,
    open val description: String? = null,
    open val execute: () -> Unit = {}
)
