/*
 * Registers the PreviewCardRegularReplay composable with the Showkase browser, grouped under
 * "Card-regular v.1.3.0" and labelled "CardRegular Replay" with no description text.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key holds the function name PreviewCardRegularReplay, which keeps it distinct from the
 * Deletion entry's key even though both entries share a display name.
 */
public val PreviewCardRegularReplayCardregularv130CardRegularReplay: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.card.regular_PreviewCardRegularReplay_null_Card-regularv.1.3.0_CardRegularReplay_0_null",
        "Card-regular v.1.3.0",
        "CardRegular Replay",
        "",
        @Composable { PreviewCardRegularReplay() },
        isDefaultStyle = false
    )
