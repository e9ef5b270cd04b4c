/*
 * Returns the application context as an ImageLoaderFactory, or null when it isn't one.
 */
package unnamed

import android.content.Context

fun Context.findComponent(): ImageLoaderFactory? {
    return applicationContext as? ImageLoaderFactory
}
