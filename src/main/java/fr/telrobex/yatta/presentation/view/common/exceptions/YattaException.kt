/*
 * Abstract base exception for the app, whose subclasses build the full message and pass it up to
 * Exception.
 */
package fr.telrobex.yatta.presentation.view.common.exceptions

abstract class YattaException(
    message: String
) : Exception(message)
