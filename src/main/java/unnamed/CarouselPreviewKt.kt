/*
 * One preview entry for the carousel's default group. Its content comes from
 * CarouselPreviewLambdas, and it is not flagged as the default preview.
 */
package unnamed

internal val defaultGroupPreview: PreviewItem =
    PreviewItem(
        id = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarousel_null_DefaultGroup_PreviewCarousel-3-TabletLarge_2_null",
        name = "Default Group",
        description = "PreviewCarousel - 3 - Tablet Large",
        documentation = "",
        onClick = CarouselPreviewLambdas.defaultGroupContent,
        isDefault = false,
    )
