/*
 * Exposes a Showkase browser entry that renders Dialog2Preview as "Two buttons" in the
 * "Dialog-basic v.1.2.0" group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins package, preview function, group and display name, and the preview is laid out 800
 * dp wide.
 */
public val Dialog2PreviewDialogbasicv120Twobuttons: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
		componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.dialog_Dialog2Preview_null_Dialog-basicv.1.2.0_Twobuttons_0_null",
		group = "Dialog-basic v.1.2.0",
		componentName = "Two buttons",
		componentKDoc = "",
		component = @Composable {
			Dialog2Preview()
		},
		isDefaultStyle = false,
		widthDp = 800,
	)
