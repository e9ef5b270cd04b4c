/*
 * Supplies fixed-content composable bodies for Material 3 text, text fields, switches, checkboxes
 * and buttons. Each is an extension on ColumnScope or RowScope, so it can only be called inside a
 * column or row. Every input gets a constant value and an empty callback, so nothing it draws ever
 * changes. The button bodies pass the RowScope label functions as content, since Button's content
 * lambda has a RowScope receiver.
 */
package fr.telrobex.yatta.design.mobile.theme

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

@Composable
internal fun ColumnScope.textPreviewContent() {
    Text(text = "Test")
}

@Composable
internal fun ColumnScope.textFieldPreviewContent() {
    // Typed text is dropped by the empty callback, so the field keeps showing Test.
    TextField(value = "Test", onValueChange = { })
}

@Composable
internal fun ColumnScope.outlinedTextFieldPreviewContent() {
    OutlinedTextField(value = "Test", onValueChange = { })
}

@Composable
internal fun ColumnScope.switchPreviewContent() {
    // The on and off states are drawn together so both can be compared.
    Switch(checked = true, onCheckedChange = {})
    Switch(checked = false, onCheckedChange = {})
}

@Composable
internal fun ColumnScope.checkboxesPreviewContent() {
    Checkbox(checked = true, onCheckedChange = {})
    Checkbox(checked = false, onCheckedChange = {})
}

@Composable
internal fun RowScope.buttonLabelContent() {
    Text(text = "Test")
}

@Composable
internal fun RowScope.outlinedButtonLabelContent() {
    Text(text = "Test")
}

@Composable
internal fun ColumnScope.filledButtonPreviewContent() {
    Button(onClick = { }, content = { buttonLabelContent() })
}

@Composable
internal fun ColumnScope.outlinedButtonPreviewContent() {
    OutlinedButton(onClick = { }, content = { outlinedButtonLabelContent() })
}
