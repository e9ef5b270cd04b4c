/*
 * Shows the bar as ERROR with a resource title, then lets callers override the labels and icon and
 * wire both buttons. showWithType runs first because applyType resets the labels and icon from the
 * type, so overrides set afterwards win. The valid button calls onValidating at once. The dismiss
 * button's new listener replaces the hide set by applyType and only calls onClosing after
 * DELAY_ANIMATION, so hiding is left to that callback.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper.SnackBarType
import fr.telrobex.login.app.R

fun SnackBarComponent.showErrorSnackBar(
    @StringRes title: Int,
    @StringRes dismissButtonText: Int? = null,
    @DrawableRes icResId: Int? = null,
    @StringRes validButtonText: Int? = null,
    onClosing: () -> Unit = {},
    onValidating: () -> Unit = {},
) {
    val snackBarValidButton = this.findViewById<MaterialButton>(R.id.snack_bar_valid_button)
    val snackBarDismissButton = this.findViewById<MaterialButton>(R.id.snack_bar_dismiss_button)
    val snackBarIcon = this.findViewById<AppCompatImageView>(R.id.snack_bar_icon)

    showWithType(SnackBarType.ERROR, title)

    validButtonText?.let {
        snackBarValidButton.text = resources.getString(it)
    }

    snackBarValidButton.setOnClickListener {
        onValidating.invoke()
    }

    icResId?.let {
        snackBarIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                context.resources,
                it,
                null
            )
        )
    }

    dismissButtonText?.let {
        snackBarDismissButton.text = resources.getString(it)
    }

    snackBarDismissButton.setOnClickListener {
        this.postDelayed({
            onClosing.invoke()
        }, DELAY_ANIMATION)
    }
}
