/*
 * Renders a RecommendationCell with fixed sample data. The Recommendation is built from positional
 * arguments, several of them null, and carries a CSA icon with an empty accessibility string. It
 * also holds a player session for a video created from an id, with all three consent choices
 * disabled. The cell shows the play drawable as its custom icon.
 */
package fr.telrobex.player.xp.options.replay.reco.component

import androidx.compose.runtime.Composable
import fr.telrobex.player.core.init.Csa
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.player.ui.R

/**
 * Being internal, this function is reachable only inside its module. The long title and subtitle
 * strings put lengthy text into the cell, and the image is loaded from a remote address rather
 * than a local resource.
 */
@Composable
internal fun RecommendationCellPreview() {
    // onItemClicked is an empty lambda, so tapping the rendered cell has no effect.
    RecommendationCell(
        recommendation = Recommendation(
            "label",
            "Title of the programme very too long",
            "subtitle of the programme or resume of the programme",
            null,
            "footer",
            null,
            "https://img.freepik.com/photos-gratuite/beaute-abstraite-automne-dans-motif-veines-feuilles-multicolores-genere-par-ia_188544-9871.jpg?t=st=1730127550~exp=1730131150~hmac=159b41fb699c6eb450da92673f519a6644361d35fedc28db6bc81b35f7a0ec75&w=2000",
            null,
            Csa(resourceId = R.drawable.ftv_player_ic_sme, accessibilityString = ""),
            FtvPlayerSession(
                media = FtvMedia.FtvVideo.createFromId("id"),
                consent = FtvConsent(
                    null,
                    choice5 = ConsentState.DISABLED,
                    choice13 = ConsentState.DISABLED,
                    choice24 = ConsentState.DISABLED,
                )
            ),
            null,
        ),
        customIcon = R.drawable.ftv_player_ic_play,
        onItemClicked = {}
    )
}
