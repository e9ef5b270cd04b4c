package fr.telrobex.player.ui.pauseroll

import androidx.compose.ui.tooling.preview.Preview

/**
 * A multipreview annotation that shows a preview in portrait and landscape modes.
 */
@Preview(
    name = "Landscape Mode",
    device = "spec:shape=Normal,width=1280,height=720,unit=dp,dpi=420",
    showBackground = true
)
/**
 * Portrait uses a stock device id; landscape uses a custom 1280x720 dp spec.
 */
@Preview(
    name = "Portrait Mode",
    device = "id:pixel_4",
    showBackground = true
)
annotation class OrientationPreviews
