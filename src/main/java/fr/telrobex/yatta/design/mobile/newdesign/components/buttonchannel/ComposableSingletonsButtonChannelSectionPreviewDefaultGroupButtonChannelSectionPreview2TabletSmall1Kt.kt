/*
 * Holds a single composable lambda, built once on a singleton object, whose only job is to render
 * ButtonChannelSectionPreview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsButtonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview2TabletSmall1Kt {
    /**
     * Keyed by the number in its name and cast to Function2, since the lambda needs no receiver,
     * only Composer and change flags.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1683853597` = composableLambdaInstance(
        1683853597,
        false,
        @Composable { `SectionPreview$ButtonChannelSectionPreview`() },
    ) as Function2<Composer, Int, Unit>

    @Composable
    private fun `SectionPreview$ButtonChannelSectionPreview`() {
        ButtonChannelSectionPreview()
    }
}
