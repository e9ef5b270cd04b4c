/*
 * String keys for a user ID and a token expiration date.
 */
package fr.telrobex.androidtv.utils

object Constants {
    const val SFR_USER_ID_KEY = "sfr_user_id_key"
    const val SFR_EXPIRATION_TOKEN_DATE_KEY = "sfr_expiration_token_date_key"
}
