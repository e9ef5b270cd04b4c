package fr.telrobex.player.xp.options.replay.reco

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.OptionsContentHeader

/**
 * The recommendation panel of the replay options drawer, as the tunnel panel beside it: a header
 * with the title and the close icon, then one cell per recommendation. Being shown is reported
 * once, when the panel enters composition.
 */
@Composable
fun RecommendationContent(
    modifier: Modifier = Modifier,
    title: String?,
    @DrawableRes closeIcon: Int?,
    @DrawableRes recommendationIcon: Int?,
    recommendationOptions: List<Recommendation>?,
    onRecommendationDisplayed: () -> Unit,
    onRecommendationClick: (Recommendation) -> Unit,
    onClose: () -> Unit,
) {
    LaunchedEffect(Unit) {
        onRecommendationDisplayed()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OptionsContentHeader(
            title = title.orEmpty(),
            a11yHideIconLabel = R.string.ftv_player_a11y_replay_options_hide_reco,
            closeIcon = closeIcon,
            onClose = onClose,
        )
        Column(modifier = Modifier.padding(horizontal = 18.dp)) {
            RecommendationList(
                recommendations = recommendationOptions.orEmpty(),
                customIcon = recommendationIcon,
                onItemClicked = onRecommendationClick,
            )
        }
    }
}
