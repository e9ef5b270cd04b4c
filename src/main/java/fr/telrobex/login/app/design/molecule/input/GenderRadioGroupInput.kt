/*
 * Offers two radio choices for gender, maps a displayed label to a button position, and reads the
 * checked button back as a separate API string. setGender selects a button by comparing its
 * argument with the current choice labels, and chosenValue returns "" when neither button is
 * checked.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class GenderRadioGroupInput(context: Context, attrs: AttributeSet?) :
    RadioChoiceInput(context, attrs) {

    override val defaultFirstChoiceLabel: String
        get() =        resources.getString(R.string.ftv_login_female_gender)

    override val defaultSecondChoiceLabel: String
        get() =        resources.getString(R.string.ftv_login_male_gender)


    fun setGender(gender: String) {
        setChoice(
            when (gender) {
                firstChoiceLabel -> 0
                // Matching is exact on the label text. Any other value passes -1 to setChoice.
                secondChoiceLabel -> 1
                else -> -1
            }
        )
    }


    override val chosenValue: String
        get() = when {
        radioButtonFirstChoice.isChecked -> resources.getString(
            R.string.ftv_login_female_gender_api
        )
        radioButtonSecondChoice.isChecked -> resources.getString(
            R.string.ftv_login_male_gender_api
        )
        else -> ""
    }
}
