/*
 * Computes the sizes, colors and border of a channel button from two inputs: whether the device is
 * a tablet and whether the button is pressed. The composable factory reads the device class from
 * the current context, observes the pressed flag from an interaction source, and builds the
 * matching variant; the variant fixes the sizes, while the pressed flag alone switches the
 * background and outer border colors.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.newdesign.OuterBorderState

sealed class ButtonChannelState {
    abstract val isPressed: Boolean

    abstract val minSize: Dp
    abstract val drawableSize: Dp
    abstract val innerPadding: Dp
    val borderRadius: Dp = FtvTheme.borders.radiusMd

    /**
     * Recomputed on each read, so it follows the pressed flag of this instance.
     */
    val backgroundColor: Color
        get() = if (isPressed) FtvTheme.colors.bgNeutralStrongPress else FtvTheme.colors.bgNeutralWeakEnabled

    val outerBorderState: OuterBorderState
        get() = OuterBorderState(
            if (isPressed) FtvTheme.colors.outerBorderInteractionStrongerPress else Color.Transparent,
            FtvTheme.borders.width4xs,
            FtvTheme.borders.radiusLg,
        )

    data class Mobile(
        override val isPressed: Boolean,
    ) : ButtonChannelState() {
        override val minSize: Dp = 72.dp
        override val drawableSize: Dp = 48.dp
        override val innerPadding: Dp = FtvTheme.spacings.aroundCompLg
    }

    data class Tablet(
        override val isPressed: Boolean,
    ) : ButtonChannelState() {
        override val minSize: Dp = 96.dp
        override val drawableSize: Dp = 64.dp
        override val innerPadding: Dp = FtvTheme.spacings.aroundCompXl
    }
}

@Composable
fun rememberButtonChannelState(
    interactionSource: InteractionSource,
): ButtonChannelState {
    val isTablet = isTablet(LocalContext.current)
    val isPressed by interactionSource.collectIsPressedAsState()
    // Keyed on both inputs, so a press or release yields a new state instance instead of the
    // cached one.
    return remember(isTablet, isPressed) {
        if (isTablet) {
            ButtonChannelState.Tablet(isPressed = isPressed)
        } else {
            ButtonChannelState.Mobile(isPressed = isPressed)
        }
    }
}
