/*
 * Result of an email lookup: whether the email is available, a message, and an optional suggestion
 * flag.
 */
package fr.telrobex.login.core.data.model.api

data class JsonSearchEmail (
    val available: Boolean,
    val message:String,
    val suggestion: Boolean?,
)
