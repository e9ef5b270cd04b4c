/*
 * Wraps content in a MaterialTheme whose color scheme, shapes and typography are converted from
 * FtvTheme's tokens by the adapters, so Material components inside draw with design-system values.
 */
@file:JvmName("FtvThemeKt")

package fr.telrobex.yatta.design.tv.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun FtvTheme(
    content: @Composable () -> Unit
) {
    val colorScheme = FtvTheme.colors
    val borders = FtvTheme.borders
    val textStyles = FtvTheme.typography

    val shapes = borders.toMaterialShapes()

    val typography = textStyles.toMaterial()

    // Spacing and sizing tokens have no MaterialTheme slot and are not passed here, so they are
    // read from FtvTheme directly.
    MaterialTheme(
		colorScheme =colorScheme.toMaterial(),
		shapes = shapes,
		typography =typography,
		content = content,
    )
}
