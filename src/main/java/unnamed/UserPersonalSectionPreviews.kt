/*
 * Exposes one shared preview entry for the user personal section. It is built once in the
 * companion object from fixed strings and the lambda in UserPersonalSectionPreviewSingletons, and
 * is not marked as default style.
 */
package unnamed

public class UserPersonalSectionPreviews {
    public companion object {
        public val previewData: PreviewItem = PreviewItem(
            "fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewUserPersonalSection_null_DefaultGroup_PreviewUserPersonalSection-2-TabletSmall_1_null",
            "Default Group",
            "PreviewUserPersonalSection - 2 - Tablet Small",
            "",
            UserPersonalSectionPreviewSingletons.previewLambda,
            isDefaultStyle = false
        )
    }
}
