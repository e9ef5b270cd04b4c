package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable

// Composable lambda holding the text field preview.
internal object `ComposableSingletons$TextFieldPreviewMaterialTextFieldKt` {

    /**
     * Built once when the object loads, so every reader shares this one lambda.
     */
    internal var `lambda$1255082951`: @Composable () -> Unit = {
        TextFieldPreview()
    }
}
