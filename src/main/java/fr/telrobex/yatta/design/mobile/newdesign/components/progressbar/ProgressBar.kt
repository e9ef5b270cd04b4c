/*
 * Draws a horizontal progress bar on a Compose Canvas and reports its value to accessibility
 * services as a 0..1 range. ProgressBar clamps the incoming progress, sizes the canvas from the
 * ProgressBarSize height at full width, and passes the ProgressBarType colors to drawProgressBar.
 * drawProgressBar paints the unfilled track, the filled part and, when the type has an indicator
 * color, a marker at the progress point. Two previews cycle a fixed list of values to animate the
 * Default and Live types.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.progressbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import kotlinx.coroutines.delay

private const val VERSION = "1.1.0"
private const val PREVIEW_GROUP = "ProgressBar v.$VERSION"

@Preview(
    group = PREVIEW_GROUP,
    name = "Default",
    widthDp = 300
)
@Composable
fun DefaultProgressBarPreview(
    @PreviewParameter(provider = ProgressBarSizeProvider::class) size: ProgressBarSize
) {
    var progress by remember { mutableFloatStateOf(0f) }

    PreviewTheme(title = size::class.java.simpleName) {
        ProgressBar(
            progress = progress,
            type = ProgressBarType.Default,
            size = size
        )
    }

    // Keyed on Unit, so the loop starts once and runs until the preview leaves composition, with
    // one value per second and a six-second cycle.
    LaunchedEffect(Unit) {
        val frames = listOf(0f, 0.1f, 0.3f, 0.5f, 0.7f, 1f)
        while (true) {
            for (p in frames) {
                delay(1000)
                progress = p
            }
        }
    }
}

@Preview(
    group = PREVIEW_GROUP,
    name = "Live",
    widthDp = 300
)
@Composable
fun LiveProgressBarPreview(
    @PreviewParameter(provider = ProgressBarSizeProvider::class) size: ProgressBarSize
) {
    var progress by remember { mutableFloatStateOf(0f) }

    PreviewTheme(title = size::class.java.simpleName) {
        ProgressBar(
            progress = progress,
            type = ProgressBarType.Live,
            size = size
        )
    }

    LaunchedEffect(Unit) {
        val frames = listOf(0f, 0.1f, 0.3f, 0.5f, 0.7f, 1f)
        while (true) {
            for (p in frames) {
                // Twice as fast as the Default preview, so one cycle takes three seconds.
                delay(500)
                progress = p
            }
        }
    }
}

@Version(VERSION)
@Composable
fun ProgressBar(
    progress: Float,
    type: ProgressBarType,
    size: ProgressBarSize,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when progress changes; for example, 1.4 becomes 1 and -0.2 becomes 0.
    val clampedProgress = remember(progress) { progress.coerceIn(0f, 1f) }

    Canvas(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                // Reports the clamped value, so accessibility services get the same fraction that
                // is drawn.
                progressBarRangeInfo = ProgressBarRangeInfo(
                    current = clampedProgress,
                    range = 0f..1f
                )
            }
            .height(size.height)
            .fillMaxWidth()
    ) {
        drawProgressBar(
            progress = clampedProgress,
            size = size,
            backgroundColor = type.backgroundColor,
            progressionColor = type.progressionColor,
            indicatorColor = type.indicatorColor
        )
    }
}

private fun DrawScope.drawProgressBar(
    progress: Float,
    size: ProgressBarSize,
    backgroundColor: Color,
    progressionColor: Color,
    indicatorColor: Color?
) {
    // Returns before drawing anything while the canvas has no width or height.
    val canvasWidth = this.size.width.takeIf { it > 0f } ?: return
    val canvasHeight = this.size.height.takeIf { it > 0f } ?: return
    // For example, a 300 px canvas at progress 0.3 gives a 90 px fill.
    val filledWidth = canvasWidth * progress

    // Background track
    drawRect(
        color = backgroundColor,
        topLeft = Offset(x = filledWidth, y = 0f),
        size = Size(canvasWidth - filledWidth, size.height.toPx())
    )

    // topLeft defaults to the origin, so the fill grows from the left edge toward the track's
    // start.
    drawRect(
        color = progressionColor,
        size = Size(filledWidth, canvasHeight)
    )

    // Moving indicator, drawn only when the type has an indicator color
    indicatorColor?.let {

        // Converts from dp with this scope's density, so the indicator keeps the same physical
        // width on any screen.
        val indicatorWidthPx = size.indicatorWidth.toPx()
        // Center the indicator horizontally on the progress point
        val indicatorOffset = (filledWidth - indicatorWidthPx / 2)
            .coerceIn(0f, canvasWidth - indicatorWidthPx)

        // Spans the full canvas height, over the boundary between the fill and the track.
        drawRect(
            color = it,
            topLeft = Offset(indicatorOffset, 0f),
            size = Size(indicatorWidthPx, canvasHeight)
        )
    }
}
