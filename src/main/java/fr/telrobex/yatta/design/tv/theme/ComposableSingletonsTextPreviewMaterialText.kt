package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable

// Composable lambda holding the text preview.
internal object `ComposableSingletons$TextPreviewMaterialTextKt` {

    /**
     * Built once when the object loads, so every reader shares this one lambda.
     */
    internal var `lambda$_145793465`: @Composable () -> Unit = {
        TextPreview()
    }
}
