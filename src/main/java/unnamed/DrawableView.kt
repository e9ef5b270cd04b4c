/*
 * Pairs a request listener with an optional drawable and the optional view that shows it.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View

interface DrawableView : RequestListener {
    val drawable: Drawable?
    val view: View?
}
