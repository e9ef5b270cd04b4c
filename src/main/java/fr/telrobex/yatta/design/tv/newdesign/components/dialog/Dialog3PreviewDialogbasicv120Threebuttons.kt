/*
 * Exposes a Showkase browser entry that renders Dialog3Preview as "Three buttons" in the
 * "Dialog-basic v.1.2.0" group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins package, preview function, group and display name, and the preview is laid out 800
 * dp wide.
 */
public val Dialog3PreviewDialogbasicv120Threebuttons: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
		componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.dialog_Dialog3Preview_null_Dialog-basicv.1.2.0_Threebuttons_0_null",
		group = "Dialog-basic v.1.2.0",
		componentName = "Three buttons",
		componentKDoc = "",
		component = @Composable {
			Dialog3Preview()
		},
		isDefaultStyle = false,
		widthDp = 800,
	)
