/*
 * Holds ready-made Material 3 composable lambdas, each drawing one component with fixed sample
 * values, for callers to place in a column layout. Each public lambda calls a private ColumnScope
 * extension that draws the component, and user input is routed to private handler functions.
 * Buttons take their label from a separate private RowScope lambda, because a button's content
 * slot runs with a RowScope receiver. The object keeps no mutable state, so the lambdas can be
 * used in any order and any number of times.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable

object MaterialPreviewSingletons {
    /**
     * Kept as an object property, so every caller gets the same lambda instance rather than a new
     * one per access.
     */
    val textComposable: @Composable ColumnScope.() -> Unit = @Composable {
        textPreview()
    }

    val textFieldComposable: @Composable ColumnScope.() -> Unit = @Composable {
        textFieldPreview()
    }

    val outlinedTextFieldComposable: @Composable ColumnScope.() -> Unit = @Composable {
        outlinedTextFieldPreview()
    }

    val switchComposable: @Composable ColumnScope.() -> Unit = @Composable {
        switchPreview()
    }

    val checkboxComposable: @Composable ColumnScope.() -> Unit = @Composable {
        checkboxPreview()
    }

    /**
     * Private because only buttonPreview uses it, as the button's content parameter needs a
     * RowScope receiver.
     */
    private val buttonTextComposable: @Composable RowScope.() -> Unit = @Composable {
        buttonTextPreview()
    }

    val buttonComposable: @Composable ColumnScope.() -> Unit = @Composable {
        buttonPreview()
    }

    private val outlinedButtonTextComposable: @Composable RowScope.() -> Unit = @Composable {
        outlinedButtonTextPreview()
    }

    val outlinedButtonComposable: @Composable ColumnScope.() -> Unit = @Composable {
        outlinedButtonPreview()
    }

    @Composable
    private fun ColumnScope.textPreview() {
        Text(text = "Test")
    }

    @Composable
    private fun ColumnScope.outlinedButtonPreview() {
        // Passes the stored RowScope label lambda as content, so the label is drawn inside the
        // button's row.
        OutlinedButton(content = outlinedButtonTextComposable, onClick = { onOutlinedButtonClick() })
    }

    private fun onOutlinedButtonClick() {

    }

    @Composable
    private fun ColumnScope.textFieldPreview() {
        // The value is the literal "Test", so typed text reaches the handler but the field keeps
        // showing "Test".
        TextField(value = "Test", onValueChange = { onTextFieldChange(it) })
    }

    private fun onTextFieldChange(string: String) {

    }

    @Composable
    private fun ColumnScope.checkboxPreview() {
        // Draws one checked and one unchecked box; since checked is a literal, a click reaches its
        // handler but the shown state stays as given.
        Checkbox(checked = true, onCheckedChange = { onCheckboxOnChange(it) })
        Checkbox(checked = false, onCheckedChange = { onCheckboxOffChange(it) })
    }

    private fun onCheckboxOnChange(checked: Boolean) {

    }

    private fun onCheckboxOffChange(checked: Boolean) {

    }

    @Composable
    private fun RowScope.buttonTextPreview() {
        Text(text = "Test")
    }

    @Composable
    private fun ColumnScope.switchPreview() {
        // Like the checkbox preview, it shows both states side by side with fixed checked values.
        Switch(checked = true, onCheckedChange = { onSwitchOnChange(it) })
        Switch(checked = false, onCheckedChange = { onSwitchOffChange(it) })
    }

    private fun onSwitchOnChange(checked: Boolean) {

    }

    private fun onSwitchOffChange(checked: Boolean) {

    }

    @Composable
    private fun RowScope.outlinedButtonTextPreview() {
        Text(text = "Test")
    }

    @Composable
    private fun ColumnScope.outlinedTextFieldPreview() {
        OutlinedTextField(value = "Test", onValueChange = { onOutlinedTextFieldChange(it) })
    }

    private fun onOutlinedTextFieldChange(string: String) {

    }

    @Composable
    private fun ColumnScope.buttonPreview() {
        Button(content = buttonTextComposable, onClick = { onButtonClick() })
    }

    private fun onButtonClick() {

    }
}
