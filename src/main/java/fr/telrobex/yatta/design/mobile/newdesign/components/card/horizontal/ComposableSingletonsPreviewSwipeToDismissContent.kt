/*
 * Holds one top-level composable lambda, built once, that simply calls
 * PreviewSwipeToDismissContent.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable

internal val `previewSwipeToDismissContentLambda`: @Composable() (() -> Unit) = {
    PreviewSwipeToDismissContent()
}
