package fr.telrobex.player.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred

@SuppressLint("UnsafeOptInUsageError")
@StabilityInferred(parameters = 1)
object UserAgentUtils {
    /**
     * Builds the user agent from the application package and version, the device and the player libraries.
     * Falls back to the library package when the application info can't be read.
     */
    @JvmStatic
    fun getUserAgent(context: Context?): String {
        var mediaId: String
        var mediaVersion: String
        try {
            // A null context throws here and falls back to the library identity below.
            mediaId = context!!.packageName
            // A null versionName becomes an empty string, not "?".
            mediaVersion = context.packageManager.getPackageInfo(mediaId, 0).versionName ?: ""
        } catch (e: Exception) {
            mediaId = "fr.telrobex.player"
            mediaVersion = "?"
        }
        return "$mediaId/$mediaVersion (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID}) AndroidXMedia3/1.6.1 FtvPlayerLib/7.16.3"
    }
}
