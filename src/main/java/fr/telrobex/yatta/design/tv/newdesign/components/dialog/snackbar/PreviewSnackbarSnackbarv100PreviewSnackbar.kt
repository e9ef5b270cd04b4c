/*
 * Exposes a Showkase browser entry that renders PreviewSnackbar in the "Snackbar v.1.0.0" group,
 * under the preview function's own name.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Unlike the dialog entries, no widthDp is passed, so the width falls back to the constructor's
 * default.
 */
public val PreviewSnackbarSnackbarv100PreviewSnackbar: ShowkaseBrowserComponent =
	ShowkaseBrowserComponent(
		componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar_PreviewSnackbar_null_Snackbarv.1.0.0_PreviewSnackbar_0_null",
		group = "Snackbar v.1.0.0",
		componentName = "PreviewSnackbar",
		componentKDoc = "",
		component = @Composable {
			PreviewSnackbar()
		},
		isDefaultStyle = false,
	)
