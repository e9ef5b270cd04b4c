/*
 * Yes/no radio input: the first button is yes, and chosenValue is true only when it is checked, so
 * false covers both "no" and no selection.
 */
package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.molecule.accessibility.radiobuttons.AccessibilityContentProvider
import fr.telrobex.login.app.design.molecule.accessibility.radiobuttons.RadioAccessibilityContent

@StabilityInferred(parameters = 0)
class YesNoRadioGroupInput(context: Context, attrs: AttributeSet?) :
    RadioChoiceInput(context, attrs), AccessibilityContentProvider {
    /**
     * These getters have no backing fields and read resources on each call, so they work when the
     * base constructor calls them before this class's fields are set.
     */
    override val defaultFirstChoiceLabel
        get() = resources.getString(R.string.ftv_login_yes)

    override val defaultSecondChoiceLabel
        get() = resources.getString(R.string.ftv_login_no)

    public override fun providesContentForRadios() = RadioAccessibilityContent(
        firstChoice = resources.getString(R.string.ftv_login_yes_description),
        secondChoice = resources.getString(R.string.ftv_login_no_description),
    )

    override val chosenValue: Boolean
        get() = radioButtonFirstChoice.isChecked
}
