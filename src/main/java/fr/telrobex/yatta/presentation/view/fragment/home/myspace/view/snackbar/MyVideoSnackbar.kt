/*
 * Builds a bottom bar that stays on screen until dismissed and shows custom content: a message
 * plus left and right buttons. The companion make finds a parent for the given view, inflates the
 * content, creates the bar, and passes the labels and both callbacks to the content. The content
 * also gets a reference back to the bar. updateSnackbar later changes the message and the
 * confirmation state.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.extensions.findSuitableParent

class MyVideoSnackbar(
    parent: ViewGroup,
    content: MyVideoSnackbarView
) : BaseTransientBottomBar<MyVideoSnackbar>(parent, content, content) {

    /**
     * Clearing the wrapper's background and padding leaves only the inflated content visible.
     */
    init {
        // Remove the default background and padding
        this.view.setBackgroundColor(ContextCompat.getColor(getView().context, android.R.color.transparent))
        this.view.setPadding(0, 0, 0, 0)

        duration = LENGTH_INDEFINITE
    }

    fun updateSnackbar(text: String, enableConfirmationButton: Boolean) {
        // The bar's view must contain a view with this id, or the lookup yields null and the calls
        // below fail.
        val myVideoSnackbarView = getView().findViewById<MyVideoSnackbarView>(R.id.MyVideoSnackbarView)
        myVideoSnackbarView.setMessage(text)
        myVideoSnackbarView.setConfirmationEnabled(enableConfirmationButton)
    }

    companion object {
        fun make(
            view: View,
            message: String?,
            labelButtonRight: String? = null,
            onConfirmationClick: (snackbar: MyVideoSnackbar) -> Unit,
            labelButtonLeft: String? = null,
            onCancelClick: (snackbar: MyVideoSnackbar) -> Unit
        ): MyVideoSnackbar {
            // Without a suitable parent the bar cannot be attached, so make throws instead of
            // returning.
            val parent = view.findSuitableParent() ?: throw IllegalArgumentException()

            val content = LayoutInflater.from(view.context).inflate(
                R.layout.layout_myvideo_snackbar,
                parent,
                false
            ) as MyVideoSnackbarView

            val snackbar = MyVideoSnackbar(parent, content)
            content.setMessage(message)
            content.setLabelButtonLeft(labelButtonLeft)
            content.setLabelButtonRight(labelButtonRight)
            content.onConfirmationClick = onConfirmationClick
            content.onCancelClick = onCancelClick
            // This gives the content the bar instance that the callback signatures take as their
            // argument.
            content.snackbar = snackbar
            return snackbar
        }
    }
}
