/*
 * Lists the five states that an NpsWrapper state flow can report.
 */
package fr.telrobex.yatta.domain.user.wrapper

enum class NpsState {
    RESET,
    NOT_INITIALIZED,
    INITIALIZED,
    USER_VOTE_SENT,
    USER_VOTE_NOT_SENT
}
