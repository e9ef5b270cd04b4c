/*
 * Exposes the large-tablet DatePickerPreview entries for the Showkase browser, with one entry for
 * each date list provided by DateRangeProvider. The list is computed once, at initialisation of
 * the private value, and the getter always returns that stored list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import kotlinx.collections.immutable.ImmutableList

/**
 * The position from mapIndexed becomes the key suffix, so the two ranges (15 and 3 days) map to
 * indices 0 and 1.
 */
private val components = DateRangeProvider().values.mapIndexed(::createComponent).toList()

public val datePickerPreviewDefaultGroupDatePickerPreview3TabletLarge2: List<ShowkaseBrowserComponent>
    get() { return components }

/**
 * Creates a [ShowkaseBrowserComponent] for the parameter [previewParam] of the [DatePickerPreview] composable
 */
private fun createComponent(index: Int,
   previewParam: ImmutableList<DateUiModel>): ShowkaseBrowserComponent {
      // The key differs per index, and the lambda keeps its own previewParam for rendering.
      return ShowkaseBrowserComponent(
                    componentKey =
                    "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker_DatePickerPreview_null_DefaultGroup_DatePickerPreview-3-TabletLarge_2_null_$index",
                    group = "Default Group",
                    componentName =
                    "DatePickerPreview - 3 - Tablet Large",
                    componentKDoc = "",
                    component = { DatePickerPreview(previewParam) },
                    isDefaultStyle = false
                )
}
