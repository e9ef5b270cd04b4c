/*
 * Places a view made by a CustomViewModel inside a FrameLayout. The host installs a listener on
 * the model before asking it for the view, and that listener applies later visibility, background
 * and enabled changes to the host. When the model yields no view, an empty placeholder is added
 * and an error naming the definition is logged.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.urbanairship.UALog

/**
 * Custom views host.
 */
internal class CustomViewHost(context: Context, model: CustomViewModel) : FrameLayout(context) {

    init {
        model.listener = object : Listener {

            override fun visibilityChanged(visible: Boolean) {
                // A hidden host maps to GONE, so it takes no layout space.
                visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun backgroundChanged(old: Background?, new: Background) {
                applyBackground(this@CustomViewHost, old, new)
            }

            override fun setEnabled(enabled: Boolean) {
                isEnabled = enabled
            }
        }

        // Custom view instance
        val customView: View? = model.createView(context)

        customView?.let {
            addView(it)
        } ?: run {
            // Add an empty view and log the missing handler
            addView(View(context))
            UALog.e { "No handler found for custom view: ${model.definition.name}" }
        }
    }
}
