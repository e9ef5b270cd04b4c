/*
 * Registers the PreviewCardRegularGroup composable for the Showkase browser, placing it in the
 * "Card-regular v.1.3.0" group under the display name "CardRegular Group" with an empty
 * description.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Passing isDefaultStyle = false leaves this entry unmarked as a default style. The lambda calls
 * the preview only when the browser draws it.
 */
public val PreviewCardRegularGroupCardregularv130CardRegularGroup: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.card.regular_PreviewCardRegularGroup_null_Card-regularv.1.3.0_CardRegularGroup_0_null",
        "Card-regular v.1.3.0",
        "CardRegular Group",
        "",
        @Composable { PreviewCardRegularGroup() },
        isDefaultStyle = false
    )
