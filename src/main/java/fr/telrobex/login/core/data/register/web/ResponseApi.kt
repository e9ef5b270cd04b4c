/*
 * Response body shape for these calls; details may be absent.
 */
package fr.telrobex.login.core.data.register.web

data class ResponseApi(
    val message: String,
    val errorCode: String?,
    val statusCode: Int,
    val details: ErrorDetailAPi?
)
