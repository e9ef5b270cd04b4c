/*
 * Holds an optional label, description and a callback that takes a Boolean flag.
 */
package fr.telrobex.yatta.presentation.utils

open class Action(
    open val text: String? = null,
    open val description: String? = null,
    open val execute: (Boolean) -> Unit = {}
)
