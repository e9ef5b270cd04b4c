/*
 * A vertical two-option radio input that subclasses specialise by supplying default labels, a
 * chosen value and accessibility text. Construction inflates the layout, reads the error text and
 * labels from XML attributes, binds the views, then writes the labels and content descriptions,
 * all inside the base constructor. Validation works in one of two ways. isSuccess returns a lazy
 * Supplier that checks the selection when asked. isValidAfterVerification shows the error text
 * when nothing is checked, and a registered change listener hides it again on the next selection.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Supplier
import fr.telrobex.login.app.design.R
import fr.telrobex.login.app.design.molecule.accessibility.radiobuttons.AccessibilityContentProvider

@StabilityInferred(parameters = 0)
abstract class RadioChoiceInput(context: Context, val attrs: AttributeSet?) :
    LinearLayout(context, attrs), AccessibilityContentProvider {

    abstract val chosenValue: Any
    abstract val defaultFirstChoiceLabel: String
    abstract val defaultSecondChoiceLabel: String

    private lateinit var radioGroup: RadioGroup
    protected lateinit var radioButtonFirstChoice: RadioButton
    protected lateinit var radioButtonSecondChoice: RadioButton
    private lateinit var textViewErrorMessage: TextView

    protected lateinit var firstChoiceLabel: String
    protected lateinit var secondChoiceLabel: String
    /**
     * Starts as the mandatory-field string; applyAttributes replaces it when the errorMessage
     * attribute is set.
     */
    private var errorMessage = resources.getString(R.string.mandatory_field)

    private fun initViews() {
        radioGroup = findViewById(R.id.radio_group)
        radioButtonFirstChoice = findViewById(R.id.radio_button_first_choice)
        radioButtonSecondChoice = findViewById(R.id.radio_button_second_choice)
        textViewErrorMessage = findViewById(R.id.error_message)
    }

    private fun applyAttributes() {
        // Attributes missing from XML fall back: the labels to the subclass defaults, the error
        // text to its current value. The typed array is recycled in finally, so it is released
        // even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.RadioChoiceInput, 0, 0)
            .apply {
                try {
                    this.getString(R.styleable.RadioChoiceInput_errorMessage)?.let { errorMessage = it }
                    firstChoiceLabel =
                        this.getString(R.styleable.RadioChoiceInput_firstChoiceLabel)
                            ?: defaultFirstChoiceLabel
                    secondChoiceLabel =
                        this.getString(R.styleable.RadioChoiceInput_secondChoiceLabel)
                            ?: defaultSecondChoiceLabel
                } finally {
                    recycle()
                }
            }
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.radio_choice_input, this, true)
        orientation = VERTICAL
        applyAttributes()
        // Must run after inflation has attached the child views, and before applyLabels and
        // applyContentDescriptions, which write into the bound views.
        initViews()
        applyLabels()
        applyContentDescriptions()
    }

    private fun applyContentDescriptions() {
        val defaultAccessibilityContent = providesContentForRadios()
        radioButtonFirstChoice.contentDescription = defaultAccessibilityContent.firstChoice
        radioButtonSecondChoice.contentDescription = defaultAccessibilityContent.secondChoice
    }

    private fun applyLabels() {
        radioButtonFirstChoice.text = firstChoiceLabel
        radioButtonSecondChoice.text = secondChoiceLabel
        textViewErrorMessage.text = errorMessage
    }

    /**
     * The check runs on each get(), not when the Supplier is created, so it reflects the selection
     * and visibility at that moment.
     */
    fun isSuccess() =
        Supplier<Boolean> {
            isSelectionValid(this)
        }

    fun setError(errorMessage: String) {
        // Only the text changes; the error view's visibility is left as it is.
        textViewErrorMessage.text = errorMessage
    }

    fun isValidAfterVerification(): Boolean {
        // -1 is RadioGroup's value for no checked button.
        return if (radioGroup.checkedRadioButtonId == -1) {
            textViewErrorMessage.visibility = View.VISIBLE
            return false
        } else {
            true
        }
    }

    /**
     * selected is a child position of the group in layout order, so 1 checks the second child; if
     * the checked id changes, the group notifies its change listener.
     */
    fun setChoice(selected: Int) {
        radioGroup.check(radioGroup.getChildAt(selected).id)
    }

    fun setOnCheckedChangeListener(action: () -> Unit) {
        // Any change of checked button hides the error text before running action; a later call
        // replaces the earlier listener.
        radioGroup.setOnCheckedChangeListener { _, _ -> onChoiceChanged(action) }
    }

    private fun onChoiceChanged(action: () -> Unit) {
        textViewErrorMessage.visibility = GONE
        action.invoke()
    }

    companion object {
        // A hidden input is always valid; a visible one needs a checked choice.
        private fun isSelectionValid(
            input: RadioChoiceInput,
        ) = if (input.visibility == View.VISIBLE) {
            input.radioGroup.checkedRadioButtonId != -1
        } else {
            true
        }
    }

    /**
     * Declared after the properties, so errorMessage already holds its default string when init()
     * runs. providesContentForRadios and the default labels are called here, before any subclass fields
     * exist.
     */
    init {
        init()
    }
}
