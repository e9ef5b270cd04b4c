/*
 * Extension functions that set up a SnackBarComponent as one of five kinds: error, validation,
 * warning, action or information. Each looks up the shared dismiss button and icon view by id,
 * plus the valid button or the yes/no control where that kind uses one. It then calls showWithType
 * with the matching SnackBarType and the title. Every kind except action has two overloads: one
 * takes string resource ids, which are resolved with resources.getString, and one takes plain
 * strings. An optional text or icon left null keeps what the view already has. Closing callbacks
 * are either posted from a button click after a delay or stored in the component's onHideDelegate.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.view.components.YesNoButtonComponent

/**
 * Shows an ERROR snackbar. The valid button always gets the onValidating listener, even when
 * validButtonText is null and the button keeps its existing label.
 */
internal fun SnackBarComponent.snackbarError(
    @StringRes title: Int,
    @StringRes dismissButtonText: Int? = null,
    icResId: Int? = null,
    validButtonText: Int? = null,
    onClosing: () -> Unit = { },
    onValidating: () -> Unit = { }
) {
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val validButton: MaterialButton = findViewById(R.id.snack_bar_valid_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    // Labels and the icon are applied after showWithType, so these overrides are the last values
    // set.
    this.showWithType(SnackBarHelper.SnackBarType.ERROR, title)

    validButtonText?.let { validButton.text = this.resources.getString(it) }
    validButton.setOnClickListener { onValidating() }
    // The drawable is loaded with a null theme, so it is resolved without any theme attributes.
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }

    dismissButtonText?.let { cancelButton.text = this.resources.getString(it) }
    cancelButton.setOnClickListener {
        // onClosing is not run inside the click. It is posted on this view and runs
        // DELAY_ANIMATION milliseconds later.
        this.postDelayed({ onClosing.invoke() }, DELAY_ANIMATION)
    }
}

/**
 * Shows a VALIDATION snackbar from resource ids. Only the dismiss text, the icon and the hide
 * callback are applied, and no click listener is set here.
 */
internal fun SnackBarComponent.snackbarValid(
    timeForRedo: Long = 0,
    @StringRes title: Int,
    @StringRes dismissButtonText: Int? = null,
    icResId: Int? = null,
    onClosing: (() -> Unit)? = null
) {
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    this.showWithType(SnackBarHelper.SnackBarType.VALIDATION, title)
    dismissButtonText?.let { cancelButton.text = this.resources.getString(it) }
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }
    // The delegate is replaced only when onClosing is non-null. Passing null leaves any delegate
    // from an earlier call in place.
    onClosing?.let { this.onHideDelegate = onClosing }
}

/**
 * Shows a WARNING snackbar. No listener or onHideDelegate is set, so dismissal keeps whatever
 * behaviour the component already has.
 */
internal fun SnackBarComponent.snackbarWarning(
    @StringRes title: Int,
    @StringRes dismissButtonText: Int? = null,
    icResId: Int? = null
) {
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    this.showWithType(SnackBarHelper.SnackBarType.WARNING, title)
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }
    dismissButtonText?.let { cancelButton.text = this.resources.getString(it) }
}

/**
 * Shows an ACTION snackbar with a yes/no control. By default the title is the keep-me-logged
 * string, and both outcomes reach their callback through a delay of delayBetweenAnimation
 * milliseconds.
 */
internal fun SnackBarComponent.snackbarAction(
    delayBetweenAnimation: Long,
    @StringRes title: Int = R.string.ftv_login_login_snackbar_title_keep_me_logged,
    icResId: Int? = null,
    onValidatingYesDelegate: () -> Unit,
    onDismissDelegate: () -> Unit
) {
    val cancelButton: View = findViewById(R.id.snack_bar_dismiss_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    val yesno: YesNoButtonComponent = findViewById(R.id.snack_bar_yes_no)
    // On verification the hide is requested first, and the yes callback is posted afterwards. For
    // example, with 300 the callback runs 300 ms after hideWithDelay is called.
    yesno.setVerificationListener {
        this.hideWithDelay()
        this.postDelayed({
            onValidatingYesDelegate()
        }, delayBetweenAnimation)
    }
    this.showWithType(SnackBarHelper.SnackBarType.ACTION, title)
    // The dismiss button only hides the snackbar. onDismissDelegate is reached through
    // onHideDelegate below, which posts it with the same delay.
    cancelButton.setOnClickListener {
        hideWithDelay()
    }
    this.onHideDelegate = {
        this.postDelayed({
            onDismissDelegate()
        }, delayBetweenAnimation)
    }

    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }
}

/**
 * Shows an INFORMATION snackbar from resource ids. The dismiss button calls hideWithDelay, and the
 * valid button runs onValidating straight away without a delay.
 */
internal fun SnackBarComponent.snackbarInformation(
    @StringRes title: Int,
    @StringRes dismissButtonText: Int? = null,
    icResId: Int? = null,
    validButtonResId: Int? = null,
    onClosing: () -> Unit = { },
    onValidating: () -> Unit = { }
) {
    val validButton: MaterialButton = findViewById(R.id.snack_bar_valid_button)
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    this.showWithType(SnackBarHelper.SnackBarType.INFORMATION, title)
    validButtonResId?.let { validButton.text = this.resources.getString(it) }
    dismissButtonText?.let { cancelButton.text = this.resources.getString(it) }
    validButton.setOnClickListener {
        onValidating()
    }
    // This looks up the same id as cancelButton, so it is the same dismiss button.
    findViewById<View>(R.id.snack_bar_dismiss_button).setOnClickListener {
        hideWithDelay()
    }
    // The assignment is unconditional, so the default empty lambda replaces any delegate set
    // earlier.
    this.onHideDelegate = onClosing
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }
}


/**
 * Plain-string overload of snackbarValid. The texts are used as given, without a resource lookup,
 * and the delegate is still replaced only when onClosing is non-null.
 */
internal fun SnackBarComponent.snackbarValid(
    timeForRedo: Long = 0,
    title: String,
    dismissButtonText: String? = null,
    icResId: Int? = null,
    onClosing: (() -> Unit)? = null
) {
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    this.showWithType(SnackBarHelper.SnackBarType.VALIDATION, title)
    dismissButtonText?.let { cancelButton.text = it }
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }
    onClosing?.let { this.onHideDelegate = onClosing }
}

/**
 * Plain-string overload of snackbarWarning, with the same behaviour: text and icon only, and no
 * listeners.
 */
internal fun SnackBarComponent.snackbarWarning(
    title: String,
    dismissButtonText: String? = null,
    icResId: Int? = null
) {
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    this.showWithType(SnackBarHelper.SnackBarType.WARNING, title)
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }
    dismissButtonText?.let { cancelButton.text = it }
}

/**
 * Plain-string overload of snackbarError. The valid button listener is always attached, and
 * onClosing is still delayed by DELAY_ANIMATION.
 */
internal fun SnackBarComponent.snackbarError(
    title: String,
    dismissButtonText: String? = null,
    icResId: Int? = null,
    validButtonText: String? = null,
    onClosing: () -> Unit = { },
    onValidating: () -> Unit = { }
) {
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val validButton: MaterialButton = findViewById(R.id.snack_bar_valid_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    this.showWithType(SnackBarHelper.SnackBarType.ERROR, title)

    validButtonText?.let { validButton.text = it }
    validButton.setOnClickListener { onValidating() }
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }

    dismissButtonText?.let { cancelButton.text = it }
    cancelButton.setOnClickListener {
        this.postDelayed({ onClosing.invoke() }, DELAY_ANIMATION)
    }
}

/**
 * Plain-string overload of snackbarInformation. It is wired the same way as the resource version,
 * and onClosing again always replaces onHideDelegate.
 */
internal fun SnackBarComponent.snackbarInformation(
    title: String,
    dismissButtonText: String? = null,
    icResId: Int? = null,
    validButtonText: String? = null,
    onClosing: () -> Unit = { },
    onValidating: () -> Unit = { }
) {
    val validButton: MaterialButton = findViewById(R.id.snack_bar_valid_button)
    val cancelButton: MaterialButton = findViewById(R.id.snack_bar_dismiss_button)
    val iconView: AppCompatImageView = findViewById(R.id.snack_bar_icon)
    this.showWithType(SnackBarHelper.SnackBarType.INFORMATION, title)
    validButtonText?.let { validButton.text = it }
    dismissButtonText?.let { cancelButton.text = it }
    validButton.setOnClickListener {
        onValidating()
    }
    this.onHideDelegate = onClosing
    findViewById<View>(R.id.snack_bar_dismiss_button).setOnClickListener {
        hideWithDelay()
    }
    icResId?.let {
        iconView.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, it, null)
        )
    }
}
