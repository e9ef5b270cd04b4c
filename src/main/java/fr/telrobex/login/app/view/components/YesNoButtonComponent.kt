package fr.telrobex.login.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.TextViewCompat
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class YesNoButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var labelTextView: TextView? = null
    private var noTextView: TextView? = null
    private var yesTextView: TextView? = null
    /**
     * Starts UNDEFINED, so neither option is highlighted until a click, setState or the
     * accessibility action.
     */
    private var state: State = State.UNDEFINED
    /**
     * No-op default, so click handlers can call it before any listener is set.
     */
    private var verificationListener: (State) -> Unit = {}
    private var darkTheme = false

    /** Enum describing all possible states of button */
    enum class State {
        UNDEFINED,
        YES,
        NO
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.YesNoButtonComponent,
            0, 0
        )
        // Read before inflating, because the theme selects which layout gets inflated.
        darkTheme = typedArray.getBoolean(R.styleable.YesNoButtonComponent_loginYesNoDark, darkTheme)
        // Must come before the label attributes are applied; setLabel and setLabelVisibility do
        // nothing while the views are null.
        inflateLayout()
        try {
            setLabelVisibility(typedArray.getBoolean(R.styleable.YesNoButtonComponent_loginYesNoLabelVisible, true))
            setLabel(typedArray.getString(R.styleable.YesNoButtonComponent_loginYesNoLabel))
        } finally {
            typedArray.recycle()
        }

        // The listener runs after applyState, so it receives the newly selected state.
        noTextView?.setOnClickListener {
            applyState(State.NO)
            verificationListener(State.NO)
        }
        yesTextView?.setOnClickListener {
            applyState(State.YES)
            verificationListener(State.YES)
        }

        // Replaces the click action offered to accessibility services with a toggle. For example,
        // YES becomes NO, and both NO and UNDEFINED become YES.
        ViewCompat.replaceAccessibilityAction(
            this,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            "action-changer l'état du bouton",
        ) { view, _ ->
            applyState(getToggleState())
            verificationListener(state)
            true
        }
    }

    private fun getToggleState(): State {
        return when (state) {
            State.YES -> State.NO
            State.NO -> State.YES
            // From UNDEFINED, the first toggle selects YES.
            State.UNDEFINED -> State.YES
        }
    }

    private fun getUnselectedTextAppearance(isDark: Boolean): Int {
        return if (isDark) {
            R.style.LoginYesNoUnselectedTextDark
        } else {
            R.style.LoginYesNoUnselectedText
        }
    }

    private fun getLayoutForTheme(isDark: Boolean): Int {
        return if (isDark) {
            R.layout.yes_no_button_dark_login_app
        } else {
            R.layout.yes_no_button_login_app
        }
    }

    private fun getSelectedBackground(isDark: Boolean): Int {
        return if (isDark) {
            R.drawable.yes_no_selected_background_dark_login_app
        } else {
            R.drawable.yes_no_selected_background_login_app
        }
    }

    private fun getSelectedTextAppearance(isDark: Boolean): Int {
        return if (isDark) {
            R.style.LoginYesNoSelectedTextDark
        } else {
            R.style.LoginYesNoSelectedText
        }
    }

    /**
     * Inflate the Button Layout for the current theme and bind all views
     */
    private fun inflateLayout() {
        // With attachToRoot true, inflate returns this component, so bindViews searches every
        // child.
        LayoutInflater.from(context).inflate(getLayoutForTheme(darkTheme), this, true)?.run {
            bindViews(this)
        }
    }

    /**
     * Associate internal views with layout views
     */
    private fun bindViews(view: View) {
        labelTextView = view.findViewById(R.id.labelTextView)
        noTextView = view.findViewById(R.id.noTextView)
        yesTextView = view.findViewById(R.id.yesTextView)
    }

    /**
     * Apply all changes required for a state change
     *
     * @param localCurrentState state of button that we should change to
     */
    private fun applyState(localCurrentState: State) {
        val textViewToActivate: TextView?
        val textViewToUnactivated: TextView?
        when (localCurrentState) {
            State.YES -> {
                state = State.YES
                textViewToActivate = yesTextView
                textViewToUnactivated = noTextView
            }

            State.NO -> {
                state = State.NO
                textViewToActivate = noTextView
                textViewToUnactivated = yesTextView
            }

            State.UNDEFINED -> {
                // UNDEFINED is never stored here; a request for it selects YES.
                state = State.YES
                textViewToActivate = yesTextView
                textViewToUnactivated = noTextView
            }
        }
        // Requires both option views to be bound; a layout missing either one throws here.
        updateSelection(textViewToActivate!!, textViewToUnactivated!!)
    }

    /**
     * Apply giving style to activate a button view
     *
     * @param textViewToActivate textView that should be hightlight
     */
    private fun setSelect(textViewToActivate: TextView) {
        TextViewCompat.setTextAppearance(textViewToActivate, getSelectedTextAppearance(darkTheme))
        textViewToActivate.setBackgroundResource(getSelectedBackground(darkTheme))
    }

    /**
     * Remove the selected style and reset the style of the current style
     *
     * @param textViewToUnactivated textView not selected anymore
     */
    private fun setUnSelect(textViewToUnactivated: TextView) {
        TextViewCompat.setTextAppearance(
            textViewToUnactivated,
            getUnselectedTextAppearance(darkTheme)
        )
        // Resource id 0 clears the background.
        textViewToUnactivated.setBackgroundResource(0)
    }

    private fun updateSelection(textViewToActivate: TextView?, textViewToUnactivated: TextView?) {
        textViewToActivate?.run { setSelect(this) }
        textViewToUnactivated?.run { setUnSelect(this) }
    }

    /**
     * Reset the button to its default state which is undefined
     */
    fun reset() {
        // Clears both highlights without calling the verification listener.
        state = State.UNDEFINED
        yesTextView?.run { setUnSelect(this) }
        noTextView?.run { setUnSelect(this) }
    }

    /**
     * Change text of the Label
     *
     * @param string String for the new value of the text
     */
    fun setLabel(string: String?) {
        labelTextView?.text = string
    }

    /**
     * Change state of the button
     *
     * @param state if we want to change to YES, then true else false to change to No, if null, nothing will happen
     */
    fun setState(state: Boolean?) {
        // Unlike a click, this never calls the verification listener; null leaves the state
        // unchanged.
        state?.let {
            if (it) {
                this.state = State.YES
                updateSelection(yesTextView!!, noTextView!!)
            } else {
                this.state = State.NO
                updateSelection(noTextView!!, yesTextView!!)
            }
        }
    }

    /** Change theme of the button */
    fun setTheme(dark: Boolean) {
        darkTheme = dark
        // Discards the current child views and inflates and binds the layout for the new theme in
        // their place, keeping the label, its visibility, the listeners and the selection.
        val label = labelTextView?.text
        val labelVisibility = labelTextView?.visibility
        removeAllViews()
        inflateLayout()
        labelTextView?.text = label
        labelVisibility?.let { labelTextView?.visibility = it }
        noTextView?.setOnClickListener {
            applyState(State.NO)
            verificationListener(State.NO)
        }
        yesTextView?.setOnClickListener {
            applyState(State.YES)
            verificationListener(State.YES)
        }
        if (state != State.UNDEFINED) {
            applyState(state)
        }
    }

    /** Change lambda that will be called on each change of state */
    fun setVerificationListener(listener: (State) -> Unit) {
        this.verificationListener = listener
    }

    /** Set visibility state field of view*/
    fun setLabelVisibility(isVisible: Boolean) {
        labelTextView?.visibility = if (isVisible) VISIBLE else GONE
    }
}
