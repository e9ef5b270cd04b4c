/*
 * Token set returned at login; only reg_token is nullable, so it may be absent.
 */
package fr.telrobex.login.core.data.model.api

data class JsonToken (
    val access_token: String,
    val refresh_token: String,
    val expire_in:String,
    val type_token:String,
    val reg_token:String?
)
