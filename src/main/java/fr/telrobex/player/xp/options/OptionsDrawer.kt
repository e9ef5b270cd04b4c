/*
 * Shows an options panel that slides in from the right in landscape or from the bottom in
 * portrait, and slides back out the same way. The caller's modifier goes on the animated
 * container, which is marked as an accessibility traversal group so its children are read
 * together. The panel's size is worked out inside the animation from the screen size and whether
 * the device is a tablet, then handed to content as a modifier.
 */
package fr.telrobex.player.xp.options

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import fr.telrobex.player.util.DeviceUtil

@Composable
internal fun OptionsDrawer(
    modifier: Modifier = Modifier,
    visible: Boolean,
    isLandscape: Boolean,
    content: @Composable (Modifier) -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .semantics { isTraversalGroup = true },
        enter = if (isLandscape) {
            // The offset is the content's full width, so it starts fully off-screen to the right.
            slideInHorizontally(
                initialOffsetX = { (it) }
            )
        } else {
            // The offset is the full height, so the panel rises from just below its resting place.
            slideInVertically(
                initialOffsetY = { (it) }
            )
        },
        exit = if (isLandscape) {
            slideOutHorizontally(
                targetOffsetX = { (it) }
            )
        } else {
            slideOutVertically(
                targetOffsetY = { (it) }
            )
        }
    ) {
        // These are read inside the animated content, so the size follows the current
        // configuration on each recomposition.
        val context = LocalContext.current
        val configuration = LocalConfiguration.current

        val computedModifier = if (isLandscape) {
            // Width never drops below 320dp: a 600dp-wide phone gives 240dp, so 320dp is used,
            // while a 1280dp tablet gives 384dp.
            val width = max(
                320.dp,
                if (DeviceUtil.isTabletDevice(context)) {
                    configuration.screenWidthDp.dp * 0.3f
                } else {
                    configuration.screenWidthDp.dp * 0.4f
                }
            )

            Modifier
                .fillMaxHeight()
                .width(width)
        } else {
            // Height has no minimum: an 800dp-tall phone gets 376dp.
            val height = if (DeviceUtil.isTabletDevice(context)) {
                configuration.screenHeightDp.dp * 0.35f
            } else {
                configuration.screenHeightDp.dp * 0.47f
            }

            Modifier
                .fillMaxWidth()
                .height(height)
        }

        // Content must apply this modifier itself, or the panel is not sized.
        content(computedModifier)
    }
}
