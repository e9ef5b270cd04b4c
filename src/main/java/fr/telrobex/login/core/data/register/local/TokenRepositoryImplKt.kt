/*
 * Extension helpers for token repositories: a check on whether an expiry falls inside a warning
 * window, and reading the error details from a failed token response.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.model.RoomToken
import fr.telrobex.login.core.data.register.web.ApiKey
import fr.telrobex.login.core.utils.logException
import org.json.JSONObject
import retrofit2.Response

/**
 * Returns true when expTime minus the warning margin is below second. For example, expTime 1000,
 * margin 300 and second 800 give 700 < 800, so true.
 */
internal fun TokenRepository.isExpiringWithin(expTime: Int, timeToExpireWarning: Long, second : Int) : Boolean {
    return if (expTime - timeToExpireWarning < second) {
        true
    } else {
        false
    }
}

fun TokenRepositoryImpl.getErrorCodeFromJson(response: Response<RoomToken>): String {
    return try {
        val errorObject = JSONObject.NULL
        // The error body can only be read once
        val errorBodyText = response.errorBody()?.string()
        // A null or blank body falls back to "{}" before parsing.
        val errorJsonText = JSONObject(if (errorBodyText.isNullOrBlank()) "{}" else errorBodyText)
        if (errorBodyText.isNullOrBlank()) {
            "no_data"
        } else {
            errorJsonText.getJSONObject(ApiKey.KEY_DETAILS.value)
                .toString()
        }
    } catch (ex: Exception) {
        ex.logException()
        "-1"
    }
}
