/*
 * Wraps each channel preview value in a Showkase browser entry under the same group as the
 * category cards, rendering CardRedirectChannelPreview with it.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Every other part of the key is fixed, so the index suffix is what keeps keys distinct, one per
 * DiffusionLogos entry.
 */
private val channelComponents = CardRedirectChannelProvider().values.mapIndexed { i, previewParam -> ShowkaseBrowserComponent(
        group = "Card-Redirect v.1.0.0",
        componentName = "CardRedirectChannel",
        componentKDoc = "",
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect_CardRedirectChannelPreview_null_Card-Redirectv.1.0.0_CardRedirectChannel_0_null_$i",
        isDefaultStyle = false,
        component = @Composable { CardRedirectChannelPreview(previewParam) },
    )
    }.toList()

internal val cardRedirectChannelPreviewCardRedirectv100CardRedirectChannel: List<ShowkaseBrowserComponent>
    get() {
        return channelComponents
    }
