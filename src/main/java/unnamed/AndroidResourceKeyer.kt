/*
 * Keys android.resource data by its text plus a configuration-derived string; other data gets
 * null.
 */
package unnamed

import android.content.ContentResolver

class AndroidResourceKeyer : kr6<t3e> {
    override fun a(data: t3e, options: ez8): String? {
        return if (data.c() == ContentResolver.SCHEME_ANDROID_RESOURCE)
            "$data:${y8e.d(options.c().resources.configuration)}"
        else null
    }
}
