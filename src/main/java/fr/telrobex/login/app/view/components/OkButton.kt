package fr.telrobex.login.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Consumer
import androidx.core.util.Supplier
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class OkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var primaryButton: MaterialButton

    private lateinit var secondaryButton: MaterialButton

    private lateinit var errorTextView: TextView

    private lateinit var progressContainer: FrameLayout

    private lateinit var animationOn: SpringAnimation

    private lateinit var animationOff: SpringAnimation

    companion object {
        /**
         * Same value as View.GONE; inside this class it shadows the inherited constant.
         */
        private const val GONE = 8 //Visibility value used to hide views
    }

    init {
        initViews(attrs)
    }

    /**
     * Kept as fields so removeCallbacks can match the exact Runnable instance that was posted.
     */
    private val showAction: Runnable = Runnable {
        showWithAnimation(this)
    }

    private val hideAction: Runnable = Runnable {
        hideWithAnimation(this)
    }

    private fun initViews(attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.ok_button_login_app, this, true)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.OkButton,
            0, 0
        )

        try {
            primaryButton = findViewById<MaterialButton>(R.id.primaryButton)
            secondaryButton = findViewById<MaterialButton>(R.id.secondaryButton)
            errorTextView = findViewById<TextView>(R.id.errorTextView)
            progressContainer = findViewById<FrameLayout>(R.id.progressContainer)

            primaryButton.text = typedArray.getString(R.styleable.OkButton_loginOkPrimaryText)
            errorTextView.text = typedArray.getString(R.styleable.OkButton_loginOkErrorText)
        } finally {
            typedArray.recycle()
        }
        initAnimations()
    }

    /**
     * Show button with animation
     *
     * @param button Reference to button view
     */
    private fun showWithAnimation(button: OkButton) {
        // Made visible before the spring starts so the translation can be seen.
        button.visibility = VISIBLE
        // The opposite spring is cancelled first so the two never drive translationY at the same
        // time.
        animationOff.cancel()
        animationOn.start()
    }

    /**
     * Show primary button and hide error state
     *
     */
    private fun showPrimaryButton() {
        primaryButton.visibility = VISIBLE
        errorTextView.visibility = GONE
    }

    /** Initialize view animations */
    private fun initAnimations() {
        if (::animationOn.isInitialized) {
            animationOn.cancel()
            animationOff.cancel()
        }
        animationOn = SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0f).apply {
            spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            spring.stiffness = SpringForce.STIFFNESS_MEDIUM
        }
        animationOff = SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0f).apply {
            spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            spring.stiffness = SpringForce.STIFFNESS_MEDIUM
            addEndListener { _, canceled, _, _ ->
                if (!canceled) visibility = GONE
            }
        }
    }

    /** Post the show animation and cancel any pending hide animation */
    private fun showAndAnimate() {
        initAnimations()
        post(showAction)
        // Drops a hide still queued by hide(delay), so whichever of show or hide was called last
        // wins.
        removeCallbacks(hideAction)
    }

    /**
     * Hide button with animation
     *
     * @param button Reference to button view
     */
    private fun hideWithAnimation(button: OkButton) {
        animationOn.cancel()
        animationOff.spring.finalPosition = button.height.toFloat()
        animationOff.start()
    }

    /**
     * Setup click validation of the primary button for the provided fields
     *
     * @param actionValid Function to call when the primary button is on and all the fields are valid
     * @param actionNotValid Function to call when the primary button is on and some of the fields are not valid
     * @param hasErrorList List of function to check validation of the fields
     */
    fun setPrimaryAction(
        actionValid: Consumer<View>,
        actionNotValid: Consumer<View>? = null,
        hasErrorList: List<Supplier<Boolean>>
    ) {
        // Replaces any earlier listener on the primary button; the suppliers are evaluated again
        // on every click.
        setupClickValidation(primaryButton, actionValid, actionNotValid, hasErrorList)
    }

    fun setSecondaryAction(navigationUp: () -> Unit) {
        secondaryButton.setOnClickListener { navigationUp() }
    }

    fun showSecondary() {
        errorTextView.visibility = GONE
        primaryButton.visibility = GONE
        secondaryButton.visibility = VISIBLE
    }

    fun showSecondaryWithText() {
        errorTextView.visibility = GONE
        primaryButton.visibility = GONE
        secondaryButton.visibility = VISIBLE
        // Unlike showSecondary, this also overwrites the secondary button label with a fixed
        // string.
        secondaryButton.setText(R.string.ftv_login_ok_button_back)
    }


    fun showProgress() {
        progressContainer.visibility = VISIBLE
    }

    fun hideProgress() {
        progressContainer.visibility = GONE
    }

    /**
     * Show only a primary state button
     */
    fun showPrimaryState() {
        showPrimaryButton()
    }

    /** Show Primary button or ErrorState button based on the validation of provided text fields
     *
     * @param isCorrectFieldList List of function to check validation of the fields
     **/
    fun showIfValid(vararg isCorrectFieldList: Supplier<Boolean>) {
        // A supplier returning false counts as failing. With no arguments the list is empty, so
        // the primary button shows.
        val isCorrectList = isCorrectFieldList.filter { !it.get() }
        if (isCorrectList.isEmpty()) {
            showPrimaryButton()
        } else {
            showErrorState()
        }
    }

    /** Validate fields and return accordingly show button or error text
     *
     * @param isCorrectFieldList List of function to check validation of the fields
     **/
    fun validateWithDelay(vararg isCorrectFieldList: Supplier<Boolean>) {
        val isCorrectList = isCorrectFieldList.filter { !it.get() }
        if (isCorrectList.isEmpty()) {
            showPrimaryButton()
            showAndAnimate()
        } else {
            showErrorState()
            // Hides after 30 ms; a showAndAnimate call before then cancels the pending hide.
            hide(30L)
        }
    }

    /**
     * Hide button with animation
     *
     * @param delay time in milliseconds before hide action to get called
     */
    fun hide(delay: Long) {
        initAnimations()
        postDelayed(hideAction, delay)
        // Cancels a posted show that has not run yet, mirroring showAndAnimate.
        removeCallbacks(showAction)
    }

    private fun setupClickValidation(
        button: View, actionValid: Consumer<View>,
        actionNotValid: Consumer<View>?,
        hasErrorList: List<Supplier<Boolean>>
    ) {
        button.setOnClickListener {
            validateAndAccept(hasErrorList, actionValid, actionNotValid, button)
        }
    }


    private fun validateAndAccept(
        hasErrorList: List<Supplier<Boolean>>,
        actionValid: Consumer<View>,
        actionNotValid: Consumer<View>?,
        errorButton: View
    ) {
        // Every supplier runs, even after one fails. True counts as passing, and an empty list
        // always counts as valid.
        val isLegalChecks = hasErrorList.map { it.get() }
        val hasError = isLegalChecks.filter { !it }
        if (hasError.isEmpty()) {
            actionValid.accept(errorButton)
        } else {
            // Without actionNotValid, a click that fails validation has no effect.
            actionNotValid?.accept(errorButton)
        }
    }

    /** Hide primary button and show error state */
    fun showErrorState() {
        primaryButton.visibility = GONE
        errorTextView.visibility = VISIBLE
    }
}
