/*
 * An email to check, with suggestion set to true when the caller leaves it out.
 */
package fr.telrobex.login.core.data.model.api

data class EmailBodyDTO (
    private val email: String,
    private val suggestion: Boolean = true
)
