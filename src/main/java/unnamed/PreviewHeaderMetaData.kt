/*
 * Declares a preview entry named for PreviewHeaderMetaData's small-tablet variant in the default
 * group, pointing at MetadataPreviewSingletons.lambda.
 */
package unnamed

val metaData = PreviewItem(
    "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata_PreviewHeaderMetaData_null_DefaultGroup_PreviewHeaderMetaData-2-TabletSmall_1_null",
    "Default Group",
    "PreviewHeaderMetaData - 2 - Tablet Small",
    "",
    MetadataPreviewSingletons.lambda,
    null,
    false
)
