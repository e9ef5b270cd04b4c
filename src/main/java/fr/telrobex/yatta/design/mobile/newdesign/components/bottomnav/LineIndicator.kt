/*
 * Draws a horizontal divider line whose width is a fraction of the available width, shifted
 * sideways by a given offset.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
public fun LineIndicator(
    offset: Dp,
    fraction: Float,
    color: Color,
    thickness: Dp,
    modifier: Modifier = Modifier,
) {
    // Width is set before offset, so the line is sized first (fraction 0.25 of 400dp gives 100dp)
    // and then moved by offset without changing its size.
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(fraction).offset(x = offset),
        thickness = thickness,
        color = color,
    )
}
