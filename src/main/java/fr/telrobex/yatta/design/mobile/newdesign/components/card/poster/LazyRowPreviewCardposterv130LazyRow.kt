package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/** Showkase browser entry for [LazyRowPreview]. */
public val lazyRowPreviewCardposterv130LazyRow: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_LazyRowPreview_null_Card-posterv.1.3.0_LazyRow_0_null",
  "Card-poster v.1.3.0",
  "LazyRow",
  "",
  ComposableSingletonsLazyRowPreviewCardposterv130LazyRow.lazyRowPreviewLambda,
  null,
  false,
)
