package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import unnamed.PasswordStrings

@StabilityInferred(parameters = 0)
class GenderRadioGroupInput(context: Context, attrs: AttributeSet?) :
    RadioChoiceInput(context, attrs) {

    override fun getDefaultFirstChoiceLabel(): String =
        resources.getString(PasswordStrings.FIRST_CHOICE_LABEL)

    override fun getDefaultSecondChoiceLabel(): String =
        resources.getString(PasswordStrings.SECOND_CHOICE_LABEL)


    /**
     * Matches the displayed labels, not the stored values. Any other string passes -1.
     */
    fun setGender(gender: String) {
        setChoice(
            when (gender) {
                firstChoiceLabel -> 0
                secondChoiceLabel -> 1
                else -> -1
            }
        )
    }


    /**
     * Returns the value strings, not the labels, so setGender(getChosenValue()) need not
     * round-trip. Returns "" when neither button is checked.
     */
    override fun getChosenValue(): String = when {
        radioButtonFirstChoice.isChecked -> resources.getString(
            PasswordStrings.FIRST_CHOICE_VALUE
        )
        radioButtonSecondChoice.isChecked -> resources.getString(
            PasswordStrings.SECOND_CHOICE_VALUE
        )
        else -> ""
    }
}
