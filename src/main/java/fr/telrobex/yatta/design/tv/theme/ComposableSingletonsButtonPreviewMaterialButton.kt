package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable

// Composable lambda holding the button preview.
internal object `ComposableSingletons$ButtonPreviewMaterialButtonKt` {

    /**
     * Built once when the object loads, so every reader shares this one lambda.
     */
    internal var `lambda$_965670841`: @Composable () -> Unit = {
        ButtonPreview()
    }
}
