/*
 * Builds one preview entry for each size from PreviewProvider, appending its index to each id so
 * that the ids stay distinct.
 */
package unnamed

val previews: List<PreviewEntry> = PreviewProvider().values.iterator().asSequence().mapIndexed { i: Int, param: SelectTriggerSize ->
	PreviewEntry(id = "fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger_SelectTriggerLargeListPreview_null_SelectTriggerv.1.0.1_SelectTrigger_0_null_" + i,
		title = "Select Trigger v.1.0.1", module = "Select Trigger", story = "",
		content = { SelectTriggerLargeListPreview(param) }, isDefaultStyle = false)
}.toList()
