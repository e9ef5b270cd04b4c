package fr.telrobex.yatta.design.tv.newdesign.components.searchbar

import androidx.compose.runtime.Composable

/**
 * Wraps SearchBarPreview as a composable lambda that is only reachable within this file.
 */
private val searchBarPreviewContent: @Composable () -> Unit = {
    SearchBarPreview()
}
