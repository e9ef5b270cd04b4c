package fr.telrobex.player.xp.options.replay

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.player.xp.options.OptionsMenuType

/**
 * Previews differ only by type (RECOMMENDATION, TUNNEL, null), each live with previous and next
 * enabled. At 480 dpi the 1080 by 1920 px screen is 360 by 640 dp.
 */
@Composable
@Preview(device= "spec:width=1080px,height=1920px,dpi=480")
private fun ReplayOptionsMenuPreview1() {
    ReplayOptionsMenu(isLive = true, type = OptionsMenuType.RECOMMENDATION, hasPrevious =  true, hasNext = true, onBackToLive = {})
}

@Composable
@Preview(device= "spec:width=1080px,height=1920px,dpi=480")
private fun ReplayOptionsMenuPreview2() {
    ReplayOptionsMenu(isLive = true, type = OptionsMenuType.TUNNEL, hasPrevious =  true, hasNext = true, onBackToLive = {})
}

@Composable
@Preview(device= "spec:width=1080px,height=1920px,dpi=480")
private fun ReplayOptionsMenuPreview3() {
    ReplayOptionsMenu(isLive = true, type = null, hasPrevious =  true, hasNext = true, onBackToLive = {})
}
