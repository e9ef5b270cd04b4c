package fr.telrobex.login.core.data.model.displayable.dummy

/**
 * A result shown to the user as the string resource errorMessage.
 */
interface DisplayableWithErrorMessage {
    val errorMessage: Int
}
