/*
 * Preview harness that switches between a SelectTrigger and a SeasonListScreen, with three
 * ready-made season lists of 32, 13 and 2 entries. The composable keeps two pieces of remembered
 * state: whether the list is shown, and which season is selected. Tapping the trigger opens the
 * list. Choosing a season updates the selection, and closing the list returns to the trigger,
 * which then shows the chosen season.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.util.Random

private val allSeasonNames = persistentListOf(
    "Saison 1", "Saison 2", "Saison 3", "Saison 4",
    "Saison 5", "Saison 6", "Saison 7", "Saison 8",
    "Saison 9", "Saison 10", "Saison 11", "Saison 12",
    "Saison 13", "Saison 14", "Saison 15", "Saison 16",
    "Saison 17", "Saison 18", "Saison 19", "Saison 20",
    "Saison 21", "Saison 22", "Saison 23", "Saison 24",
    "Saison 25", "Saison 26", "Saison 27", "Saison 28",
    "Saison 29", "Saison 30", "Saison 31", "Saison 32",
)

private val mediumSeasonNames = persistentListOf(
    "Saison 1", "Saison 2", "Saison 3", "Saison 4",
    "Saison 5", "Saison 6", "Saison 7", "Saison 8",
    "Saison 9", "Saison 10", "Saison 11", "Saison 12",
    "Saison 13"
)

private val shortSeasonNames = persistentListOf("Saison 1", "Saison 2")

/**
 * Each entry pairs a name with a fresh Random().nextInt(), so the second value changes from one
 * process start to the next and may even repeat across entries.
 */
val largeSeasons = allSeasonNames.map {
    SeasonUiState(it, Random().nextInt())
}.toImmutableList()

val shortSeasons = shortSeasonNames.map {
    SeasonUiState(it, Random().nextInt())
}.toImmutableList()

val mediumSeasons = mediumSeasonNames.map {
    SeasonUiState(it, Random().nextInt())
}.toImmutableList()

@Composable
fun SelectTriggerWithListPreview(
    seasons: ImmutableList<SeasonUiState>,
    size: SelectTriggerSize,
    uiState: SeasonUiState,
    modifier: Modifier = Modifier,
) {
    // Both values survive recomposition; season takes uiState only on first composition, so a
    // different uiState passed later is not picked up here.
    var showSeasonList by remember { mutableStateOf(false) }
    var season by remember { mutableStateOf(uiState) }

    // Animates on the boolean alone: each toggle slides the outgoing and incoming content
    // horizontally at the same time, both over 300 ms.
    AnimatedContent(
        targetState = showSeasonList,
        label = "AnimatedContent",
        transitionSpec = {
            slideInHorizontally(
                animationSpec = tween(300)
            ) togetherWith slideOutHorizontally(
                animationSpec = tween(300)
            )
        },
        modifier = modifier
    ) { displaySeasonList ->
        if (displaySeasonList) {
            // Picking a season only updates season and leaves the list open; the list closes only
            // through onClose.
            SeasonListScreen(
                seasonUiState = season,
                items = seasons,
                onClose = {
                    showSeasonList = false
                },
                onSeasonSelected = {
                    season = it
                }
            )
        } else {

            SelectTrigger(
                season,
                onClick = {
                    showSeasonList = true
                },
                size = size
            )
        }
    }
}
