/*
 * Open Exception subclass, built with or without a message, for subtypes.
 */
package fr.telrobex.common.data.exceptions

open class PlayerException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
}
