package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import unnamed.DefaultProvider
import unnamed.RadioAccessibilityContent
import unnamed.StringResources

@StabilityInferred(parameters = 0)
class YesNoRadioGroupInput(context: Context, attrs: AttributeSet?) :
    RadioChoiceInput(context, attrs), DefaultProvider<RadioAccessibilityContent> {
    override val defaultFirstChoiceLabel
        get() = resources.getString(StringResources.YES_LABEL)

    override val defaultSecondChoiceLabel
        get() = resources.getString(StringResources.NO_LABEL)

    public override fun createDefault() = RadioAccessibilityContent(
        firstChoiceDescription = resources.getString(StringResources.YES_DESCRIPTION),
        secondChoiceDescription = resources.getString(StringResources.NO_DESCRIPTION),
    )

    /**
     * True only when the first (yes) button is checked, so both a no answer and no selection at
     * all give false.
     */
    override val chosenValue: Boolean
        get() = radioButtonFirstChoice.isChecked
}
