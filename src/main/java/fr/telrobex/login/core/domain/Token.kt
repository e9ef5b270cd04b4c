package fr.telrobex.login.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The tokens the login service hands out; regToken is only set when the profile must be completed.
 */
@Parcelize
data class Token(
    val accessToken: String,
    val refreshToken: String,
    val expireIn: String,
    val typeToken: String,
    val regToken: String?
) : Parcelable
