package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.view.ContextThemeWrapper

// Walks through the wrapped base contexts of [this] until an [Activity] is found,
// or null if no activity is attached
internal fun Context.findActivity(): Activity? {
    if (this is Activity) {
        return this
    }
    // Each wrapper is unwrapped in turn; a context that is neither an Activity nor a wrapper ends
    // the walk with null.
    if (this is ContextWrapper) {
        return baseContext.findActivity()
    }
    if (this is ContextThemeWrapper) {
        return baseContext.findActivity()
    }
    return null
}
