/*
 * Keeps a single composable lambda instance that only invokes MetaDataVideoPreview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import androidx.compose.runtime.Composable

internal val `metaDataVideoPreviewLambda`: @Composable() (() -> Unit) = {
    MetaDataVideoPreview()
}
