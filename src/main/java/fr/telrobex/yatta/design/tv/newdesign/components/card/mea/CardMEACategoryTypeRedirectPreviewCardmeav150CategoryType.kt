package fr.telrobex.yatta.design.tv.newdesign.components.card.mea

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entries, one for each value of [CategoryTypeProvider].
 */
public val CardMEACategoryTypeRedirectPreviewCardmeav150CategoryType: List<ShowkaseBrowserComponent> =
    CategoryTypeProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.tv.newdesign.components.card.mea_CardMEACategoryTypeRedirectPreview_null_Card-meav.1.5.0_CategoryType_0_null_" + index,
            "Card-mea v.1.5.0",
            "CategoryType",
            "",
            @Composable { CardMEACategoryTypeRedirectPreview(previewParam) },
            null,
            false,
            800,
        )
    }.toList()
