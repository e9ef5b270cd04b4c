package fr.telrobex.player.xp.audio.component

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * As a top-level value, every call site reuses this one lambda instance.
 */
internal val SeekbarClearSemantics1: SemanticsPropertyReceiver.() -> Unit = {
    // Empty: used with clearAndSetSemantics to drop the children's semantics
}
