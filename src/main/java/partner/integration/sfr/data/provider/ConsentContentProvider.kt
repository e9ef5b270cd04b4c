/*
 * Queries and observes the consent rows of an external content provider at a fixed URI, passing
 * the caller app's identification strings as selection arguments.
 */
package partner.integration.sfr.data.provider

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor

class ConsentContentProvider(
    private val context: Context
) {
    private val contentResolver = context.contentResolver
    private val contentUri = getContentUri("com.sfr.partner_api.consents_provider", "cmp")

    @SuppressLint("Recycle")
    fun queryConsents(): Cursor? =
        contentResolver.query(contentUri, null, null, ContentProviderHelper.getContentProviderParameters(context), null, null)

    fun registerContentObserver(contentObserver: ContentObserver) {
        contentResolver.registerContentObserver(contentUri, false, contentObserver)
    }

    fun unregisterContentObserver(contentObserver: ContentObserver) {
        contentResolver.unregisterContentObserver(contentObserver)
    }

}
