/*
 * Registers RegionDecorationPreview with the Showkase component browser under "Default Group".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.region

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * One instance is built once and kept private.
 */
private val browserComponent = ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.region_RegionDecorationPreview_null_DefaultGroup_RegionDecorationPreview_0_null",
    group = "Default Group",
    componentName = "RegionDecorationPreview",
    componentKDoc = "",
    component = @Composable { RegionDecorationPreview() },
    isDefaultStyle = false,
)

/**
 * Each read of the getter returns that same instance.
 */
val regionDecorationPreviewDefaultGroupRegionDecorationPreview: ShowkaseBrowserComponent
    get() = browserComponent
