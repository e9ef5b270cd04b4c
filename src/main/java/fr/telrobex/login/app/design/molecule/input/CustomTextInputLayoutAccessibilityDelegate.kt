/*
 * Builds a single content description for a TextInputLayout from a label, any error and the
 * entered text, and sets it on the accessibility node. The label is the given prefix, or the
 * layout hint when the prefix is missing, and each part ends with a newline.
 */
package fr.telrobex.login.app.design.molecule.input

import android.text.TextUtils
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout

class CustomTextInputLayoutAccessibilityDelegate(
    private val layout: TextInputLayout,
    private val preContentDescription: String?
) :
    TextInputLayout.AccessibilityDelegate(layout) {

    override fun onInitializeAccessibilityNodeInfo(
        host: View, info: AccessibilityNodeInfoCompat
    ) {
        // The base delegate runs first, so the class name and content description it sets are then
        // replaced below.
        super.onInitializeAccessibilityNodeInfo(
            host, info
        )

        info.className = null

        val enteredText = layout.editText?.text
        val hintText = layout.hint
        val errorText = layout.error
        // error is true when the error text is empty, so the error is appended below only when one
        // is shown.
        val error = TextUtils.isEmpty(errorText)
        val displayedText = layout.editText?.transformationMethod
        val endIconMode = layout.endIconMode

        // A null or empty prefix falls back to the hint.
        var finalContentDescription: String =
            if (preContentDescription.isNullOrEmpty()) {
                "${layout.hint}\n"
            } else {
                "$preContentDescription\n"
            }


        if (!error) finalContentDescription += "${layout.error}\n"

        // The entered text is added when the end icon mode is not 1, or when it is 1 and the
        // EditText has no transformation method; otherwise it is left out.
        finalContentDescription = if (displayedText == null && endIconMode == 1) {
            "$finalContentDescription$enteredText\n"
        }
        else if (endIconMode != 1) {
            "$finalContentDescription$enteredText\n"
        }
        else finalContentDescription

        info.contentDescription = finalContentDescription
    }
}
