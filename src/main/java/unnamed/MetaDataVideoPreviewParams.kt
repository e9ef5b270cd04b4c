/*
 * Passes a preview key, the Default Group label, the MetaDataVideoPreview name and
 * VideoPreviewSingletons.composableLambda to jyb.
 */
package unnamed

val previewParams = jyb(
    "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_MetaDataVideoPreview_null_DefaultGroup_MetaDataVideoPreview_0_null",
    "Default Group",
    "MetaDataVideoPreview",
    "",
    VideoPreviewSingletons.composableLambda,
    null,
    false
)
