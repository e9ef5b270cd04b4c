/*
 * Renders Material 3 components in fixed sample states for Android Studio previews, each wrapped
 * in PreviewTheme so they draw with the theme it supplies. Every callback is an empty lambda, so
 * the shown states never change on click or input. Each function pins one set of states, such as
 * enabled against disabled or checked against unchecked. ButtonPreview, CheckboxPreview and
 * OutlinedButtonPreview are also called by the Showkase entries in this package, whose group and
 * name strings repeat the ones on these annotations.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Shows filled, text and outlined buttons in that order, each once enabled and once disabled, so
 * every enabled and disabled pair can be compared.
 */
@Preview(group = "Material", name = "Button")
@Composable
fun ButtonPreview() {
    PreviewTheme {
        Button(onClick = {}) {
            Text("Button")
        }
        // With enabled set to false, Material draws the disabled colors and ignores clicks.
        Button(
            onClick = {},
            enabled = false
        ) {
            Text("Disabled button")
        }
        TextButton(onClick = {}) {
            Text("Text button")
        }
        TextButton(
            onClick = {},
            enabled = false
        ) {
            Text("Disabled text button")
        }
        OutlinedButton(onClick = {}) {
            Text("Outlined button")
        }
        OutlinedButton(
            onClick = {},
            enabled = false
        ) {
            Text("Disabled outlined button")
        }
    }
}

/**
 * Two outlined buttons with the same label differ only in enabled, which isolates the disabled
 * styling. The name string OUtlined Button is repeated verbatim in the Showkase entry for this
 * function.
 */
@Preview(group = "Material", name = "OUtlined Button")
@Composable
fun OutlinedButtonPreview() {
    PreviewTheme {
        OutlinedButton(
            onClick = {},
            enabled = true
        ) {
            Text("Label")
        }
        OutlinedButton(
            onClick = {},
            enabled = false
        ) {
            Text("Label")
        }
    }
}

/**
 * Draws one Text per Typography role, labelled with its role name and styled from
 * MaterialTheme.typography. The result therefore shows whatever styles the theme in scope
 * provides. Under TextStyles.toMaterial, DisplayLarge and BodyLarge would look identical.
 */
@Preview(group = "Material", name = "Text")
@Composable
fun TextPreview() {
    PreviewTheme {
        // Roles run from the largest display style down to the smallest label style, in
        // Typography's own order.
        Text(
            "DisplayLarge",
            style = MaterialTheme.typography.displayLarge
        )
        Text(
            "DisplayMedium",
            style = MaterialTheme.typography.displayMedium
        )
        Text(
            "DisplaySmall",
            style = MaterialTheme.typography.displaySmall
        )
        Text(
            "HeadlineLarge",
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            "HeadlineMedium",
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            "HeadlineSmall",
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            "TitleLarge",
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            "TitleMedium",
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            "TitleSmall",
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            "BodyLarge",
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            "BodyMedium",
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            "BodySmall",
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            "LabelLarge",
            style = MaterialTheme.typography.labelLarge
        )
        Text(
            "LabelMedium",
            style = MaterialTheme.typography.labelMedium
        )
        Text(
            "LabelSmall",
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Five filled fields: labelled with a value, empty with placeholder, icon and supporting text,
 * disabled, in error, and read-only with a label.
 */
@Preview(group = "Material", name = "Text Field")
@Composable
fun TextFieldPreview() {
    PreviewTheme {
        TextField(
            value = "Input",
            onValueChange = {},
            label = { Text("Label") }
        )
        // The value is empty and there is no label, so the placeholder shows without needing
        // focus.
        TextField(
            value = "",
            onValueChange = {},
            placeholder = { Text("Placeholder") },
            leadingIcon = { Icon(Icons.Default.Add, contentDescription = "contentDescription") },
            supportingText = { Text("Supporting text") }
        )
        TextField(
            value = "Value",
            onValueChange = {},
            enabled = false
        )
        // isError only switches the field to error colors; nothing checks the text itself.
        TextField(
            value = "wrong input",
            onValueChange = {},
            isError = true
        )
        // readOnly keeps the enabled look but blocks editing, unlike the disabled field above.
        TextField(
            value = "Input",
            onValueChange = {},
            readOnly = true,
            label = { Text("Label") }
        )
    }
}

/**
 * Repeats the first four TextFieldPreview cases in outlined form; the read-only case is not
 * included.
 */
@Preview(group = "Material", name = "Outlined Text Field")
@Composable
fun OutlinedTextFieldPreview() {
    PreviewTheme {
        OutlinedTextField(
            value = "Input",
            onValueChange = {},
            label = { Text("Label") }
        )
        OutlinedTextField(
            value = "",
            onValueChange = {},
            placeholder = { Text("Placeholder") },
            leadingIcon = { Icon(Icons.Default.Add, contentDescription = "contentDescription") },
            supportingText = { Text("Supporting text") }
        )
        OutlinedTextField(
            value = "Value",
            onValueChange = {},
            enabled = false
        )
        OutlinedTextField(
            value = "wrong input",
            onValueChange = {},
            isError = true
        )
    }
}

/**
 * Four rows in the states off, on, off, on, each pairing a switch with a label.
 */
@Preview(group = "Material", name = "Switch")
@Composable
fun SwitchPreview() {
    PreviewTheme {
        Row {
            Switch(
                checked = false,
                onCheckedChange = {}
            )
            // The 8 dp spacer keeps the label from touching the control inside the Row.
            Spacer(modifier = Modifier.width(8.dp))
            Text("Label")
        }
        Row {
            Switch(
                checked = true,
                onCheckedChange = {}
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text("Label")
        }
        Row {
            Switch(
                checked = false,
                onCheckedChange = {}
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text("Label")
        }
        Row {
            Switch(
                checked = true,
                onCheckedChange = {}
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text("Label")
        }
    }
}

/**
 * Same four unchecked and checked rows as SwitchPreview, but an explicit Column stacks them
 * vertically. The Checkbox Showkase entry renders this function.
 */
@Preview(group = "Material", name = "Checkbox")
@Composable
fun CheckboxPreview() {
    PreviewTheme {
        Column {
            Row {
                Checkbox(
                    checked = false,
                    onCheckedChange = {}
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text("Label")
            }
            Row {
                // Checked is fixed at true and the empty callback never changes it, so the box
                // stays ticked.
                Checkbox(
                    checked = true,
                    onCheckedChange = {}
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text("Label")
            }
            Row {
                Checkbox(
                    checked = false,
                    onCheckedChange = {}
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text("Label")
            }
            Row {
                Checkbox(
                    checked = true,
                    onCheckedChange = {}
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text("Label")
            }
        }
    }
}
