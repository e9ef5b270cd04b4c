/*
 * Signals a property that was not initialized as expected, and appends any caller message directly
 * after the fixed text.
 */
package fr.telrobex.yatta.presentation.view.common.exceptions

class UninitializedPropertyFtvException(
    message: String = ""
) : YattaException("A property has not been initialized as expected$message")
