/*
 * One preview entry for the Top10Slider poster card in the Card-poster group, drawn by the shared
 * poster preview lambda and initially unselected.
 */
package unnamed

val top10PosterCard = PreviewItem(
    name = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_Top10PostersPreview_null_Card-posterv.1.3.0_Top10Slider_0_null",
    group = "Card-poster v.1.3.0",
    label = "Top10Slider",
    functionName = "",
    previewLambda = PosterPreviewSingletons.instance.posterPreviewLambda,
    isSelected = false
)
