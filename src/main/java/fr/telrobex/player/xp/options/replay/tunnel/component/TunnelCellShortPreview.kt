package fr.telrobex.player.xp.options.replay.tunnel.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.player.core.init.Csa
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem

/**
 * Counterpart of TunnelCellPreview that uses a short subtitle.
 */
@Preview
@Composable
fun TunnelCellShortPreview() {
    // The other arguments match TunnelCellPreview, so the two renderings differ only in subtitle
    // length.
    TunnelCell(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = PlayerColors.Background.senary),
        item = TunnelItem(
            title = "Title",
            subtitle = "Subtitle",
            imageUrl = "iconUrl",
            csa = Csa(resourceId = R.drawable.ftv_player_ic_heart, accessibilityString = ""),
            playerSession = FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("replay_video"),
                consent = FtvConsent(
                    null,
                    choice5 = ConsentState.DISABLED,
                    choice13 = ConsentState.DISABLED,
                    choice24 = ConsentState.DISABLED,
                )
            )
        ),
        imageShape = ImageShape.RECTANGLE,
        isSelected = false,
        onSelectItem = {}
    )
}
