/*
 * Builds Showkase browser entries for the typology preview, one for each value from
 * TypologyTypeProvider, in the provider's order.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// One Showkase browser entry per preview parameter value
val typologyTypePreviewTypologyTypologytype = TypologyTypeProvider().values.iterator().asSequence().mapIndexed { index, value -> createPreviewComponent(index, value) }.toList()

private fun createPreviewComponent(index: Int, previewParam: TypologyType): ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  "fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology_TypologyTypePreview_null_Typology_Typologytype_0_null_$index",
  "Typology",
  "Typology type",
  "",
  {TypologyTypePreview(previewParam)},
  isDefaultStyle = false
)
