/*
 * Registers the PreviewCardRegularVideo composable for the Showkase browser, filing it in the
 * "Card-regular v.1.3.0" group under "CardRegular Video" with no description.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key embeds the preview function's name, so renaming PreviewCardRegularVideo without updating
 * this string leaves the key out of step with the function.
 */
public val PreviewCardRegularVideoCardregularv130CardRegularVideo: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.card.regular_PreviewCardRegularVideo_null_Card-regularv.1.3.0_CardRegularVideo_0_null",
        "Card-regular v.1.3.0",
        "CardRegular Video",
        "",
        @Composable { PreviewCardRegularVideo() },
        isDefaultStyle = false
    )
