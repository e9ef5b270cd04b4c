package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable

// Composable lambda holding the outlined text field preview.
internal object `ComposableSingletons$OutlinedTextFieldPreviewMaterialOutlinedTextFieldKt` {

    /**
     * Built once when the object loads, so every reader shares this one lambda.
     */
    internal var `lambda$_1863460281`: @Composable () -> Unit = {
        OutlinedTextFieldPreview()
    }
}
