/*
 * Sends report rows to an external report content provider through a single insert on the IO
 * dispatcher.
 */
package partner.integration.sfr.data.provider

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ReportContentProvider(
    context: Context
) {
    private val contentResolver = context.contentResolver

    companion object {
       private val genericReportUri = getContentUri("com.sfr.partner_api.report_provider", "generic")

        val GENERIC_REPORT_TYPE: Uri
            get() = genericReportUri
    }

    suspend fun report(values: ContentValues): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val resultUri = contentResolver.insert(GENERIC_REPORT_TYPE, values)
            Timber.d("<--- SFR REPORT: $resultUri")
            // Any thrown error or a null result URI makes runCatching fail, so report returns
            // false; true means the insert returned a URI.
            checkNotNull(resultUri) { "resultUri is null" }
        }.isSuccess
    }
}
