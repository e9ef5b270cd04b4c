/*
 * Registers a phone preview of the header metadata component in the default group, shown without a
 * background.
 */
package unnamed

val previewHeaderMetaDataPreview = PreviewEntry(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata_PreviewHeaderMetaData_null_DefaultGroup_PreviewHeaderMetaData-1-Phone_0_null",
    group = "Default Group",
    name = "PreviewHeaderMetaData - 1 - Phone",
    description = "",
    content = HeaderMetaDataPreviews.content,
    showBackground = false
)
