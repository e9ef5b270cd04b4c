package fr.telrobex.yatta.design.mobile.newdesign.components.card.mea

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entries, one per preview parameter value
public val CardMeaTypePreviewCardMeav150CardMeaType: List<ShowkaseBrowserComponent> =
    CardMeaCategoriesProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.card.mea_CardMeaTypePreview_null_CardMeav.1.5.0_CardMeaType_0_null_$index",
            "Card Mea v.1.5.0",
            "CardMeaType",
            "",
            @Composable { CardMeaTypePreview(previewParam) },
            isDefaultStyle = false,
        )
    }.toList()
