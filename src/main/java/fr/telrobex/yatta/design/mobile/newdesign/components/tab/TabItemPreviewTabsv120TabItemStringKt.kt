/*
 * Builds the Showkase browser entries for the "TabItem - String" preview once, pairing each
 * BooleanProvider value with its index. The index gives a distinct key, and each entry holds a
 * composable that calls TabItemPreview with that value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.BooleanProvider

public val tabItemPreviewTabsv120TabItemString: List<ShowkaseBrowserComponent>
  get() = tabItemStringComponents

// One Showkase browser entry per value of the preview parameter provider.
private val tabItemStringComponents: List<ShowkaseBrowserComponent> = BooleanProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
  val key =
      "fr.telrobex.yatta.design.mobile.newdesign.components.tab_TabItemPreview_null_Tabsv.1.2.0_TabItem-String_0_null_$i"
  // The arguments are positional: key, group, component name, an empty description, then the
  // composable.
  ShowkaseBrowserComponent(
      key,
      "Tabs v.1.2.0",
      "TabItem - String",
      "",
      @Composable {TabItemPreview(previewParam)},
      isDefaultStyle = false
  )
}.toList()
