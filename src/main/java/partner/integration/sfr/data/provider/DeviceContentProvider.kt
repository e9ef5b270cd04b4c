/*
 * Queries the device row of an external content provider, sending the caller app's identification
 * strings as selection arguments; the caller must close the returned cursor, which may be null.
 */
package partner.integration.sfr.data.provider

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor

class DeviceContentProvider(
    private val context: Context
) {
    private val contentResolver = context.contentResolver
    private val contentUri = getContentUri("com.sfr.partner_api.device_provider", "device")

    @SuppressLint("Recycle")
    fun queryDevice(): Cursor? =
        contentResolver.query(contentUri, null, null, ContentProviderHelper.getContentProviderParameters(context), null, null)

}
