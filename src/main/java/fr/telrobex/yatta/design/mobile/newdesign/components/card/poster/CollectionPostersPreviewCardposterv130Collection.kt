/*
 * Registers `CollectionPostersPreview` with the Showkase browser as the "Collection" entry in the
 * "Card-poster v.1.3.0" group. The browser finds the entry by the fixed component key. It calls
 * the preview only when the entry's `component` lambda is invoked.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CollectionPostersPreviewCardposterv130Collection:
    com.airbnb.android.showkase.models.ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                    "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_CollectionPostersPreview_null_Card-posterv.1.3.0_Collection_0_null",
            group = "Card-poster v.1.3.0",
            componentName = "Collection",
            componentKDoc = "",
            component = @Composable { CollectionPostersPreview() },
            isDefaultStyle = false,
    )
