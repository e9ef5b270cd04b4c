package fr.telrobex.login.core.data.model.api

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
            dataStr += "\"birthDay\":\"${jsonEscape(birthDay)}\","
        }
        if (birthMonth.isNotEmpty()) {
            dataStr += "\"birthMonth\":\"${jsonEscape(birthMonth)}\","
        }
        if (birthYear.isNotEmpty()) {
            dataStr += "\"birthYear\":\"${jsonEscape(birthYear)}\","
        }
        if (gender.isNotEmpty()) {
            dataStr += "\"gender\":\"${jsonEscape(gender)}\","
        }
        if (zipCode.isNotEmpty()) {
            dataStr += "\"zipCode\":\"${jsonEscape(zipCode)}\","
        }
        // username is nullable, so both null and empty leave it out.
        if (!username.isNullOrEmpty()) {
            dataStr += "\"username\":\"${jsonEscape(username!!)}\","
        }
        // regToken closes the object without a trailing comma. With only zipCode "75001" set, the
        // result is {"zipCode":"75001","regToken":"<regToken>"}.
        dataStr += "\"regToken\":\"${jsonEscape(regToken)}\""
        dataStr += "}"
        return dataStr
    }

    // Escapes a value for use inside a JSON string literal
    private fun jsonEscape(value: String): String {
        val sb = StringBuilder()
        for (c in value) {
            when {
                c == '"' -> sb.append("\\\"")
                c == '\\' -> sb.append("\\\\")
                c < ' ' -> sb.append("\\u").append(Integer.toHexString(c.code).padStart(4, '0'))
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
