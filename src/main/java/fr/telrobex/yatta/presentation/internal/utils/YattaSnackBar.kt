package fr.telrobex.yatta.presentation.internal.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.Button

/**
 * A bottom bar built on the snackbar_view layout. Every setter returns this so calls can be
 * chained.
 */
class YattaSnackBar private constructor(parent: ViewGroup, content: View, callback: ContentViewCallback) :
    BaseTransientBottomBar<YattaSnackBar>(parent, content, callback) {

    private val textView: TextView by lazy {
        view.findViewById<TextView>(R.id.snackbar_text)
    }

    private val actionView: Button by lazy {
        view.findViewById<Button>(R.id.snackbar_action)
    }

    fun setBackgroundColor(@ColorRes colorId: Int): YattaSnackBar {
        view.setBackgroundColor(ContextCompat.getColor(context, colorId))
        return this
    }

    fun setMessage(text: CharSequence): YattaSnackBar {
        textView.text = text
        return this
    }

    fun setMessageColor(@ColorRes colorId: Int): YattaSnackBar {
        textView.setTextColor(ContextCompat.getColor(context, colorId))
        return this
    }

    fun setMessageTypeface(typefaceIndex: Int): YattaSnackBar {
        textView.typeface = TypefaceUtils.get(view.context, typefaceIndex)
        return this
    }

    fun setMessageIconLeft(@DrawableRes iconId: Int): YattaSnackBar {
        // create returns null for a resource it cannot load as a vector. The message icon is then
        // left unchanged.
        val vectorDrawableCompat = VectorDrawableCompat.create(context.resources, iconId, null)
        vectorDrawableCompat?.let {
            textView.setCompoundDrawablesWithIntrinsicBounds(vectorDrawableCompat, null, null, null)
        }
        return this
    }

    fun setActionText(text: CharSequence): YattaSnackBar {
        // Empty text hides the button instead of showing an empty one.
        if (text.isEmpty()) {
            actionView.visibility = View.GONE
        } else {
            actionView.text = text
            actionView.visibility = View.VISIBLE
        }
        return this
    }

    fun setActionListener(listener: View.OnClickListener): YattaSnackBar {
        // Every action click runs the listener first and then dismisses the bar.
        actionView.setOnClickListener { view ->
            listener.onClick(view)
            dismiss()
        }
        return this
    }

    fun setActionTypeface(typefaceIndex: Int): YattaSnackBar {
        actionView.typeface = TypefaceUtils.get(view.context, typefaceIndex)
        return this
    }

    fun setActionBackgroundAndTextColor(
        buttonType: Button.ButtonType,
        buttonSize: Button.ButtonSize
    ): YattaSnackBar {
        actionView.setBackgroundAndTextColor(buttonType, buttonSize)
        return this
    }

    companion object {

        /**
         * Make a YattaSnackBar to display a message.
         *
         * YattaSnackBar will try and find a parent view to hold YattaSnackBar's view from the
         * provided `view`.
         *
         * @param view The view from which a suitable parent is searched
         * @param duration How long to display the message.
         *
         * @return [YattaSnackBar]
         */
        fun make(view: View?, duration: Int): YattaSnackBar {
            // Throws for a null view, or for a view with no CoordinatorLayout or FrameLayout among
            // itself and its ancestors.
            val parent: ViewGroup = findSuitableParent(view) ?: throw IllegalArgumentException(
                "No suitable parent found from the given"
                        + "view. Please provide a valid view."
            )

            // Inflated against parent for its layout params but not attached; the base class adds
            // it to parent.
            val customView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.snackbar_view, parent, false)
            val contentViewCallback = ContentViewCallback()
            return YattaSnackBar(parent, customView, contentViewCallback).apply {
                // Padding is cleared and the width forced to MATCH_PARENT, so the bar spans the
                // parent's full width.
                this.view.setPadding(0, 0, 0, 0)
                setDuration(duration)
                this.view.layoutParams = this.view.layoutParams.apply {
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                }
                // Caps the message at three lines when a view with Material's snackbar_text id
                // exists; otherwise this does nothing.
                this.view.findViewById<View>(com.google.android.material.R.id.snackbar_text)?.apply {
                    (this as? TextView)?.maxLines = 3
                }
            }
        }

        /**
         * Climbs from givenView. The first CoordinatorLayout wins, and the window content
         * FrameLayout ends the search. Failing both, the highest other FrameLayout passed is
         * returned, since each one overwrites fallback.
         */
        private fun findSuitableParent(givenView: View?): ViewGroup? {
            var view: View? = givenView
            var fallback: ViewGroup? = null
            do {
                if (view is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return view
                } else if (view is FrameLayout) {
                    if (view.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return view
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = view
                    }
                }
                if (view != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    val parent = view.parent
                    // A parent that is not a View, such as the view root, ends the walk.
                    view = (if (parent is View) parent else null)
                }
            } while (view != null)
            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }
    }

    /**
     * Both methods are empty, so the content has no enter or exit animation of its own.
     */
    private class ContentViewCallback : BaseTransientBottomBar.ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {

        }

        override fun animateContentOut(delay: Int, duration: Int) {

        }

    }
}
