/*
 * Throwable with a fixed message, for use cases that require a connected user.
 */
package fr.telrobex.yatta.domain.internal.exception

class UserNotConnectedException : Throwable(ERROR_MESSAGE) {
    companion object {
        private const val ERROR_MESSAGE = "User must be connected for this Use Case."
    }
}
