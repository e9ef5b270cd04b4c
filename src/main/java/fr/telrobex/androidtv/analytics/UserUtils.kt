package fr.telrobex.androidtv.analytics

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import timber.log.Timber

class UserUtils(private val context: Context) {

    companion object {
        private const val EMPTY_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000"
    }

    // Utilisation de 'by lazy' pour récupérer la valeur de l'ID publicitaire une seule fois
    val advertisingId: String by lazy {
        // Any exception or a null id yields EMPTY_ADVERTISING_ID, so callers always get a non-null
        // value. Read this off the main thread.
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            adInfo.id ?: EMPTY_ADVERTISING_ID
        } catch (e: Exception) {
            Timber.e("GetAdvertisingIdInfo : " + e.message)
            EMPTY_ADVERTISING_ID
        }
    }
}
