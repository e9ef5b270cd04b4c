/*
 * Builds one Showkase browser entry for each ControllersTypeProvider value, and each entry renders
 * PreviewControllers with that value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.controllers

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewControllersControllersv100Default: List<ShowkaseBrowserComponent> =
    ControllersTypeProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.controllers_PreviewControllers_null_Controllersv.1.0.0_Default_0_null_$index",
            group = "Controllers v.1.0.0",
            componentName = "Default",
            componentKDoc = "",
            component = {
                PreviewControllers(previewParam)
            },
            isDefaultStyle = false
        )
    }.toList()
