package unnamed

import android.text.TextUtils
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout

class TextInputAccessibilityDelegate(private val layout: TextInputLayout, private val preContentDescription: String?) :
    TextInputLayout.AccessibilityDelegate(layout) {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat,
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Class name cleared so no widget type is read out with the description.
        info.setClassName(null as CharSequence?)

        val text = layout.editText?.getText()
        val hint = layout.hint
        val showingError = !TextUtils.isEmpty(layout.error)

        //check if text field has been customized with a pre description
        var contentDescription =
            if (preContentDescription.isNullOrEmpty()) (layout.hint.toString() + "\n") else (preContentDescription + "\n")
        // An empty pre description falls back to the hint. Each part ends with a newline, e.g.
        // "Email\nRequired\nabc\n" for hint, error and text.
        if (showingError) {
            contentDescription += layout.error.toString() + "\n"
        }

        //add text input field content if no hidden password is used
        if (layout.editText?.getTransformationMethod() == null && layout.getEndIconMode() == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            // password toggle with the input shown
            contentDescription += text
            // Text is added only when the toggle shows the password or the field has no toggle;
            // masked passwords are left out.
            contentDescription += "\n"
        } else if (layout.getEndIconMode() != TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
            // other input types
            contentDescription += text
            contentDescription += "\n"
        }

        // Replaces whatever description super set.
        info.setContentDescription(contentDescription)
    }
}
