/*
 * Stands in for a MutableInteractionSource that always reports one fixed interaction, so a
 * component can be previewed in its pressed or focused look without real input.
 */
package fr.telrobex.yatta.newdesign

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FakeInteractionSource(val interaction: Interaction) : MutableInteractionSource {

    /**
     * Each read builds a new state flow holding only the given interaction, so a collector gets it
     * at once.
     */
    override val interactions: Flow<Interaction>
        get() = MutableStateFlow(interaction)

    /**
     * Incoming interactions are dropped, so the reported one never changes.
     */
    override suspend fun emit(interaction: Interaction) = Unit

    override fun tryEmit(interaction: Interaction) = false

    companion object {
        val pressed = FakeInteractionSource(PressInteraction.Press(Offset.Zero))
        val focused = FakeInteractionSource(FocusInteraction.Focus())
    }
}
