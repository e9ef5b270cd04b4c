/*
 * Registers a single Showkase entry "Mix" in group "Tag v.2.1.1". MixTagPreview takes no TagSize,
 * so there is no list and no index in the key.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val mixTagPreviewTagv211Mix =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.tag_MixTagPreview_null_Tagv.2.1.1_Mix_0_null",
        group = "Tag v.2.1.1",
        componentName = "Mix",
        componentKDoc = "",
        component = { MixTagPreview() },
        isDefaultStyle = false
    )
