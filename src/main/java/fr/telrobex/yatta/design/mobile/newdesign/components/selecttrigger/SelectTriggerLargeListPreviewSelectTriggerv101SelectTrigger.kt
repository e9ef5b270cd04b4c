/*
 * Exposes one Showkase browser entry per size from SelectTriggerSizeProvider, each rendering
 * SelectTriggerLargeListPreview for that size: Medium at index 0, Large at index 1.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The index suffix keeps the two keys distinct, since every other part of the key is the same.
 */
public val selectTriggerLargeListPreviewSelectTriggerv101SelectTrigger: List<ShowkaseBrowserComponent> =
	SelectTriggerSizeProvider().values.mapIndexed { index, parameter ->
	ShowkaseBrowserComponent(
		"fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger_SelectTriggerLargeListPreview_null_SelectTriggerv.1.0.1_SelectTrigger_0_null_$index",
		"Select Trigger v.1.0.1",
		"Select Trigger",
		"",
		@Composable { SelectTriggerLargeListPreview(parameter) },
		null,
		false,
		)
}.toList()
