/*
 * Stores one composable lambda on a singleton object that draws ButtonChannelSectionPreview, so
 * every read of the property returns the same instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsButtonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview3TabletLarge2Kt {
    /**
     * The key repeats the property-name digits, and the Function2 cast reflects a lambda without a
     * receiver that takes only Composer and flags.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$275230465` = composableLambdaInstance(
        275230465,
        false,
        @Composable { `SectionPreview$ButtonChannelSectionPreview`() },
    ) as Function2<Composer, Int, Unit>

    @Composable
    private fun `SectionPreview$ButtonChannelSectionPreview`() {
        ButtonChannelSectionPreview()
    }
}
