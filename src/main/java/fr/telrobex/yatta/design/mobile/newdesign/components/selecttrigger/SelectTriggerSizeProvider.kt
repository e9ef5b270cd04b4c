/*
 * Supplies Medium then Large as preview parameters; this order fixes the index each Showkase entry
 * receives.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class SelectTriggerSizeProvider : CollectionPreviewParameterProvider<SelectTriggerSize>(
     listOf(
         SelectTriggerSize.Medium,
         SelectTriggerSize.Large
    ),
)
