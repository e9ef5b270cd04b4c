/*
 * Fills the available space with a neutral background, insets it by a padding that depends on
 * whether the device is a tablet, and clips the inner area so only its top-end corner is rounded.
 * It then paints a radial gradient from the given color to transparent behind the content. The
 * composable picks a vertical offset factor and passes it to the private draw function, which uses
 * it to place the gradient's center. Two previews render it in red at phone and tablet sizes.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.newmyspace

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun BackgroundWithGradient(
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val isTablet = LocalContext.current.isTablet()
    // Multiplies the drawing height to give the gradient center's y; a negative factor puts the
    // center above the top edge, e.g. on a phone with height 400 the center sits at y = -132.
    val offset = remember { if (isTablet) -1.75f else -0.33f }

    // Modifier order matters: background comes before padding so the neutral color fills the
    // padding ring, and clip follows padding so the rounded corner and the gradient drawn behind
    // apply only to the inner area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .padding(if (isTablet) FtvTheme.spacings.betweenComp4xl else FtvTheme.spacings.betweenCompXl)
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 85.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .drawBehind {
                drawGradientBackground(
                    color,
                    offset,
                    this
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Preview(device = "id:pixel")
@Composable
fun MultipleBordersMobilePreview() {
    BackgroundWithGradient(
        color = Color.Red
    ) { }
}

@Preview(device = "spec:width=1280dp,height=800dp,dpi=240")
@Composable
fun MultipleBorderstabletPreview() {
    BackgroundWithGradient(
        color = Color.Red
    ) { }
}

private fun drawGradientBackground(
    color: Color,
    offset: Float,
    drawScope: DrawScope,
) {
    val gradientColors = listOf(color, Color.Transparent) // Start and end colors of gradient
    val screenWidth = drawScope.size.width
    val screenHeight = drawScope.size.height
    // The center sits at the right edge, lifted by the offset, and the radius equals the width. At
    // width 300, the color fades to transparent 300px from that point, and everything farther away
    // stays transparent.
    drawScope.drawRect(
        brush = Brush.radialGradient(
            colors = gradientColors,
            center = Offset(screenWidth, screenHeight * offset),
            radius = screenWidth * 1f // Radius matches the drawing width
        ),
        topLeft = Offset(0f, 0f),
        size = drawScope.size
    )
}
