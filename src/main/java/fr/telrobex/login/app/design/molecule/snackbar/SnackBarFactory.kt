/*
 * Shows a bar with a string title and one or two buttons, choosing its type from autoDismiss and
 * whether a left label is given. onHideDelegate is set before showing, so onDismiss runs once at
 * the end of the next slide-out. After showWithType, the icon is always replaced from icon, the
 * left label goes on the valid button and the right label on the dismiss button.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper.SnackBarType
import fr.telrobex.login.app.R

fun SnackBarComponent.showRoundedSnackBar(
    title: String,
    leftButtonLabel: String? = null,
    rightButtonLabel: String,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
    icon: SnackBarIcon = SnackBarIcon.DefaultSnackBarIcon,
    autoDismiss: Boolean = false
) {
    val findViewById = this.findViewById<MaterialButton>(R.id.snack_bar_dismiss_button)
    val snackBarValidButton = this.findViewById<MaterialButton>(R.id.snack_bar_valid_button)
    val snackBarIcon = this.findViewById<AppCompatImageView>(R.id.snack_bar_icon)

    // E.g. autoDismiss true with a left label gives INFORMATION and true without one gives
    // VALIDATION; false with a left label gives ERROR and false without one gives WARNING.
    val snackBarType = when {
        autoDismiss && leftButtonLabel != null -> {
            SnackBarType.INFORMATION
        }
        autoDismiss && leftButtonLabel == null -> {
            SnackBarType.VALIDATION
        }
        autoDismiss -> {
            throw RuntimeException("Error calling snackBarRoundedGeneric : rightButton cannot be null, leftButton is also null, autoDismiss allowed")
        }
        !autoDismiss && leftButtonLabel != null -> {
            SnackBarType.ERROR
        }
        !autoDismiss && leftButtonLabel == null -> {
            SnackBarType.WARNING
        }
        !autoDismiss -> {
            throw RuntimeException("Error calling snackBarRoundedGeneric : rightButton cannot be null, leftButton is also null, autoDismiss prevent")
        }
        else -> throw RuntimeException("Error calling snackBarRoundedGeneric : rightButton=${rightButtonLabel}; leftButton=${leftButtonLabel};  autodismiss=${autoDismiss}")
    }


    onHideDelegate = onDismiss

    showWithType(snackBarType, title)

    snackBarIcon.setImageDrawable(
        ResourcesCompat.getDrawable(
            context.resources,
            icon.getIconRes(),
            null
        )
    )

    leftButtonLabel?.let {
        snackBarValidButton.text = it
    }

    // Left clicks reach onLeftClick after DELAY_ANIMATION.
    snackBarValidButton.setOnClickListener {
        snackBarValidButton.postDelayed({
            onLeftClick.invoke()
        }, DELAY_ANIMATION)
    }

    rightButtonLabel.let {
        findViewById.text = it
    }

    // Replaces the hide listener set by applyType, so the right button only calls onRightClick.
    findViewById.setOnClickListener {
        onRightClick.invoke()
    }
}
