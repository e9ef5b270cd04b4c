/*
 * Wraps each category preview value in a Showkase browser entry that renders
 * CardRedirectCategoryPreview with it, and exposes the list through an internal property.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Keys differ only by the trailing index i, so the nine provider values get keys ending _0 to _8.
 */
private val categoryComponents = CardRedirectCategoryProvider().values.mapIndexed { i, previewParam -> ShowkaseBrowserComponent(
        group = "Card-Redirect v.1.0.0",
        componentName = "CardRedirectCategory",
        componentKDoc = "",
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect_CardRedirectCategoryPreview_null_Card-Redirectv.1.0.0_CardRedirectCategory_0_null_$i",
        isDefaultStyle = false,
        component = @Composable { CardRedirectCategoryPreview(previewParam) },
    )
    }.toList()

/**
 * Returns the list built once at initialization, so every read gives the same instance.
 */
internal val cardRedirectCategoryPreviewCardRedirectv100CardRedirectCategory: List<ShowkaseBrowserComponent>
    get() {
        return categoryComponents
    }
