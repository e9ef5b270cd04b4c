/*
 * Wraps the one description string that makes up the mail-sent screen state.
 */
package fr.telrobex.login.tv.view.resetPassword.mailsent

data class MailSentUiState(val description: String)
