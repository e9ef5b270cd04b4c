package fr.telrobex.player.xp.options.replay

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.player.xp.options.OptionsMenuType

/**
 * Previews differ only by selected item (RECOMMENDATION, TUNNEL, null), each portrait like the
 * preview device, with both icons shown. At 480 dpi the 1080 by 1920 px screen is 360 by 640 dp.
 */
@Composable
@Preview(device= "spec:width=1080px,height=1920px,dpi=480")
private fun ReplayOptionsMenuPreview1() {
    ReplayOptionsMenu(isLandscape = false, selectedMenuItem = OptionsMenuType.RECOMMENDATION, shouldDisplayRecommendationIcon =  true, shouldDisplayTunnelIcon = true, onMenuItemClicked = {})
}

@Composable
@Preview(device= "spec:width=1080px,height=1920px,dpi=480")
private fun ReplayOptionsMenuPreview2() {
    ReplayOptionsMenu(isLandscape = false, selectedMenuItem = OptionsMenuType.TUNNEL, shouldDisplayRecommendationIcon =  true, shouldDisplayTunnelIcon = true, onMenuItemClicked = {})
}

@Composable
@Preview(device= "spec:width=1080px,height=1920px,dpi=480")
private fun ReplayOptionsMenuPreview3() {
    ReplayOptionsMenu(isLandscape = false, selectedMenuItem = null, shouldDisplayRecommendationIcon =  true, shouldDisplayTunnelIcon = true, onMenuItemClicked = {})
}
