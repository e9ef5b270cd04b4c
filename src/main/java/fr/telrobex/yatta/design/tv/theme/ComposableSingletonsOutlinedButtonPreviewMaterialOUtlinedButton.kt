package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable

// Composable lambda holding the outlined button preview.
internal object `ComposableSingletons$OutlinedButtonPreviewMaterialOUtlinedButtonKt` {

    /**
     * Built once when the object loads, so every reader shares this one lambda.
     */
    internal var `lambda$2135065671`: @Composable () -> Unit = {
        OutlinedButtonPreview()
    }
}
