/*
 * Exposes ButtonLabelPreview as a composable lambda value under a default preview name.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.label

import androidx.compose.runtime.Composable

val buttonLabelPreviewDefault = @Composable { ButtonLabelPreviewContent() }


@Composable
private fun ButtonLabelPreviewContent() {
    ButtonLabelPreview()
}
