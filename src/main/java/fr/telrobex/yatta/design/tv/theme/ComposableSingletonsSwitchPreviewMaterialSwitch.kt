package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable

// Composable lambda holding the switch preview.
internal object `ComposableSingletons$SwitchPreviewMaterialSwitchKt` {

    /**
     * Built once when the object loads, so every reader shares this one lambda.
     */
    internal var `lambda$_260935609`: @Composable () -> Unit = {
        SwitchPreview()
    }
}
