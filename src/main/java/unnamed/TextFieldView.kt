/*
 * Sets up a multi-line text input with the presenter's hint. It fills in the stored value only
 * when the presenter reports that the field is being re-entered.
 */
package unnamed

import android.content.Context
import android.widget.EditText

/**
 * Implements the plain text field view
 */
class TextFieldView(
    context: Context,
    presenter: TextFieldPresenter
) : FieldView<TextFieldPresenter>(context, presenter), NavigationListener {

    override fun configureInput(textInput: EditText) {
        textInput.hint = fieldPresenter.textFieldHint()
        textInput.isSingleLine = false
    }

    override fun populateText(textInput: EditText) {
        if (fieldPresenter.isReentering) {
            textInput.setText(fieldPresenter.storedFieldValue)
        }
    }
}
