/*
 * Draws a horizontal progress bar on a Canvas from a progress value clamped to 0..1, with colors
 * taken from the given ProgressTrack and dimensions from IndicatorSize. A progress rectangle fills
 * from the left edge, a track rectangle covers the rest, and an optional thumb sits on the
 * boundary between them. The clamped value is also exposed as progress range semantics for
 * accessibility services. Two previews animate the bar by cycling a fixed list of values in a
 * coroutine loop.
 */
package unnamed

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
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import kotlinx.coroutines.delay

@Preview(
    name = "Default",
    widthDp = 300,
    group = "ProgressBar v.1.1.0")
@Composable
fun DefaultProgressBarPreview(
    @PreviewParameter(IndicatorSizeProvider::class) size: IndicatorSize
) {
    var progress by remember { mutableFloatStateOf(0.0f) }

    PreviewTheme(size.javaClass.simpleName) {
        ProgressBar(progress, ProgressTrack.DefaultProgressAnimation, size)
    }

    // Keyed on Unit, so the loop starts once and runs until the preview leaves composition, which
    // cancels the delay. Each step waits 1 s and then sets the next value, so one cycle takes 6 s
    // and jumps from 1.0 back to 0.0.
    LaunchedEffect(Unit) {
        val progressSequence = listOf(0.0f, 0.1f, 0.3f, 0.5f, 0.7f, 1.0f)

        while (true) {
            progressSequence.forEach {
                delay(1000L)
                progress = it
            }
        }
    }
}

@Preview(
    name = "Live",
    widthDp = 300,
    group = "ProgressBar v.1.1.0")
@Composable
fun LiveProgressBarPreview(
    @PreviewParameter(IndicatorSizeProvider::class) size: IndicatorSize
) {
    var progress by remember { mutableFloatStateOf(0.0f) }

    PreviewTheme(size.javaClass.simpleName) {
        ProgressBar(progress, ProgressTrack.LiveProgressAnimation, size)
    }

    LaunchedEffect(Unit) {
        val progressSequence = listOf(0.0f, 0.1f, 0.3f, 0.5f, 0.7f, 1.0f)

        while (true) {
            progressSequence.forEach {
                delay(500L)
                progress = it
            }
        }
    }
}

@Composable
fun ProgressBar(
    progress: Float,
    type: ProgressTrack,
    size: IndicatorSize,
    modifier: Modifier = Modifier
) {
    // Recomputed only when progress changes; for example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
    val progressToAnimate = remember(progress) {
        progress.coerceIn(0.0f, 1.0f)
    }

    val trackColor = type.trackColor
    val progressColor = type.progressColor
    val thumbColor = type.thumbColor

    Canvas(modifier = modifier
        .semantics(mergeDescendants = true) {
            progressBarRangeInfo = ProgressBarRangeInfo(
                progressToAnimate,
                0f..1f
            )
        }
        .height(size.height)
        .fillMaxWidth()
    ) {
        // Skip drawing until the canvas has a positive size
        val canvasWidth = this.size.width.takeIf { it > 0f } ?: return@Canvas
        val canvasHeight = this.size.height.takeIf { it > 0f } ?: return@Canvas

        // With a 300 px canvas and progress 0.3, the progress fill is 90 px wide and the track
        // starts at x = 90 with a width of 210 px.
        val progressWidth = canvasWidth * progressToAnimate
        // The track height comes from size.height converted to pixels, while the progress and
        // thumb rectangles use the measured canvas height.
        val trackHeight = size.height.toPx()

        drawRect(
            trackColor,
            Offset(progressWidth, 0f),
            Size(canvasWidth - progressWidth, trackHeight)
        )
        drawRect(
            progressColor,
            Offset.Zero,
            Size(progressWidth, canvasHeight)
        )

        thumbColor?.let { color ->
            val thumbWidth = size.indicatorWidth.toPx()
            // Centers the thumb on the progress edge and keeps it inside the canvas. With a 300 px
            // width and an 8 px thumb, progress 0 gives -4, which is clamped to 0, and progress 1
            // gives 296, which is clamped to 292.
            val thumbStart = (progressWidth - thumbWidth / 2f).coerceIn(
                0f,
                canvasWidth - thumbWidth
            )

            drawRect(
                color,
                Offset(thumbStart, 0f),
                Size(thumbWidth, canvasHeight)
            )
        }
    }
}
