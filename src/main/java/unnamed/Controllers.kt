/*
 * Draws a rounded, colored row holding a previous arrow button and a next arrow button, with each
 * button's enabled state and click callback supplied by the caller. Both public arrow wrappers
 * build an IconPainter from their drawable and description, then pass it to the private
 * ArrowButtonIcon, which renders it as an icon-type ButtonIcon. The preview keeps a counter in a
 * remembered MutableIntState and changes it through small private extensions. The enabled flags
 * for both arrows are derived from that counter, so it stays within 0 to 3.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.LayoutDirection

/**
 * The default content descriptions are read from string resources during composition, so callers
 * only pass them to override the localized text.
 */
@Composable
fun Controllers(
    previousEnabled: Boolean,
    nextEnabled: Boolean,
    type: NeutralColor,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier,
    previousContentDescription: String = stringResource(StringRes2.previousContentDescription),
    nextContentDescription: String = stringResource(StringRes2.nextContentDescription),
) {
    // Arrows keep their left/right placement whatever the layout direction is.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        // Order matters: the caller's modifier comes first, clipping comes before the background
        // so the fill takes the rounded shape, and padding comes last so it sits inside the
        // colored area.
        Row(
            modifier =
                modifier
                    .clip(
                        RoundedCornerShape(
                            AppTheme.radius().controls(),
                        ),
                    ).background(type.color)
                    .padding(
                        AppTheme.spacing().controlsPadding(),
                    ),
            horizontalArrangement =
                Arrangement.spacedBy(
                    AppTheme.spacing().controlsGap(),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LeftArrowButtonIcon(
                enabled = previousEnabled,
                onClick = onPreviousClick,
                contentDescription = previousContentDescription,
            )
            RightArrowButtonIcon(
                enabled = nextEnabled,
                onClick = onNextClick,
                contentDescription = nextContentDescription,
            )
        }
    }
}

@Composable
fun LeftArrowButtonIcon(
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // No size is passed here, so the left arrow always uses ArrowButtonIcon's default Small size,
    // while the right arrow lets callers choose one.
    ArrowButtonIcon(
        icon =
            IconPainter(
                resource = DrawableRes2.arrowLeft,
                contentDescription = contentDescription,
            ),
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
    )
}

/**
 * The parameter provider produces one rendering of this preview for each NeutralColor value it
 * supplies.
 */
@Preview(
    name = "Default",
    group = "Controllers v.1.0.0",
)
@Composable
fun PreviewControllers(
    @PreviewParameter(NeutralColorProvider::class)
    type: NeutralColor,
) {
    LightPreviewTheme {
        // The counter starts at 0, so the previous arrow begins disabled.
        val counterState =
            remember {
                mutableIntStateOf(0)
            }
        // The enabled flags are keyed on the current counter value, so they are recomputed only
        // when a click changes it.
        val prevEnable =
            remember(
                key1 = counterState.getCounter,
            ) {
                counterState.getCounter > 0
            }
        val nextEnable =
            remember(
                key1 = counterState.getCounter,
            ) {
                // Next stays enabled while counter + 1 < 4: at 2 the check is 3 < 4 and passes,
                // but after one more click it is 4 < 4 and fails, so next is disabled at 3.
                counterState.getCounter + 1 < 4
            }
        Controllers(
            previousEnabled = prevEnable,
            nextEnabled = nextEnable,
            type = type,
            onPreviousClick = {
                counterState.decrementCounter()
            },
            onNextClick = {
                counterState.incrementCounter()
            },
        )
    }
}

/**
 * This is the shared path for both arrows: it wraps the painter in ButtonIconType.Icon and
 * forwards the size, click handler and enabled flag unchanged.
 */
@Composable
private fun ArrowButtonIcon(
    icon: IconPainter,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonIconSize = ButtonIconSize.Small,
) {
    ButtonIcon(
        type =
            ButtonIconType.Icon(
                icon = icon,
            ),
        size = size,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    )
}

@Composable
fun RightArrowButtonIcon(
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: ButtonIconSize = ButtonIconSize.Small,
) {
    ArrowButtonIcon(
        icon =
            IconPainter(
                resource = DrawableRes2.arrowRight,
                contentDescription = contentDescription,
            ),
        enabled = enabled,
        onClick = onClick,
        modifier = modifier,
        size = size,
    )
}

/**
 * The property reads and writes intValue directly, so any change made through it is a
 * snapshot-state write that recomposes readers such as the preview's keyed remember blocks.
 */
private inline var MutableIntState.counter: Int
    get() =
        this.intValue
    set(value) {
        this.intValue = value
    }

private fun MutableIntState.incrementCounter() {
    // This reads and then writes intValue in one step, which moves the preview one position
    // forward.
    counter++
}

private fun MutableIntState.decrementCounter() {
    counter--
}

/**
 * This exposes a read-only view of the counter for use as a remember key and in the enabled
 * checks.
 */
private val MutableIntState.getCounter: Int get() = counter
