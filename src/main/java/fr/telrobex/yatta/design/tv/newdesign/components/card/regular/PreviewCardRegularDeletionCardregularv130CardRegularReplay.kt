/*
 * Registers the PreviewCardRegularDeletion composable as a Showkase browser entry in the
 * "Card-regular v.1.3.0" group, shown under the display name "CardRegular Replay" with no
 * description.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The display name is the same as the PreviewCardRegularReplay entry's, so this entry is told
 * apart by its key, which embeds PreviewCardRegularDeletion.
 */
public val PreviewCardRegularDeletionCardregularv130CardRegularReplay: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.card.regular_PreviewCardRegularDeletion_null_Card-regularv.1.3.0_CardRegularReplay_0_null",
        "Card-regular v.1.3.0",
        "CardRegular Replay",
        "",
        @Composable { PreviewCardRegularDeletion() },
        isDefaultStyle = false
    )
