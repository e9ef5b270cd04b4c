/*
 * Registers ButtonPreview in the Showkase browser as the Button entry of the Material group, under
 * a unique key string.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val buttonPreviewMaterialButton: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
			"fr.telrobex.yatta.design.tv.theme_ButtonPreview_null_Material_Button_0_null",
			"Material",
			"Button",
			"",
			@Composable { ButtonPreview() },
			isDefaultStyle =false)
