/*
 * Supplies the content view of a custom snackbar: it inflates a layout holding a message and two
 * buttons, styles them, and forwards each button click to a replaceable callback along with the
 * snackbar it belongs to. Construction inflates the layout, binds the views, styles the buttons
 * and sets the listeners, in that order. The snackbar property must be assigned before either
 * button is clicked. The confirm button stays disabled until setConfirmationEnabled(true) is
 * called.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.snackbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.design.atom.Button
import androidx.core.view.ViewCompat
import androidx.core.content.ContextCompat
import fr.telrobex.yatta.R
import com.google.android.material.snackbar.ContentViewCallback

class MyVideoSnackbarView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs), ContentViewCallback {

    private lateinit var messageTextView: AppCompatTextView
    private lateinit var confirmationButton: Button
    private lateinit var cancelButton: Button

    init {
        initView(ctx)
    }

    /**
     * Passed to both callbacks; reading it before it is assigned throws
     * UninitializedPropertyAccessException, so a click before then fails.
     */
    lateinit var snackbar: MyVideoSnackbar

    /**
     * The listeners set in init read this only at click time, so the lambda assigned after
     * construction is the one that runs; the default does nothing.
     */
    var onConfirmationClick: (snackbar: MyVideoSnackbar) -> Unit = {}
    var onCancelClick: (snackbar: MyVideoSnackbar) -> Unit = {}

    /**
     * Both animation hooks are empty, so the content itself does not animate in or out.
     */
    override fun animateContentIn(p0: Int, p1: Int) {}

    override fun animateContentOut(p0: Int, p1: Int) {}

    private fun bindViews() {
        messageTextView = findViewById(R.id.message)
        cancelButton = findViewById(R.id.cancel)
        confirmationButton = findViewById(R.id.confirm)
    }

    private fun initView(context: Context) {
        // Inflating must come first: bindViews looks children up by id, and the later steps use
        // the fields it sets.
        inflate(context, R.layout.my_video_snackbar, this)
        bindViews()
        setupButtons()
        setupListeners()
    }

    private fun invokeOnCancelClick() {
        onCancelClick.invoke(snackbar)
    }

    private fun invokeOnConfirmationClick() {
        onConfirmationClick.invoke(snackbar)
    }

    private fun setupListeners() {
        confirmationButton.setOnClickListener { invokeOnConfirmationClick() }
        cancelButton.setOnClickListener { invokeOnCancelClick() }
    }

    private fun setupButtons() {
        clipToPadding = false
        confirmationButton.isEnabled = false

        // The enabled state maps to button_enabled, and any state lacking it maps to
        // button_disabled.
        val background = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(confirmationButton.context,  R.color.button_enabled),
                ContextCompat.getColor(confirmationButton.context,  R.color.button_disabled)
            )
        )

        ViewCompat.setBackgroundTintList(confirmationButton, background)
        confirmationButton.setBackgroundAndTextColor(Button.ButtonType.SECONDARY_DEFAULT_DARK, Button.ButtonSize.LARGE)
        cancelButton.setBackgroundAndTextColor(Button.ButtonType.SECONDARY_WHITE, Button.ButtonSize.LARGE)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background))
    }

    fun setConfirmationEnabled(state: Boolean) {
        confirmationButton.isEnabled = state
    }

    fun setLabelButtonLeft(text: String?) {
        cancelButton.text = text
    }

    fun setLabelButtonRight(text: String?) {
        confirmationButton.text = text
    }

    fun setMessage(message: String?) {
        messageTextView.text = message
    }
}
