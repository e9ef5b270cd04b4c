package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers CheckboxPreview in the Showkase browser as the Checkbox entry of the Material group,
 * not marked as a default style.
 */
internal val checkboxPreviewMaterialCheckbox: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
			"fr.telrobex.yatta.design.tv.theme_CheckboxPreview_null_Material_Checkbox_0_null",
			"Material",
			"Checkbox",
			"",
			@Composable { CheckboxPreview() },
			isDefaultStyle =false)
