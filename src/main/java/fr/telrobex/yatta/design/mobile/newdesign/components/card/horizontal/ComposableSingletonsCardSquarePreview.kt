/*
 * Stores one composable lambda, created once, that just calls CardSquarePreview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable

internal val `cardSquarePreviewLambda`: @Composable() (() -> Unit) = {
    CardSquarePreview()
}
