/*
 * Wraps ButtonChannelSectionPreview in one composable lambda held by a singleton object, so every
 * read of the property returns the same instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsButtonChannelSectionPreviewButtonchannelv113ButtonChannelSectionPreviewKt {
    /**
     * The lambda takes no receiver, so it is cast to Function2 over just the Composer and the Int
     * change flags.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$383883241` = composableLambdaInstance(
        383883241,
        false,
        @Composable { `SectionPreview$ButtonChannelSectionPreview`() },
    ) as Function2<Composer, Int, Unit>

    @Composable
    private fun `SectionPreview$ButtonChannelSectionPreview`() {
        ButtonChannelSectionPreview()
    }
}
