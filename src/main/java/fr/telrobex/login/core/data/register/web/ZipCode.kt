/*
 * Plain value holder for a zip code, its value, a message and an error code.
 */
package fr.telrobex.login.core.data.register.web

data class ZipCode(
    val zipCode: String,
    val value: String,
    val message: String,
    val errorCode: String
)
