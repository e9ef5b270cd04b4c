/*
 * A two-choice radio group input that inflates a fixed layout into itself when constructed, reads
 * an optional error message and two choice labels from XML attributes, and falls back to subclass
 * defaults for any label not set. Setup runs in a fixed order: inflate, read attributes, bind
 * views, then apply labels and content descriptions. validate() shows the error text when nothing
 * is checked, and any choice change made through the registered listener hides it again.
 * Subclasses supply the default labels and turn the checked button into a value.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.util.Supplier

import unnamed.ChoiceContentDescriptionProvider
import unnamed.ChoiceContentDescriptions
import unnamed.ResourceIds
import unnamed.ResourceLayouts
import unnamed.ResourceStrings
import unnamed.ResourceStyleables

/**
 * Base class for an input made of a radio group with two choices
 */
abstract class BaseRadioGroupInput(context: Context, val attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    ChoiceContentDescriptionProvider {
    private lateinit var radioGroup: RadioGroup
    protected lateinit var radioButtonFirstChoice: RadioButton
    protected lateinit var radioButtonSecondChoice: RadioButton
    private lateinit var textViewErrorMessage: TextView

    protected lateinit var firstChoiceLabel: String
    protected lateinit var secondChoiceLabel: String

    /**
     * Property initializers run in declaration order before the init block, so this default exists
     * before setupView may replace it with the styled attribute.
     */
    private var errorMessage: String = resources.getString(ResourceStrings.mandatory_field)

    init {
        setupView()
    }

    abstract fun getChosenValue(): Any?

    abstract fun getDefaultFirstChoiceLabel(): String
    /**
     * Both default-label hooks are called from the base init block, before any subclass property
     * initializers have run.
     */
    abstract fun getDefaultSecondChoiceLabel(): String

    private fun initViews() {
        // These lookups only succeed after setupView has inflated the layout into this view.
        radioGroup = findViewById(ResourceIds.ftv_yes_no_radio_group)

        radioButtonFirstChoice = findViewById(ResourceIds.ftv_login_newsletter_yes)
        radioButtonSecondChoice = findViewById(ResourceIds.ftv_login_newsletter_no)

        textViewErrorMessage = findViewById(ResourceIds.ftv_yes_no_error_text_view)
    }

    private fun readStyledAttributes() {
        // Passing 0 for the default style attribute and resource means values come only from the
        // XML attributes and the theme.
        val typedArray = context.theme
            .obtainStyledAttributes(
                attrs,
                ResourceStyleables.BaseRadioButton,
                0,
                0
            )
        try {
            typedArray
                .getString(ResourceStyleables.BaseRadioButton_error_message)?.let { errorMessage = it }

            // let returns Unit when the attribute is present, so the run fallback only executes
            // when getString gives null.
            typedArray.getString(ResourceStyleables.BaseRadioButton_first_choice_label)?.let {
                firstChoiceLabel = it
            } ?: run {
                firstChoiceLabel = getDefaultFirstChoiceLabel()
            }

            typedArray.getString(ResourceStyleables.BaseRadioButton_second_choice_label)?.let {
                secondChoiceLabel = it
            } ?: run {
                secondChoiceLabel = getDefaultSecondChoiceLabel()
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a default-label hook throws.
            typedArray.recycle()
        }
    }

    private fun setupView() {
        LayoutInflater
            .from(context)
            .inflate(ResourceLayouts.ftv_login_component_radio_group_yes_no, this, true)

        orientation = VERTICAL

        // Attributes are read before the views are bound, and labels are applied after both,
        // because applyLabels needs the views and the resolved strings.
        readStyledAttributes()
        initViews()
        applyLabels()
        applyContentDescriptions()
    }

    private fun applyLabels() {
        radioButtonFirstChoice.text = firstChoiceLabel
        radioButtonSecondChoice.text = secondChoiceLabel
        textViewErrorMessage.text = errorMessage
    }

    private fun applyContentDescriptions() {
        choiceContentDescriptions().let {
            radioButtonFirstChoice.contentDescription = it.firstChoice()
            radioButtonSecondChoice.contentDescription = it.secondChoice()
        }
    }

    /**
     * Delegates explicitly to the interface's default implementation; subclasses may override it
     * to change what applyContentDescriptions sets.
     */
    override fun choiceContentDescriptions(): ChoiceContentDescriptions =
        super<ChoiceContentDescriptionProvider>.choiceContentDescriptions()

    /**
     * The supplier re-evaluates on each get(), so it reflects the selection at check time rather
     * than at creation.
     */
    fun getValidityChecker(): Supplier<Boolean> = Supplier { isSelectionValid(this) }

    fun validate(): Boolean {
        // A checkedRadioButtonId of -1 means no button is checked; this branch only shows the
        // error and never hides it.
        return if (radioGroup.checkedRadioButtonId == -1) {
            textViewErrorMessage.visibility = VISIBLE
            false
        } else {
            true
        }
    }

    /**
     * An input that is not VISIBLE always counts as valid; for example, a GONE group with nothing
     * checked yields true.
     */
    private fun isSelectionValid(input: BaseRadioGroupInput) =
        input.visibility != VISIBLE || input.radioGroup.checkedRadioButtonId != -1

    fun setChoice(selected: Int) {
        // selected is a child index, not a view id: 0 checks the first child. An index with no
        // child makes getChildAt return null and the id access throws.
        radioGroup.check(radioGroup.getChildAt(selected).id)
    }

    fun setError(errorMessage: String) {
        // Changes only the text; visibility is still controlled by validate and onChoiceChanged.
        textViewErrorMessage.text = errorMessage
    }

    fun setOnCheckedChangeListener(listenerAction: () -> Unit) {
        // Replaces any earlier listener, and it also fires for programmatic checks such as
        // setChoice.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            onChoiceChanged(
                this,
                listenerAction
            )
        }
    }

    private fun onChoiceChanged(
        input: BaseRadioGroupInput,
        listenerAction: () -> Unit
    ) {
        // The error is hidden before the caller's action runs, so that action can show it again.
        input.textViewErrorMessage.visibility = GONE
        listenerAction()
    }
}
