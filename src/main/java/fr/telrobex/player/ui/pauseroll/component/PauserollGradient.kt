/*
 * Covers its area with two bands of height gradientHeight, one along the top fading from darkColor
 * down to transparent and one along the bottom fading from transparent down to darkColor, leaving
 * the middle untouched.
 */
package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun PauserollGradient(
    modifier: Modifier = Modifier,
    gradientHeight: Dp,
    darkColor: Color
) {
    // SpaceBetween pins the first band to the top edge and the second to the bottom; e.g.
    // gradientHeight 80.dp in a 300.dp area gives bands at 0–80 and 220–300 with 140.dp clear.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // verticalGradient runs top to bottom, so darkColor lands at the top edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(gradientHeight)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(darkColor, Color.Transparent)
                    )
                )
        )
        // Reversed color order puts darkColor at the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(gradientHeight)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color.Transparent, darkColor)
                    )
                )
        )
    }
}
