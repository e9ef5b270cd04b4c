package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/** Showkase browser entry for [Top10PostersPreview]. */
public val top10PostersPreviewCardposterv130Top10Slider: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_Top10PostersPreview_null_Card-posterv.1.3.0_Top10Slider_0_null",
  "Card-poster v.1.3.0",
  "Top10Slider",
  "",
  ComposableSingletonsTop10PostersPreviewCardposterv130Top10Slider.top10PostersPreviewLambda,
  null,
  false,
)
