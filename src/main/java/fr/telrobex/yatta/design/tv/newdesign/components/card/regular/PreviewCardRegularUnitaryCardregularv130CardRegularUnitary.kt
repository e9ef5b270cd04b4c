/*
 * Registers the PreviewCardRegularUnitary composable as a Showkase browser entry in the
 * "Card-regular v.1.3.0" group, named "CardRegular Unitary" and with an empty description.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The arguments are positional: the key comes first, then the group, the display name and the
 * empty description, and last the composable that renders the preview.
 */
public val PreviewCardRegularUnitaryCardregularv130CardRegularUnitary: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.card.regular_PreviewCardRegularUnitary_null_Card-regularv.1.3.0_CardRegularUnitary_0_null",
        "Card-regular v.1.3.0",
        "CardRegular Unitary",
        "",
        @Composable { PreviewCardRegularUnitary() },
        isDefaultStyle = false
    )
