package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable

// Composable lambda holding the checkbox preview.
internal object `ComposableSingletons$CheckboxPreviewMaterialCheckboxKt` {

    /**
     * Built once when the object loads, so every reader shares this one lambda.
     */
    internal var `lambda$1301918279`: @Composable () -> Unit = {
        CheckboxPreview()
    }
}
