/*
 * Renders a vertically scrolling list with one full-width RecommendationCell per recommendation,
 * giving every cell the same optional customIcon and reporting a tap by calling onItemClicked with
 * the tapped recommendation.
 */
package fr.telrobex.player.xp.options.replay.reco

import androidx.annotation.IntegerRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.xp.options.replay.reco.component.RecommendationCell

@Composable
fun RecommendationList(
    recommendations: List<Recommendation>,
    @IntegerRes customIcon: Int? = null,
    onItemClicked: (Recommendation) -> Unit,
) {
    // LazyColumn composes only the rows in view, so a long list does not build every cell at once.
    LazyColumn {
        items(recommendations) { recommendation ->
            RecommendationCell(
                modifier = Modifier.fillMaxWidth(),
                recommendation = recommendation,
                customIcon = customIcon,
                onItemClicked = { onItemClicked(recommendation) }
            )
        }
    }
}
