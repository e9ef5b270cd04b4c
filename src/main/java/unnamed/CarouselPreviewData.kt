/*
 * Single preview entry wrapping a lambda that renders PreviewCarouselCardMea, with isDefaultStyle
 * set to false.
 */
package unnamed

val previewCard = PreviewItem("fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarouselCardMea_null_DefaultGroup_PreviewCarouselCardMea-3-TabletLarge_2_null", "Default Group", "PreviewCarouselCardMea - 3 - Tablet Large", "", { PreviewCarouselCardMea() }, isDefaultStyle = false)
