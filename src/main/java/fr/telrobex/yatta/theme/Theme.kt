/*
 * Wraps content in MaterialTheme, supplying only TelroBexTypography and leaving other parameters
 * at defaults.
 */
package fr.telrobex.yatta.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun TelroBexTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        typography = TelroBexTypography,
        content = content
    )
}
