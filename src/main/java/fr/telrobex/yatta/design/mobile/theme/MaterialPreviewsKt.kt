/*
 * Defines Compose previews for Material3 components, each wrapped in PreviewTheme and grouped as
 * Material, so the IDE preview pane and the Showkase entries that call them show the same content.
 * The interactive previews keep their values in remembered state, so typing or toggling survives
 * recomposition.
 */
@file:JvmName("MaterialPreviewsKt")

package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview

/**
 * Renders the same word in twelve styles; the first Text passes no style, so it takes whatever
 * text style the surrounding composition provides.
 */
@Preview(
    name = "Text",
    group = "Material",
)
@Composable
fun TextPreview() {
    PreviewTheme {
        Text(text = "Text")
        Text(text = "Text", style = MaterialTheme.typography.bodyMedium)
        Text(text = "Text", style = MaterialTheme.typography.bodySmall)
        Text(text = "Text", style = MaterialTheme.typography.displayMedium)
        Text(text = "Text", style = MaterialTheme.typography.displaySmall)
        Text(text = "Text", style = MaterialTheme.typography.displayLarge)
        Text(text = "Text", style = MaterialTheme.typography.headlineMedium)
        Text(text = "Text", style = MaterialTheme.typography.headlineSmall)
        Text(text = "Text", style = MaterialTheme.typography.headlineLarge)
        Text(text = "Text", style = MaterialTheme.typography.labelMedium)
        Text(text = "Text", style = MaterialTheme.typography.labelSmall)
        Text(text = "Text", style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * ButtonPreview is also the component lambda of the Showkase Button entry, so renaming it or
 * changing its signature breaks that registration.
 */
@Preview(
    name = "Button",
    group = "Material",
)
@Composable
fun ButtonPreview() {
    PreviewTheme {
        Button(
            onClick = { },
        ) {
            Text(text = "Text")
        }
    }
}

@Preview(
    name = "OUtlined Button",
    group = "Material",
)
@Composable
fun OutlinedButtonPreview() {
    PreviewTheme {
        OutlinedButton(
            onClick = { }
        ) {
            Text(text = "Replay")
        }
    }
}

@Preview(
    name = "Text Field",
    group = "Material",
)
@Composable
fun TextFieldPreview() {
    PreviewTheme {
        // Each field has its own remembered state starting empty, so typing into one leaves the
        // other unchanged.
        var text1 by remember { mutableStateOf("") }
        var text2 by remember { mutableStateOf("") }
        TextField(
            value = text1,
            onValueChange = { text1 = it },
            label = { Text(text = "Label") }
        )
        // Disabled, so the user can't type and text2 stays empty; it shows the disabled look next
        // to the enabled field.
        TextField(
            enabled = false,
            value = text2,
            onValueChange = { text2 = it },
            label = { Text(text = "Label") }
        )
    }
}

@Preview(
    name = "Outlined Text Field",
    group = "Material",
)
@Composable
fun OutlinedTextFieldPreview() {
    PreviewTheme {
        var text1 by remember { mutableStateOf("") }
        var text2 by remember { mutableStateOf("") }
        // Same enabled and disabled pair as TextFieldPreview, in outlined form, for comparing both
        // states.
        OutlinedTextField(
            value = text1,
            onValueChange = { text1 = it },
            label = { Text(text = "Label") }
        )
        OutlinedTextField(
            enabled = false,
            value = text2,
            onValueChange = { text2 = it },
            label = { Text(text = "Label") }
        )
    }
}

/**
 * CheckboxPreview is also called by the Showkase Checkbox entry, so its name and signature must
 * stay in step with it.
 */
@Preview(
    name = "Checkbox",
    group = "Material",
)
@Composable
fun CheckboxPreview() {
    PreviewTheme {
        var state1 by remember { mutableStateOf(true) }
        var state2 by remember { mutableStateOf(true) }
        var state3 by remember { mutableStateOf(true) }
        var state4 by remember { mutableStateOf(true) }
        // The first three boxes are disabled and start checked, so they stay checked; only the
        // fourth, enabled box toggles its state when tapped.
        Checkbox(
            enabled = false,
            checked = state1,
            onCheckedChange = { state1 = it },
        )
        Checkbox(
            enabled = false,
            checked = state2,
            onCheckedChange = { state2 = it },
        )
        Checkbox(
            enabled = false,
            checked = state3,
            onCheckedChange = { state3 = it },
        )
        Checkbox(
            checked = state4,
            onCheckedChange = { state4 = it },
        )
    }
}

@Preview(
    name = "Switch",
    group = "Material",
)
@Composable
fun SwitchPreview() {
    PreviewTheme {
        // Starts on; each tap flips state through onCheckedChange, and remember keeps the new
        // value.
        var state by remember { mutableStateOf(true) }
        Switch(
            checked = state,
            onCheckedChange = { state = it },
        )
    }
}
