/*
 * Builds one showcase preview entry for each value from TabsRowPreviewProvider, in order; the
 * index at the end of each id keeps the ids distinct.
 */
package unnamed

val previews: List<PreviewEntry> =
  TabsRowPreviewProvider().values.iterator().asSequence().mapIndexed { i, previewParam -> createPreview(i, previewParam) }.toList()

private fun createPreview(i: Int, previewParam: DownloadState) = PreviewEntry(
  id = "fr.telrobex.yatta.design.mobile.newdesign.components.tab_TabsRowShowkase_null_Tabsv.1.2.0_TabsRow_0_null_$i",
  category = "Tabs v.1.2.0",
  component = "TabsRow",
  description = "",
  content = { TabsRowShowcase(previewParam) },
  isDefaultStyle = false
)
