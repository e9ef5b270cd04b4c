/*
 * Supplies ten sample EpgCardUiModel values for Compose previews through
 * CollectionPreviewParameterProvider, which exposes the list as its values sequence. Even indices
 * build live cards and odd indices build non-live ones, so a preview shows both states
 * alternating. Titles, image, dates and start time are the same fixed text on every card, while
 * uuid is the index as a string, so no two items share an id.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetadataUi
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.presentation.presenter.channel.EpgCardUiModel

class EpgCardUiModelProvider : CollectionPreviewParameterProvider<EpgCardUiModel>(
    (0..9).map { index ->
        val isLive = index % 2 == 0
        /**
         * progress = (9 - index) / 10 runs from 0.9 at index 0 down to 0 at index 9. The live
         * flag, live tag and bar type follow the live state.
         */
        EpgCardUiModel(
            uuid = index.toString(),
            cardUi = CardUi(
                contentTitle = "Ninjago",
                contentSubTitle = "S14 E1 - Changement de cap",
                imageUrl = "https://via.placeholder.com/300",
            ),
            cardHorizontalUi = CardHorizontalUi(
                metadataUi = MetadataUi(
                    diffusionDate = "diffusé le 01/08",
                    diffusionDuration = "5 min",
                    bottomTagType = if (isLive) TagType.Live else null
                )
            ),
            cardContentProgress = CardContentProgress(
                progress = (9 - index) / 10f,
                type = if (isLive) ProgressBarType.Live else ProgressBarType.Default,
                size = ProgressBarSize.Small
            ),
            startTimeLabel = "14h00",
            isLive = isLive
        )
    }
)
