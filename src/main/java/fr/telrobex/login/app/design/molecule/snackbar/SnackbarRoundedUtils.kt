/*
 * Extension that configures and shows a rounded snackbar. It picks a SnackBarType from autoDismiss
 * and whether a left label is given, stores onDismiss as the hide callback, and shows the title.
 * It then sets the icon and the labels and listeners of both buttons, and one listener runs its
 * callback only after DELAY_ANIMATION milliseconds.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R

fun SnackBarComponent.snackBarRoundedGeneric(
    title: String,
    leftButtonLabel: String? = null,
    rightButtonLabel: String,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
    icon: FtvSnackBarIcon = FtvSnackBarIcon.IconError,
    autoDismiss: Boolean = false
) {
    val leftButton = findViewById<MaterialButton>(R.id.snack_bar_dismiss_button)
    val rightButton = findViewById<MaterialButton>(R.id.snack_bar_valid_button)
    val iconImageView = findViewById<AppCompatImageView>(R.id.snack_bar_icon)
    // The first four branches cover every combination of autoDismiss and a null or non-null left
    // label; for example, autoDismiss=true with no left label gives VALIDATION.
    val snackBarType = when {
        autoDismiss && leftButtonLabel != null -> SnackBarHelper.SnackBarType.INFORMATION
        autoDismiss && leftButtonLabel == null -> SnackBarHelper.SnackBarType.VALIDATION
        !autoDismiss && leftButtonLabel != null -> SnackBarHelper.SnackBarType.ERROR
        !autoDismiss && leftButtonLabel == null -> SnackBarHelper.SnackBarType.WARNING
        autoDismiss -> throw RuntimeException("Error calling snackBarRoundedGeneric : rightButton cannot be null, leftButton is also null, autoDismiss allowed")
        !autoDismiss -> throw RuntimeException("Error calling snackBarRoundedGeneric : rightButton cannot be null, leftButton is also null, autoDismiss prevent")
        else -> throw RuntimeException("Error calling snackBarRoundedGeneric : rightButton=$rightButtonLabel; leftButton=$leftButtonLabel;  autodismiss=$autoDismiss")
    }
    onHideDelegate = {
        onDismiss.invoke()
    }
    showWithType(snackBarType, title)
    // The drawable is loaded with a null theme, so theme attributes inside it are not resolved.
    iconImageView.setImageDrawable(
        ResourcesCompat.getDrawable(
            context.resources, icon.iconResId, null
        )
    )
    if (leftButtonLabel != null) rightButton.text = leftButtonLabel

    rightButton.setOnClickListener {
        invokeDelayed(rightButton, onLeftClick)
    }

    leftButton.text = rightButtonLabel
    leftButton.setOnClickListener {
        onRightClick.invoke()
    }


}

/**
 * postDelayed queues the callback on the button's message queue instead of calling it at once, for
 * example 330 ms after the click.
 */
private fun invokeDelayed(button: MaterialButton, onLeftActionClick: () -> Unit) {
    button.postDelayed({ onLeftActionClick.invoke() }, DELAY_ANIMATION)
}

/**
 * Delay in milliseconds used by invokeDelayed.
 */
const val DELAY_ANIMATION = 330L
