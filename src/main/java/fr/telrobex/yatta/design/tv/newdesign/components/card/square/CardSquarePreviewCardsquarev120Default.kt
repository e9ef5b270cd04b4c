/*
 * Registers the CardSquarePreview composable as a browsable entry named "Default" in the group
 * "Card-square v.1.2.0", under a key built from the package, preview function, group and name.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.square

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CardSquarePreviewCardsquarev120Default: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.card.square_CardSquarePreview_null_Card-squarev.1.2.0_Default_0_null",
    group = "Card-square v.1.2.0", componentName = "Default", componentKDoc = "", component = {
        CardSquarePreview()
      }, isDefaultStyle = false)
