/*
 * Registers DefaultSearchBarPreview as a Showkase browser entry, grouped under "SearchBar v.1.1.1"
 * and named "Default", so the component browser can render it.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.searchbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val defaultSearchBarPreviewSearchBarv111Default: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent("fr.telrobex.yatta.design.mobile.newdesign.components.searchbar_DefaultSearchBarPreview_null_SearchBarv.1.1.1_Default_0_null", "SearchBar v.1.1.1", "Default", "", {
      DefaultSearchBarPreview()
  }, isDefaultStyle = false)
