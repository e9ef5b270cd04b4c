/*
 * Renders the immersive home content as just the home top bar header, drawn with showLogo set to
 * false.
 */
package fr.telrobex.androidtv.home.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
fun ImmersiveHomeListContent(scope: BoxScope, listState: LazyListState) {

    // Home Top Bar header
    HomeTopBarHeader(showLogo = false)

}
