/*
 * Draws a horizontal progress bar in Compose. ProgressBar clamps the value, builds an optional
 * rounded clip and an accessibility text, then its Canvas calls drawProgressBar. That function
 * paints the unfilled part and the filled part, plus a marker from drawProgressIndicator when the
 * type has an indicator color. The two previews loop through progress values so each type can be
 * seen animating.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.helper.rememberResourcesProvider
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import kotlinx.coroutines.delay

private const val VERSION = "1.1.0"
private const val PREVIEW_GROUP = "Progress-bar v.1.1.0"

@Composable
@Preview(group = PREVIEW_GROUP, name = "Default", widthDp = 300)
internal fun DefaultProgressBarPreview(
    @PreviewParameter(ProgressBarDefaultProvider::class)
    type: ProgressBarType,
) {
    val progress = remember { mutableFloatStateOf(0f) }

    PreviewTheme(type.javaClass.simpleName) {
        ProgressBar(progress = progress.floatValue, type, size = ProgressBarSize.Default)
    }

    // Keyed on Unit, so the loop starts once and runs as long as the preview stays in composition.
    // Each step waits 500 ms, so a pass over the six values takes 3 s before it starts again at 0.
    LaunchedEffect(Unit) {
        val progressValues = listOf(0f, 0.1f, 0.3f, 0.5f, 0.7f, 1f)
        while (true) {
            progressValues.forEach {
                delay(500)
                progress.floatValue = it
            }
        }
    }
}

@Composable
@Preview(group = PREVIEW_GROUP, name = "Live", widthDp = 300)
internal fun LiveProgressBarPreview(
    @PreviewParameter(ProgressBarLiveProvider::class)
    type: ProgressBarType,
) {
    val progress = remember { mutableFloatStateOf(0f) }

    PreviewTheme(type.javaClass.simpleName) {
        ProgressBar(progress = progress.floatValue, type, size = ProgressBarSize.Default)
    }

    LaunchedEffect(Unit) {
        val progressValues = listOf(0f, 0.1f, 0.3f, 0.5f, 0.7f, 1f)
        while (true) {
            progressValues.forEach {
                delay(500)
                progress.floatValue = it
            }
        }
    }
}

/**
 *
 * This component displays a progress bar with different types and sizes.
 *
 * @param progress The current progress value (clamped between 0f and 1f)
 * @param type The type of progress bar
 * @param modifier The modifier to be applied to the component
 * @param size The size of the progress bar
 */
@Version(VERSION)
@Composable
fun ProgressBar(
    progress: Float,
    type: ProgressBarType,
    modifier: Modifier = Modifier,
    size: ProgressBarSize = ProgressBarSize.Default,
) {
    // Input outside the range is pinned, so 1.4f draws as 1f and -0.2f draws as 0f.
    val clampedProgress = remember(progress) {
        progress.coerceIn(0f, 1f)
    }
    // A null borderRadius gives no shape, and the modifier chain below then skips clipping.
    val shape = remember(type.borderRadius) {
        type.borderRadius?.let { RoundedCornerShape(it) }
    }
    val resourcesProvider = rememberResourcesProvider()
    // Keyed on the clamped value, so inputs above 1f all reuse the same cached text.
    val contentDescription = remember(clampedProgress, type) {
        progressContentDescription(resourcesProvider, clampedProgress, type)
    }

    Canvas(
        modifier = modifier
            .semantics { text = AnnotatedString(contentDescription) }
            .height(size.height)
            .fillMaxWidth()
            .let { baseModifier -> shape?.let { baseModifier.clip(it) } ?: baseModifier }
    ) {
        drawProgressBar(clampedProgress, type, size)
    }
}

fun progressContentDescription(
    resourcesProvider: ResourcesProvider,
    coercedProgress: Float,
    type: ProgressBarType,
): String {
    return if (type is ProgressBarType.Live) {
        resourcesProvider.getString(R.string.progress_reading_live)
    } else {
        // The percentage is truncated rather than rounded: 0.456f gives 45.6, which is passed as
        // 45.
        resourcesProvider.getString(R.string.progress_reading_watching_time, listOf((coercedProgress * 100).toInt()))
    }
}

private fun DrawScope.drawProgressBar(clampedProgress: Float, type: ProgressBarType, size: ProgressBarSize) {
    // The filled width scales with the canvas width. With 300 px and 0.3f it is 90 px, so the
    // background rect starts at x = 90 and spans the remaining 210 px.
    val progressWidth = this.size.width * clampedProgress
    drawRect(
        color = type.backgroundColor,
        topLeft = Offset(progressWidth, 0f),
        size = Size(this.size.width - progressWidth, size.height.toPx())
    )
    // Drawn from x = 0, so it meets the background rect at progressWidth without overlapping it.
    drawRect(
        color = type.progressionColor,
        size = Size(progressWidth, this.size.height),
    )
    // Types with no indicator color draw only the two rects.
    type.indicatorColor?.let {
        drawProgressIndicator(size, clampedProgress, it)
    }
}

private fun DrawScope.drawProgressIndicator(
    size: ProgressBarSize,
    clampedProgress: Float,
    color: Color,
) {
    val indicatorWidthPx = size.indicatorWidth.toPx()
    // Centres the marker on the progress edge, then keeps it inside the canvas. With a 300 px
    // width and a 4 px marker, 0.5f gives 148, 0f gives -2 pinned to 0, and 1f gives 298 pinned to
    // 296.
    val indicatorOffsetPx = (this.size.width * clampedProgress - indicatorWidthPx / 2)
        .coerceIn(0f, this.size.width - indicatorWidthPx)
    drawRect(
        color = color,
        topLeft = Offset(indicatorOffsetPx, 0f),
        size = Size(indicatorWidthPx, this.size.height),
    )
}
