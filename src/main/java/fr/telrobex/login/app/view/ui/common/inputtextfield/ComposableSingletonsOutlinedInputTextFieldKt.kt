/*
 * Provides one shared composable lambda that draws nothing, reusable wherever a slot must be
 * filled.
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedInputTextFieldKt {

    // Empty slot content
    internal val outlinedTextFieldLambda: @Composable () -> Unit = {}

}
