/*
 * Queries and observes the user row of an external content provider, sending the caller app's
 * identification strings as selection arguments.
 */
package partner.integration.sfr.data.provider

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor

class UserContentProvider(
    private val context: Context
) {
    private val contentResolver = context.contentResolver
    private val contentUri = getContentUri("com.sfr.partner_api.user_provider", "user")

    @SuppressLint("Recycle")
    fun queryUser(): Cursor? =
        contentResolver.query(contentUri, null, null, ContentProviderHelper.getContentProviderParameters(context), null)

    fun registerContentObserver(contentObserver: ContentObserver) {
        // notifyForDescendants is false, so the observer fires only for changes notified on this
        // exact URI, not on its sub-paths.
        contentResolver.registerContentObserver(contentUri, false, contentObserver)
    }

    fun unregisterContentObserver(contentObserver: ContentObserver) {
        contentResolver.unregisterContentObserver(contentObserver)
    }

}
