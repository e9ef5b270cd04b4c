/*
 * Holds an empty composable lambda that emits no UI.
 */
package fr.telrobex.player.ui.component.composable.content

import androidx.compose.runtime.Composable

internal val collapsedContentLambda1: @Composable () -> Unit = {

}
