/*
 * Turns each value of CardHorizontalProviderArticle into its own Showkase browser entry under the
 * "Card-horizontal v.1.2.1" group, each rendered through PreviewCardHorizontalArticle.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewCardHorizontalArticleCardhorizontalv121CardHorizontalArticle: List<ShowkaseBrowserComponent> =
    CardHorizontalProviderArticle().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalArticle_null_Card-horizontalv.1.2.1_CardHorizontalArticle_0_null_" + index,
            group = "Card-horizontal v.1.2.1",
            componentName = "CardHorizontal Article",
            componentKDoc = "",
            component = { PreviewCardHorizontalArticle(previewParam) },
            isDefaultStyle = false,
        )
    }.toList()
