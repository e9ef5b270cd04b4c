/*
 * Shows channels as a grid of icon buttons whose column count depends on the device orientation.
 * Tapping a button hands its DisplayableDiffusion back through onClickDiffusion.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.extensions.isPortrait
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel.ButtonChannel
import fr.telrobex.yatta.design.mobile.newdesign.components.common.Grid
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion

import kotlinx.collections.immutable.ImmutableList

@Composable
fun DiffusionSection(
    items: ImmutableList<DisplayableDiffusion>,
    onClickDiffusion: (diffusion: DisplayableDiffusion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Gives 3 columns in portrait and 6 in landscape, read from LocalContext during composition.
    val columnsCount = if (LocalContext.current.isPortrait()) PORTRAIT_COLUMNS else LANDSCAPE_COLUMNS
    // The caller's modifier gets full width added and applies only to the grid. Each button builds
    // its own Modifier, so caller modifiers never reach the buttons.
    Grid(
        columns = columnsCount,
        items = items,
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) { channel ->
        ButtonChannel(
            modifier = Modifier.fillMaxWidth(),
            iconRes = channel.drawableResId,
            contentDescription = channel.label,
            onClick = { onClickDiffusion(channel) }
        )
    }
}

/**
 * Column counts for the two orientations, used only by DiffusionSection above.
 */
private const val PORTRAIT_COLUMNS = 3
private const val LANDSCAPE_COLUMNS = 6
