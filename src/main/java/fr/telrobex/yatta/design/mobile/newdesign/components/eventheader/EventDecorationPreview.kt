/*
 * Builds a sample event decoration inside a Column and renders it. It creates one notification
 * group, a header state with an image URL, and a header-card state that holds one live card plus
 * two fixed entries. All of these go, with two empty callbacks, to EventDecoration. Data flows one
 * way from these literal values into the component, and nothing is read back.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.toMutableStateList
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.molecule.models.Notification
import fr.telrobex.yatta.design.molecule.models.NotificationGroup
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.persistentListOf

@Composable
fun ColumnScope.eventDecorationPreview() {
    // The list holds a single notification whose last argument is true, so the group built below
    // is never empty.
    val notifications = listOf(Notification("tag", "titre", "description", true))
    // toMutableStateList turns the list into a Compose snapshot state list, so Compose tracks
    // reads of it inside EventDecoration.
    val notificationGroups = listOf(
        NotificationGroup("titre", R.drawable.ic_bell, notifications)
    ).toMutableStateList()

    val state = MetaDataHeaderUiState("https://via.placeholder.com/300")

    // This horizontal card uses the EpgLive type and a small, default-style progress bar at 0.7f.
    // Its metadata carries the Live tag.
    val cardUiState = CardHorizontalUiState(
        CardUi(
            contentSubTitle = "subtitle",
            contentTitle = "Titre de la vid\u00e9o sur 2 lignes Titre de la vid\u00e9o sur 2 lignes max",
            contentDiffusion = "De 00h00 \u00e0 00h00",
            imageUrl = "https://via.placeholder.com/300",
            diffusionResId = DiffusionLogos.FRANCE2.short
        ),
        CardHorizontalUi(MetadataUi("live", TagType.Live, "Publi\u00e9 le 22/12/24")),
        CardHorizontalType.EpgLive,
        cardContentProgress = CardContentProgress(0.7f, ProgressBarType.Default, ProgressBarSize.Small)
    )

    // The first persistent list wraps the card above as a LiveCard. The second lists the Epg and
    // Results entries in that order. The trailing Boolean is passed as given.
    val uiState = HeaderCardsUiState(
        persistentListOf(
            HeaderCard.LiveCard(cardUiState)
        ),
        persistentListOf(
            HeaderCard.Epg,
            HeaderCard.Results
        ),
        true
    )

    // Arguments are positional. The two empty lambdas mean no interaction in this sample has any
    // effect.
    EventDecoration(
        state,
        notificationGroups,
        uiState,
        {},
        {}
    )
}
