/*
 * Registers the PreviewCardRegularLive composable as a Showkase browser entry in the "Card-regular
 * v.1.3.0" group, titled "CardRegular Live" and with an empty description.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key repeats the group and name with their spaces removed, so renaming either one also
 * changes the key.
 */
public val PreviewCardRegularLiveCardregularv130CardRegularLive: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.card.regular_PreviewCardRegularLive_null_Card-regularv.1.3.0_CardRegularLive_0_null",
        "Card-regular v.1.3.0",
        "CardRegular Live",
        "",
        @Composable { PreviewCardRegularLive() },
        isDefaultStyle = false
    )
