/*
 * Exposes the phone-size DatePickerPreview entries for the Showkase browser, with one entry per
 * date list that DateRangeProvider supplies. The list is built once, when the private value is
 * initialised, and the getter returns that same list on every read.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import kotlinx.collections.immutable.ImmutableList

/**
 * mapIndexed passes each list along with its position, so the provider's two ranges (15 days, then
 * 3) become entries 0 and 1.
 */
private val components = DateRangeProvider().values.mapIndexed(::createComponent).toList()

public val datePickerPreviewDefaultGroupDatePickerPreview1Phone: List<ShowkaseBrowserComponent>
    get() { return components }

/**
 * Creates a [ShowkaseBrowserComponent] for the parameter [previewParam] of the [DatePickerPreview] composable
 */
private fun createComponent(index: Int,
   previewParam: ImmutableList<DateUiModel>): ShowkaseBrowserComponent {
      // The trailing index keeps keys distinct, and the lambda captures previewParam so each entry
      // renders its own list.
      return ShowkaseBrowserComponent(
                    componentKey =
                    "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker_DatePickerPreview_null_DefaultGroup_DatePickerPreview-1-Phone_0_null_$index",
                    group = "Default Group",
                    componentName =
                    "DatePickerPreview - 1 - Phone",
                    componentKDoc = "",
                    component = { DatePickerPreview(previewParam) },
                    isDefaultStyle = false
                )
}
