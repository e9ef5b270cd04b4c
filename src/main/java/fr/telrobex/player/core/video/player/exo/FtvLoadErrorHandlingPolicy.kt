/*
 * Narrows Media3's default load error policy so that fallback is allowed only for invalid HTTP
 * response codes in the list. For example, a 404 qualifies, while a 401 or a non-HTTP IOException
 * does not.
 */
package fr.telrobex.player.core.video.player.exo

import android.annotation.SuppressLint
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import java.io.IOException

@SuppressLint("UnsafeOptInUsageError")
internal class FtvLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {
    private val responseCodesForFallback = arrayOf(403, 404, 408, 410, 416, 500, 501, 502, 503, 504)

    override fun isEligibleForFallback(exception: IOException) =
        (exception is HttpDataSource.InvalidResponseCodeException)
            && responseCodesForFallback.contains(exception.responseCode)
}
