/*
 * Wraps TextFieldPreview in an internal composable that takes no parameters.
 */
package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.runtime.Composable

@Composable
internal fun textFieldPreviewMaterialTextFieldContent() {
    TextFieldPreview()
}
