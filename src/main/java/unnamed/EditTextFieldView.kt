/*
 * Sets up an EditText for a presenter-backed field. It shows the presenter's current value and
 * accepts single-line, email-style text with the presenter's hint.
 */
package unnamed

import android.content.Context
import android.text.InputType
import android.widget.EditText

internal class EditTextFieldView(
    context: Context,
    presenter: FieldPresenter,
) : BaseFieldView<FieldPresenter>(context, presenter), NavigationListener {

    override fun updateText(textInput: EditText) {
        textInput.setText(fieldPresenter.currentValue())
    }

    override fun configureInput(textInput: EditText) {
        textInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        textInput.setHint(fieldPresenter.hint())
        textInput.isSingleLine = true
        // A null from isEditable() is treated as editable.
        textInput.isEnabled = fieldPresenter.isEditable() ?: true
    }

}
