/*
 * Builds a user and its token from the cursor's current row, then closes the cursor. Each column
 * is read by name, and a null column becomes null, except the authenticated flag, which defaults
 * to false. The token is read through readToken and readTokenStatus before the close.
 */
package partner.integration.sfr.data.mapper

import android.database.Cursor
import partner.integration.sfr.domain.model.Token
import partner.integration.sfr.domain.model.TokenStatus
import partner.integration.sfr.domain.model.User

class UserMapper {

    fun fromCursor(cursor: Cursor): User {
        val userAuthenticated = (
            if (cursor.isNull(cursor.getColumnIndex("user_authenticated")))
                null
            else
                cursor.getString(cursor.getColumnIndex("user_authenticated"))
        )?.toBoolean() ?: false
        val publicId =
            if (cursor.isNull(cursor.getColumnIndex("user_personal_code")))
                null
            else
                cursor.getString(cursor.getColumnIndex("user_personal_code"))

        val parentalCode =
            if (cursor.isNull(cursor.getColumnIndex("user_parental_code")))
                null
            else
                cursor.getString(cursor.getColumnIndex("user_parental_code"))

        val user = User(
            isAuthenticated = userAuthenticated,
            personalCode = publicId,
            parentalCode = parentalCode,
            token = readToken(cursor)
        )
        // Because the cursor is closed here, callers must not use it after fromCursor returns.
        cursor.close()
        return user
    }

    private fun readToken(cursor: Cursor): Token {
        val value =
            if (cursor.isNull(cursor.getColumnIndex("user_token")))
                null
            else
                cursor.getString(cursor.getColumnIndex("user_token"))

        val status = readTokenStatus(cursor)

        val message =
            if (cursor.isNull(cursor.getColumnIndex("user_token_status_message")))
                null
            else
                cursor.getString(cursor.getColumnIndex("user_token_status_message"))

        val expirationDate =
            if (cursor.isNull(cursor.getColumnIndex("user_token_expiration_date_ms")))
                null
            else
                cursor.getLong(cursor.getColumnIndex("user_token_expiration_date_ms"))

        return Token(
            value = value,
            expirationDateMs = expirationDate,
            status = status,
            statusMessage = message
        )
    }

    /**
     * Returns null for a null column, or for a name that matches no TokenStatus constant once
     * upper-cased, because valueOf throws and runCatching turns that into null. A stored name in
     * any letter case maps to the constant with the upper-cased name.
     */
    private fun readTokenStatus(cursor: Cursor): TokenStatus? =
        runCatching {
            val statusName =
                if (cursor.isNull(cursor.getColumnIndex("user_token_status")))
                    null
                else
                    cursor.getString(cursor.getColumnIndex("user_token_status"))
            statusName?.let { TokenStatus.valueOf(it.uppercase()) }
        }.getOrElse { null }

}
