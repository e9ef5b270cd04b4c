/*
 * Stores TagFontScalePreview as a lambda for the font-scale Showkase entry.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import androidx.compose.runtime.Composable

internal val fontScaleLambda: @Composable () -> Unit = {
    TagFontScalePreview()
}
