/*
 * Holds the profile fields a user still has to supply, plus a registration token, and builds their
 * JSON by hand in toString. An empty string, or a null or empty username, is left out instead of
 * being sent as a blank value.
 */
package fr.telrobex.login.core.data.model.api

import org.json.JSONObject

data class MissingInfoDTO (
    private val birthDay: String,
    private val birthMonth: String,
    private val birthYear: String,
    private val gender: String,
    private val zipCode: String,
    private val regToken: String,
    private val username: String?,
){
    // Builds a JSON object holding only the non-empty fields; regToken is always present
    override fun toString(): String {
        var dataStr = "{"
        if (birthDay.isNotEmpty()) {
            // Each optional field adds a trailing comma, and regToken goes last without one, so
            // the object stays valid JSON even when every optional field is empty.
            dataStr += "\"birthDay\":${JSONObject.quote(birthDay)},"
        }
        if (birthMonth.isNotEmpty()) {
            dataStr += "\"birthMonth\":${JSONObject.quote(birthMonth)},"
        }
        if (birthYear.isNotEmpty()) {
            dataStr += "\"birthYear\":${JSONObject.quote(birthYear)},"
        }
        if (gender.isNotEmpty()) {
            dataStr += "\"gender\":${JSONObject.quote(gender)},"
        }
        if (zipCode.isNotEmpty()) {
            dataStr += "\"zipCode\":${JSONObject.quote(zipCode)},"
        }
        if (!username.isNullOrEmpty()) {
            dataStr += "\"username\":${JSONObject.quote(username)},"
        }
        dataStr += "\"regToken\":${JSONObject.quote(regToken)}"
        // For example, birthDay "3", a null username, all other fields empty and regToken "t" give
        // {"birthDay":"3","regToken":"t"}.
        dataStr += "}"
        return dataStr
    }
}
