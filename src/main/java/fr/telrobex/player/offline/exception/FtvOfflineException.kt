package fr.telrobex.player.offline.exception

import fr.telrobex.player.core.error.FtvPlayerError

/**
 * Exception class for offline errors.
 * Library user can obtain an error code from [errorCode]
 */
class FtvOfflineException : Exception {

    private val ftvPlayerError: FtvPlayerError

    /**
     * The code comes from the wrapped error, just as the message does.
     */
    val errorCode: Int
        get() = ftvPlayerError.code

    constructor(ftvOfflineError: FtvPlayerError) : super(ftvOfflineError.message) {
        this.ftvPlayerError = ftvOfflineError
    }

    /**
     * Same as above, but the underlying cause is kept for the stack trace.
     */
    constructor(ftvOfflineError: FtvPlayerError, cause: Throwable) : super(ftvOfflineError.message, cause) {
        this.ftvPlayerError = ftvOfflineError
    }
}
