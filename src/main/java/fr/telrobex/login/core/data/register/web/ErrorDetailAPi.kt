/*
 * Data holder wrapping a single ZipCode value in its zipCode property.
 */
package fr.telrobex.login.core.data.register.web

data class ErrorDetailAPi(
        val zipCode: ZipCode
)
