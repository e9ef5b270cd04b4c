/*
 * Stacks the event header action components in a Column. It starts with one live action built from
 * a horizontal card state. Several ItemActionButton calls follow, covering its argument
 * combinations: title plus subtitle resources, a formatted subtitle string with no title, and a
 * title alone. Every value is literal, and the only callback is an empty lambda.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.newdesign.DiffusionLogos

@Composable
fun ColumnScope.eventHeaderActionsPreview() {
    // This builds the same card state as eventDecorationPreview, constructed again here.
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

    // The card state is wrapped in HeaderCard.LiveCard, the same wrapper the decoration sample
    // puts in its first list. The empty lambda makes the action do nothing.
    LiveHeaderAction(
        HeaderCard.LiveCard(cardUiState),
        {}
    )

    // The icon, title and subtitle are all passed as resource ids.
    ItemActionButton(
        iconRes = R.drawable.ic_cup_results,
        titleRes = R.string.event_card_results_title,
        subtitleRes = R.string.event_card_results_subtitle
    )

    // This has the same shape as the results button, with a calendar icon and the program strings.
    ItemActionButton(
        iconRes = R.drawable.ic_calendar,
        titleRes = R.string.event_card_program_title,
        subtitleRes = R.string.event_card_program_subtitle
    )

    // The icon comes from a DiffusionLogos short logo rather than a drawable. The subtitle is
    // passed as an already resolved String, formatted by stringResource with a channel name
    // argument, and no title is given.
    ItemActionButton(
        iconRes = DiffusionLogos.FRANCE4.short,
        subtitle = stringResource(R.string.all_channel_label, "France 4")
    )
    // Only a title resource is given here, with no subtitle.
    ItemActionButton(
        iconRes = R.drawable.ic_calendar,
        titleRes = R.string.all_event_label
    )
    // The last call of this preview (the reverse form it asked for is not in ItemActionButton).
    ItemActionButton(
        iconRes = R.drawable.ic_dot_separator,
        titleRes = R.string.see_live
    )
}
