/*
 * Renders each redirect card variant twice, first unfocused and then focused, so both states
 * appear together. Focus is simulated by emitting a focus interaction into a remembered
 * interaction source that only the second card receives.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

@Composable
fun LiveRedirectContent() {
    // Remembered so the same source survives recomposition and the emitted focus stays attached to
    // the second card.
    val source = remember { MutableInteractionSource() }
    CardRedirect(
        CardRedirectState.Live("Les directs", "voir tout")
    )
    CardRedirect(
        CardRedirectState.Live("Les directs", "voir tout"),
        interactionSource = source
    )
    // Shows the second card in its focused state
    LaunchedEffect(Unit) {
        // emit suspends, so it runs inside the effect's coroutine; the Unit key means it fires
        // once, on first composition.
        source.emit(FocusInteraction.Focus())
    }
}

@Composable
fun PersoRedirectContent() {
    val source = remember { MutableInteractionSource() }
    CardRedirect(
        CardRedirectState.Perso("Mes lectures en cours", "voir tout")
    )
    CardRedirect(
        CardRedirectState.Perso("Mes lectures en cours", "voir tout"),
        interactionSource = source
    )
    // Shows the second card in its focused state
    LaunchedEffect(Unit) {
        source.emit(FocusInteraction.Focus())
    }
}
