/*
 * Exposes the small-tablet DatePickerPreview entries for the Showkase browser, with one entry per
 * date list from DateRangeProvider. The entries are created once, when the private value is first
 * initialised, and every read of the public property returns that same list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import kotlinx.collections.immutable.ImmutableList

/**
 * Each list is paired with its position: the 15-day range becomes entry 0 and the 3-day range
 * becomes entry 1.
 */
private val components = DateRangeProvider().values.mapIndexed(::createComponent).toList()

public val datePickerPreviewDefaultGroupDatePickerPreview2TabletSmall1: List<ShowkaseBrowserComponent>
    get() { return components }

/**
 * Creates a [ShowkaseBrowserComponent] for the parameter [previewParam] of the [DatePickerPreview] composable
 */
private fun createComponent(index: Int,
   previewParam: ImmutableList<DateUiModel>): ShowkaseBrowserComponent {
      // The key suffix $index separates entries of this preview, and the captured previewParam is
      // what the composable draws.
      return ShowkaseBrowserComponent(
                    componentKey =
                    "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker_DatePickerPreview_null_DefaultGroup_DatePickerPreview-2-TabletSmall_1_null_$index",
                    group = "Default Group",
                    componentName =
                    "DatePickerPreview - 2 - Tablet Small",
                    componentKDoc = "",
                    component = { DatePickerPreview(previewParam) },
                    isDefaultStyle = false
                )
}
