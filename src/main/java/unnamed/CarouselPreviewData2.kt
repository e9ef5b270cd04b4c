/*
 * Defines one preview entry for the carousel card composable, with no current theme, the default
 * device size and refreshing turned off.
 */
package unnamed

val previewConfig: PreviewItem =
    PreviewItem(
        id =
            "fr.telrobex.yatta.design.mobile.newdesign.components.carousel" +
                "_PreviewCarouselCardMea_null_Carouselv.1.1.0_PreviewCarouselCardMea_0_null",
        name = "Carousel v.1.1.0",
        composableName = "PreviewCarouselCardMea",
        currentTheme = "",
        currentDeviceSize = PreviewDefaults.defaultDeviceSize(),
        isRefreshing = false,
    )
