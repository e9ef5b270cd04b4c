/*
 * Resolves a user identifier and stamps login dates on users. getUserId prefers the user's
 * publicId and falls back to the device advertising id. getAdvertisingId keeps that id in a lazily
 * set field after the first successful lookup.
 */
package fr.telrobex.yatta.domain.user

import android.content.Context
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.presentation.view.common.getAdvertisingIdInfo
import kotlin.jvm.JvmStatic
import timber.log.Timber

object UserUtils {

    const val DEFAULT_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000"

    // Cached after the first successful lookup
    private lateinit var advertisingId: String

    @JvmStatic
    fun getAdvertisingId(context: Context): String {
        if (::advertisingId.isInitialized) return advertisingId

        // A failed lookup returns the default without storing it, so the next call tries the
        // lookup again.
        return try {
            advertisingId = context.getAdvertisingIdInfo()
            advertisingId
        } catch (e: Exception) {
            Timber.e(e, "GetAdvertisingIdInfo : ${e.message}")
            DEFAULT_ADVERTISING_ID
        }
    }

    @JvmStatic
    fun setUserLoginDate(user: User): User {
        user.lastLoginDate = YattaDateUtils.formatDateFromLong(System.currentTimeMillis())
        // On the first login registrationDate is empty, so it takes the same timestamp as
        // lastLoginDate; later logins leave it unchanged.
        if (user.registrationDate.isNullOrEmpty()) {
            user.registrationDate = user.lastLoginDate
        }

        return user
    }

    fun getUserId(user: User?, context: Context): String = resolveUserId(user?.publicId, context)

    private fun resolveUserId(userPublicId: String?, context: Context): String = userPublicId
        ?.takeIf { it.isNotEmpty() }
        ?: getAdvertisingId(context)
}
