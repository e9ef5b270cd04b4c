/*
 * Reapplies the rounded-corner padding once, just before the view's next draw, and then
 * unregisters itself.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

class PaddingPreDrawListener(
    private val reference: WeakReference<View>,
    private val borderRadius: Float,
    private val borderRadiusFlag: Int
) : ViewTreeObserver.OnPreDrawListener {


    override fun onPreDraw(): Boolean {

        reference.get()?.let { view ->
            RoundedCornerHelper.applyBorderRadiusPadding(view, borderRadius, borderRadiusFlag)
            // Removing the listener here makes it fire only once for each registration.
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        // Returning false cancels the current draw pass, so the next frame is drawn with the new
        // padding.
        return false
    }

}
