/*
 * Registers the PreviewCardRegularArticle composable as a Showkase browser entry, filed under the
 * "Card-regular v.1.3.0" group with the display name "CardRegular Article" and an empty
 * description.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first argument is the key that identifies this entry, built by joining the package, the
 * preview function's name, the group and the display name with underscores.
 */
public val PreviewCardRegularArticleCardregularv130CardRegularArticle: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.card.regular_PreviewCardRegularArticle_null_Card-regularv.1.3.0_CardRegularArticle_0_null",
        "Card-regular v.1.3.0",
        "CardRegular Article",
        "",
        @Composable { PreviewCardRegularArticle() },
        isDefaultStyle = false
    )
