/*
 * Draws a media seek bar in Compose: Seekbar turns an integer position and duration into thumbs
 * and coloured segments, for either replay or a live timeshift stream. CustomSeekbar paints them
 * on a Canvas laid over an almost transparent Slider, which takes touch, key and accessibility
 * input. Values stay Float inside and are mapped to pixels by convertValueToPx, which the segment
 * drawing, the thumb drawing and the thumb-x callback all share. A value change from the Slider
 * flows back through Seekbar's local state, so bars and time texts follow a drag before the caller
 * passes a new position. formatDifferedTime and formatTimeForAccessibility build the
 * remaining-time label and the spoken state text.
 */
package fr.telrobex.player.xp.audio.component

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.ui.theme.isTablet
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.xp.R
import kotlin.math.abs
import kotlin.math.min

/**
 * Renders the given segments and thumbs over valueRange and reports the thumb centre in canvas
 * pixels through onThumbXChanged whenever its integer value changes. The callers supply segments
 * ordered right to left, because each segment is clipped against the one drawn before it.
 */
@Composable
private fun CustomSeekbar(
    modifier: Modifier = Modifier,
    position: Float = 0f,
    segments: List<SeekbarSegment>,
    thumbs: List<SeekbarThumb>,
    isFullscreen: Boolean,
    showDifferedLabel: Boolean = false,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChanged: ((Float) -> Unit)? = null,
    onValueChangeFinished: (() -> Unit)? = null,
    onThumbXChanged: ((Int) -> Unit)? = null
) {
    val horizontalPadding = 8.dp
    val thumbWidth = 12.dp

    val context = LocalContext.current
    // Starts at -1 so the first real position always differs and produces a description.
    val previousPosition = remember { mutableFloatStateOf(-1f) }
    // Recomputed only when the position or range end changes; it yields the formatted "position of
    // duration" text for a new position and null when the position equals the one last described,
    // in which case the semantics block leaves stateDescription unset.
    val contentDescription = remember(position, valueRange.endInclusive) {
        if (position != previousPosition.floatValue) {
            previousPosition.floatValue = position

            context.getString(
                R.string.ftv_player_content_description_seekbar,
                formatTimeForAccessibility(context, position.toInt()),
                formatTimeForAccessibility(context, valueRange.endInclusive.toInt())
            )
        } else {
            null
        }
    }
    // Vertical offset of the remaining-time label, placing it above the bar; it is larger in
    // fullscreen, where the bar is taller.
    val labelOffset = if (isFullscreen) (-24).dp else (-18).dp
    // Thumb centre in pixels, written from the draw phase and read by the label's offset lambda,
    // so the label follows the thumb without recomposition.
    val trackX = remember { mutableIntStateOf(0) }
    // Measured label width in pixels, filled after layout; it is 0 until the label has been
    // positioned once.
    val labelWidth = remember { mutableIntStateOf(0) }
    // One painter per thumb, in the same order as thumbs, so the draw loop can look a painter up
    // by index.
    val thumbResourceList = thumbs.map { rememberVectorPainter(ImageVector.vectorResource(id = it.drawableRes)) }

    Box(modifier = modifier.fillMaxWidth().height(if (isFullscreen) 48.dp else 28.dp)) {
        // Nearly invisible slider that handles input and accessibility; the visible track is drawn on the Canvas
        Slider(
            value = position.coerceIn(valueRange),
            onValueChange = { onValueChanged?.invoke(it) },
            modifier = Modifier.focusable().onKeyEvent { event ->
                val step = (valueRange.endInclusive - valueRange.start) / 100
                when {
                    // Only key-down is handled, so a press moves once and the matching key-up is
                    // passed on unconsumed.
                    event.type != KeyEventType.KeyDown -> false
                    event.key == Key.DirectionLeft -> {
                        // Returning true consumes the event so the default focus navigation does
                        // not also move on the arrow key.
                        onValueChanged?.invoke((position - step).coerceIn(valueRange))
                        true
                    }

                    event.key == Key.DirectionRight -> {
                        onValueChanged?.invoke((position + step).coerceIn(valueRange))
                        true
                    }

                    else -> false
                }
            }.matchParentSize().alpha(0.01f).semantics {
                if (contentDescription != null) {
                    stateDescription = contentDescription
                }
            }.padding(horizontal = horizontalPadding, vertical = 0.dp),
            valueRange = valueRange,
            steps = 0,
            onValueChangeFinished = onValueChangeFinished
        )

        // Everything drawn here is in pixels relative to the padded area, with thumbWidth reserved
        // at both ends so a thumb at either limit stays inside.
        Canvas(modifier = Modifier.fillMaxSize().padding(horizontal = horizontalPadding)) {
            val thumbWidthPx = thumbWidth.toPx()

            // Used only for the thumbs' vertical placement; in fullscreen thumbs sit lower,
            // otherwise they are shifted upward.
            val trackY = if (isFullscreen) 12.dp else (-8).dp

            // Track length between the reserved thumb margins; for a 300 px canvas with 12 px
            // thumbs this is 276 px.
            val drawableWidth = size.width - thumbWidthPx - thumbWidthPx

            segments.sortedBy { it.current }

            // Each segment stops a small gap before the start of the previously drawn one
            var previousStart = Float.MAX_VALUE
            for (segment in segments) {
                // The segment flagged current gets the rounder 8 dp corners, the others 4 dp.
                val cornerRadius = (if (segment.current) 8.dp else 4.dp).toPx()
                val start = convertValueToPx(
                    value = segment.left,
                    valueRange = valueRange,
                    width = drawableWidth,
                    thumbWidth = thumbWidthPx
                )
                // Clipping the end 8 dp before the previous start leaves the visible gap. For
                // InactiveTrack 500..800 then ActiveTrack 0..500 on 0..800 at density 1 with 276
                // px, the inactive part starts at 184.5 px, so the active part ends at 176.5 px.
                val end = min(previousStart - 8.dp.toPx(), convertValueToPx(
                    value = segment.right, valueRange = valueRange, width = drawableWidth,
                    thumbWidth = thumbWidthPx
                ))
                // Each bar is centred vertically using the segment's own height.
                drawRoundRect(
                    color = segment.color, topLeft = Offset(
                        x = start, y = (size.height - segment.height.toPx()) / 2
                    ), size = Size(
                        width = end - start, height = segment.height.toPx()
                    ), cornerRadius = CornerRadius(cornerRadius)
                )
                previousStart = start
            }

            thumbs.forEachIndexed { index, thumb ->
                val thumbOffsetX = convertValueToPx(
                    value = thumb.position,
                    valueRange = valueRange,
                    width = drawableWidth,
                    thumbWidth = thumbWidthPx
                )
                val thumbOffsetY = trackY.toPx()
                val painter = thumbResourceList[index]

                // Centres the thumb image horizontally on the value's pixel position.
                val x = thumbOffsetX - painter.intrinsicSize.width / 2
                // Half of trackY gives 6 dp down in fullscreen and 4 dp up otherwise.
                val y = thumbOffsetY / 2

                translate(left = x, top = y) {
                    with(painter) {
                        // The painter is drawn at its intrinsic size; the thumb drawing does not
                        // scale it to thumbWidth.
                        draw(intrinsicSize)
                    }
                }
            }

            // Same mapping as the thumbs, so this is the centre of the thumb at the current
            // position.
            val newTrackX = convertValueToPx(
                value = position, valueRange = valueRange, width = drawableWidth,
                thumbWidth = thumbWidthPx
            ).toInt()

            // Comparing the integer pixel avoids calling back on every redraw when the thumb has
            // not moved a whole pixel.
            if (trackX.intValue != newTrackX) {
                trackX.intValue = newTrackX
                onThumbXChanged?.invoke(newTrackX)
            }
        }

        if (showDifferedLabel) {
            // Time left until the live edge, shown as a negative offset such as "- 5 min".
            val text = formatDifferedTime(((valueRange.endInclusive - position).toInt()))
            Text(
                text = text,
                modifier = Modifier.absoluteOffset {
                    IntOffset(
                        x = (trackX.intValue.toFloat() - (labelWidth.intValue.toFloat() - thumbWidth.toPx()) / 2).toInt(),
                        y = labelOffset.toPx().toInt()
                    )
                }.background(
                    color = PlayerColors.Foreground.quinary, shape = RoundedCornerShape(4.dp)
                ).padding(horizontal = horizontalPadding, vertical = 0.dp).onGloballyPositioned {
                    // The width feeds back into the offset lambda above; the first frame uses
                    // width 0 until this runs.
                    labelWidth.intValue = it.size.width
                }.clearAndSetSemantics {},
                style = MaterialTheme.typography.body2,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                maxLines = 1
            )
        }
    }
}

/**
 * Previews the bare replay layout: the first segment is the inactive part drawn from 500 to 800,
 * then the active part clipped just before it.
 */
@Preview
@Composable
fun CustomSeekbarPreview() {
    CustomSeekbar(
        position = 500f, segments = listOf(
            SeekbarSegment.InactiveTrack(500f, 800f), SeekbarSegment.ActiveTrack(0f, 500f)
        ), thumbs = listOf(SeekbarThumb.ReplayThumb(position = 500f)), isFullscreen = false,
        showDifferedLabel = false, valueRange = 0f..800f, onValueChanged = {}
    )
}

/**
 * A gap of 300 from the live edge exceeds 30, so this shows the two-thumb differed layout with the
 * remaining-time label.
 */
@Preview
@Composable
fun DifferedLiveFallbackSeekbarPreview() {
    PlayerTheme {
        Seekbar(position = 500, duration = 800, live = true, isFullscreen = false)
    }
}

/**
 * Position equal to duration falls inside the 30-unit window, so only the live thumb and a single
 * live segment appear.
 */
@Preview
@Composable
fun LiveFallbackSeekbarPreview() {
    PlayerTheme {
        Seekbar(position = 800, duration = 800, live = true, isFullscreen = false)
    }
}

@Preview
@Composable
fun ReplaySeekbarPreview() {
    PlayerTheme {
        Seekbar(position = 500, duration = 800, isFullscreen = false)
    }
}

@Preview
@Composable
fun ReplaySeekbarWithTextPreview() {
    PlayerTheme {
        Seekbar(
            position = 500, duration = 800, textDisplay = TextDisplay.NEXT_TO_SEEKBAR, isFullscreen = false
        )
    }
}

@Preview
@Composable
fun ReplaySeekbarWithTextUnderPreview() {
    PlayerTheme {
        Seekbar(
            position = 500, duration = 800, textDisplay = TextDisplay.UNDER_SEEKBAR, isFullscreen = false
        )
    }
}

/**
 * Public entry point taking whole units. It keeps a local copy of the position so drags update the
 * drawing immediately, builds thumbs and segments for the mode, and lays out optional start and
 * end time texts beside or below the bar.
 */
@Composable
fun Seekbar(
    modifier: Modifier = Modifier,
    position: Int,
    duration: Int,
    live: Boolean = false,
    textDisplay: TextDisplay = TextDisplay.HIDDEN,
    isFullscreen: Boolean,
    min: Int = 0,
    onValueChanged: ((Int) -> Unit)? = null,
    onValueChangeFinished: (() -> Unit)? = null,
    onThumbXChanged: ((Int) -> Unit)? = null,
) {
    // Keyed on position so a new value from the caller replaces any local drag value; between
    // caller updates the Slider writes here.
    val localPosition = remember(position) { mutableFloatStateOf(position.toFloat()) }

    val thumbs = mutableListOf<SeekbarThumb>()
    val segments = mutableListOf<SeekbarSegment>()

    val showDifferedLabel: Boolean
    if (live) {
        // Within 30 of the end the stream counts as at the live edge: one thumb at the end and one
        // LiveTimeshift segment over the whole range.
        if (abs(duration.toFloat() - localPosition.floatValue) < 30) {
            thumbs.add(SeekbarThumb.LiveFallbackThumb(duration.toFloat()))
            segments.add(SeekbarSegment.LiveTimeshift(min.toFloat(), duration.toFloat(), false))
            showDifferedLabel = false
        } else {
            // Away from the edge there are two thumbs, the live edge and the current position;
            // segments are added right part first so the left part is clipped against it.
            thumbs.add(SeekbarThumb.LiveFallbackThumb(duration.toFloat()))
            thumbs.add(SeekbarThumb.ReplayThumb(position = localPosition.floatValue))
            segments.add(
                SeekbarSegment.LiveTimeshift(
                    localPosition.floatValue, duration.toFloat(), false
                )
            )
            segments.add(
                SeekbarSegment.DifferedTimeshift(
                    min.toFloat(), localPosition.floatValue, false
                )
            )
            showDifferedLabel = true
        }
    } else {
        // Replay mode: the inactive remainder is added before the played part for the same
        // clipping order; the played part starts at 0 rather than min.
        thumbs.add(SeekbarThumb.ReplayThumb(position = localPosition.floatValue))
        segments.add(
            SeekbarSegment.InactiveTrack(
                localPosition.floatValue, duration.toFloat()
            )
        )
        segments.add(SeekbarSegment.ActiveTrack(0f, localPosition.floatValue))
        showDifferedLabel = false
    }

    // Start text follows the local position, so it updates while dragging; end text shows the full
    // duration.
    val (start, end) = TimeUtil.formatTime(
        localPosition.floatValue.toInt()
    ) to TimeUtil.formatTime(duration)

    // Fixed-width time texts keep the bar from shifting as digits change.
    val timeWidth = if (isTablet()) 60.dp else 55.dp
    val paddingValue = when (textDisplay) {
        TextDisplay.NEXT_TO_SEEKBAR -> 4.dp
        TextDisplay.UNDER_SEEKBAR -> 10.dp
        else -> 0.dp
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Width of the start time box, used to shift the reported thumb x into Row coordinates; it
        // stays 0 unless the start text is shown beside the bar.
        var startWidth by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current
        if (textDisplay == TextDisplay.NEXT_TO_SEEKBAR) {
            BoxWithConstraints {
                // Records the box's maximum width during composition so onThumbXChanged can add
                // half of it.
                startWidth = maxWidth
                Text(
                    modifier = Modifier.padding(start = paddingValue).width(timeWidth)
                        .clearAndSetSemantics {}, text = start,
                    style = MaterialTheme.typography.body2, textAlign = TextAlign.Center,
                    fontSize = 14.sp, color = Color.White
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The range runs from min to duration; a change updates the local position first, then
            // reports the value truncated to Int.
            CustomSeekbar(
                position = localPosition.floatValue,
                segments = segments,
                thumbs = thumbs,
                isFullscreen = isFullscreen,
                showDifferedLabel = showDifferedLabel,
                valueRange = min.toFloat()..duration.toFloat(),
                onValueChanged = {
                    localPosition.floatValue = it
                    onValueChanged?.invoke(it.toInt())
                },
                onValueChangeFinished = onValueChangeFinished,
                onThumbXChanged = {
                    onThumbXChanged?.invoke(it + (with(density) { startWidth.roundToPx() } / 2))
                }
            )

            if (textDisplay == TextDisplay.UNDER_SEEKBAR) {
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier.padding(start = paddingValue).width(timeWidth)
                            .clearAndSetSemantics {}, text = start,
                        style = MaterialTheme.typography.body2, textAlign = TextAlign.Center,
                        fontSize = 14.sp, color = Color.White
                    )
                    // The weighted spacer pushes the end time to the right edge of the column.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        modifier = Modifier.padding(end = paddingValue).width(timeWidth)
                            .clearAndSetSemantics {}, text = end,
                        style = MaterialTheme.typography.body2, textAlign = TextAlign.Center,
                        fontSize = 14.sp, color = Color.White
                    )
                }
            }
        }

        // The end time sits after the bar when texts are beside it, mirroring the start text.
        if (textDisplay == TextDisplay.NEXT_TO_SEEKBAR) {
            Text(
                modifier = Modifier.padding(end = paddingValue).width(timeWidth)
                    .clearAndSetSemantics {}, text = end,
                style = MaterialTheme.typography.body2, textAlign = TextAlign.Center, fontSize = 14.sp, color = Color.White
            )
        }
    }
}

/**
 * Maps a value linearly into the drawable width, offset by one thumb margin: start maps to
 * thumbWidth and end to width plus thumbWidth. For 500 in 0..800 with width 276 and thumb 12 the
 * result is 184.5.
 */
private fun convertValueToPx(
    value: Float, valueRange: ClosedFloatingPointRange<Float>, width: Float, thumbWidth: Float
): Float {
    return ((value - valueRange.start) / (valueRange.endInclusive - valueRange.start)) * (width) + thumbWidth
}

/**
 * Formats seconds as whole minutes, dropping leftover seconds; 3720 gives "- 1 h 02 min" and 90
 * gives "- 1 min".
 */
private fun formatDifferedTime(seconds: Int): String {
    val totalMinutes = seconds / 60
    val hours = totalMinutes / 60
    val minutes = totalMinutes % 60

    return if (hours > 0) {
        String.format("- %d h %02d min", hours, minutes)
    } else {
        String.format("- %d min", minutes)
    }
}

/**
 * Builds a spoken duration from plural resources for hours, minutes and seconds, joined by single
 * spaces. Zero parts are skipped, except that seconds are kept when hours and minutes are both
 * zero, so 0 still yields a zero-seconds string. For 3660 the result is the hour text, a space and
 * the minute text, with no trailing space.
 */
fun formatTimeForAccessibility(context: Context, totalSeconds: Int): String {
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val remainingSeconds = totalSeconds % 60

    val resources = context.resources
    val formattedTime = StringBuilder()

    if (hours > 0) {
        formattedTime.append(
            resources.getQuantityString(R.plurals.ftv_player_hours, hours, hours)
        )
        // A space is added only if a later part will follow.
        if (minutes > 0 || remainingSeconds > 0) {
            formattedTime.append(" ")
        }
    }

    if (minutes > 0) {
        formattedTime.append(
            resources.getQuantityString(R.plurals.ftv_player_minutes, minutes, minutes)
        )
        if (remainingSeconds > 0) {
            formattedTime.append(" ")
        }
    }

    if (remainingSeconds > 0 || (hours == 0 && minutes == 0)) {
        formattedTime.append(
            resources.getQuantityString(R.plurals.ftv_player_seconds, remainingSeconds, remainingSeconds)
        )
    }

    return formattedTime.toString()
}
