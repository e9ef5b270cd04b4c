/*
 * Builds the Showkase browser entries for the "TabItem - Image" preview once, pairing each
 * BooleanProvider value with its index. The index forms a distinct key, and each entry holds a
 * composable that calls TabItemIconPreview with that value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.BooleanProvider

/**
 * Every read returns the same precomputed list instead of rebuilding it.
 */
public val tabItemIconPreviewTabsv120TabItemImage: List<ShowkaseBrowserComponent>
  get() = tabItemImageComponents

// One Showkase browser entry per value of the preview parameter provider.
private val tabItemImageComponents: List<ShowkaseBrowserComponent> = BooleanProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
  val key =
      "fr.telrobex.yatta.design.mobile.newdesign.components.tab_TabItemIconPreview_null_Tabsv.1.2.0_TabItem-Image_0_null_$i"
  ShowkaseBrowserComponent(
      key,
      "Tabs v.1.2.0",
      "TabItem - Image",
      "",
      @Composable {TabItemIconPreview(previewParam)},
      isDefaultStyle = false
  )
}.toList()
