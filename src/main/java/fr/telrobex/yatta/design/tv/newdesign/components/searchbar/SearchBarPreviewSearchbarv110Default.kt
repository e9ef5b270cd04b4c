/*
 * Registers SearchBarPreview as a Showkase browser entry in the "Search-bar v.1.1.0" group, named
 * "Default". The entry's composable lambda calls the preview with no arguments.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.searchbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val searchBarPreviewContent: @Composable () -> Unit = {
    SearchBarPreview()
}

/**
 * The component key is built by joining two string literals into one value.
 */
public val SearchBarPreviewSearchbarv110Default: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.searchbar_SearchBarPreview_null_Search-barv" +
      ".1.1.0_Default_0_null",
  group = "Search-bar v.1.1.0",
  componentName = "Default",
  componentKDoc = "",
  component = @Composable { SearchBarPreview() },
  isDefaultStyle = false,
)
