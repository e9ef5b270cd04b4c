/*
 * Maps the login-code API response from JSON with Gson; the code, user_code and expires_in keys
 * fill fields of other names.
 */
package fr.telrobex.login.core.data.model.api

import com.google.gson.annotations.SerializedName

data class LoginCode(
    @SerializedName("code")
    val apiCode: String,
    @SerializedName("user_code")
    val userCode: String,
    @SerializedName("expires_in")
    val expiresIn : Long,
    val interval : Long
)
