/*
 * Exposes one shared carousel preview entry, built once in the companion object from fixed strings
 * and the lambda in CarouselPreviewSingletons, not marked as default style.
 */
package unnamed

public class CarouselPreviews {
    public companion object {
        public val previewData: PreviewItem = PreviewItem(
            "fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarousel_null_Carouselv.1.1.0_PreviewCarousel_0_null",
            "Carousel v.1.1.0",
            "PreviewCarousel",
            "",
            CarouselPreviewSingletons.previewLambda,
            isDefaultStyle = false
        )
    }
}
