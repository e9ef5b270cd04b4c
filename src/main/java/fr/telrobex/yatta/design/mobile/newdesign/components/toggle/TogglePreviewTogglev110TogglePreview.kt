/*
 * Registers TogglePreview with the Showkase browser under the "Toggle v.1.1.0" group, and the
 * public getter returns this one shared component instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.toggle

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val togglePreviewComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.mobile.newdesign.components.toggle_TogglePreview_null_Togglev.1.1.0_TogglePreview_0_null",
        "Toggle v.1.1.0",
        "TogglePreview",
        "",
        { TogglePreview() },
        null,
        false
    )

public val togglePreviewTogglev110TogglePreview: ShowkaseBrowserComponent
    get() = togglePreviewComponent
