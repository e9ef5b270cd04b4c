/*
 * Adds Context properties for portrait orientation and a tablet flag read from a boolean resource.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration

val Context.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

val Context.isTablet: Boolean
    get() = resources.getBoolean(R.bool.is_tablet)
