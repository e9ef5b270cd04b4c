/*
 * Final PlayerException subtype that catch blocks can single out.
 */
package fr.telrobex.common.data.exceptions

class PlayerPageStateException : PlayerException {
    constructor() : super()
    constructor(message: String) : super(message)
}
