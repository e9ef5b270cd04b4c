/*
 * Shows a season picker that switches, with a 300 ms horizontal slide, between a compact trigger
 * showing the chosen season and a full season list. The open flag and the chosen season both live
 * in state remembered inside this composable. A choice is therefore not reported to the caller and
 * lasts only while the composable stays in composition. The file also builds three fixed season
 * lists, with 32, 13 and 2 entries, as SeasonItemModel lists with random ids.
 */
package unnamed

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

@Composable
fun SeasonSelectTrigger(
    seasons: ImmutableList<SeasonItemModel>,
    size: SelectTriggerSize,
    uiState: SeasonItemModel,
    modifier: Modifier = Modifier,
) {
    val showSeasons = remember { mutableStateOf(false) }
    // Seeded from uiState only on the first composition. Because remember has no key, a later
    // uiState passed by the caller does not replace the current choice.
    var selectedSeason by remember {
        mutableStateOf(uiState)
    }
    AnimatedContent(
        targetState = showSeasons.value,
        modifier = modifier,
        label = "AnimatedContent",
        transitionSpec = {
            slideInHorizontally(
                animationSpec = tween(300)
            ) togetherWith slideOutHorizontally(
                animationSpec = tween(300)
            )
        }
    ) { showPicker ->
        if (showPicker) {
            // This callback only updates selectedSeason and does not touch showSeasons. Closing
            // the list back to the trigger happens only through onDismiss.
            SeasonListScreen(
                selectedSeason = selectedSeason,
                seasonList = seasons,
                onDismiss = { showSeasons.value = false },
                contentFactory = { season ->
                    selectedSeason = season
                },
            )
        } else {
            // onTrigger sets showSeasons to true, which changes AnimatedContent's target so it
            // slides over to the list.
            SelectTrigger(
                selectedItem = selectedSeason,
                onTrigger = { showSeasons.value = true },
                size = size,
            )
        }
    }
}

private val allSeasons = persistentListOf(
    "Saison 1",
    "Saison 2",
    "Saison 3",
    "Saison 4",
    "Saison 5",
    "Saison 6",
    "Saison 7",
    "Saison 8",
    "Saison 9",
    "Saison 10",
    "Saison 11",
    "Saison 12",
    "Saison 13",
    "Saison 14",
    "Saison 15",
    "Saison 16",
    "Saison 17",
    "Saison 18",
    "Saison 19",
    "Saison 20",
    "Saison 21",
    "Saison 22",
    "Saison 23",
    "Saison 24",
    "Saison 25",
    "Saison 26",
    "Saison 27",
    "Saison 28",
    "Saison 29",
    "Saison 30",
    "Saison 31",
    "Saison 32",
)

private val seasonsThirteen = persistentListOf(
    "Saison 1",
    "Saison 2",
    "Saison 3",
    "Saison 4",
    "Saison 5",
    "Saison 6",
    "Saison 7",
    "Saison 8",
    "Saison 9",
    "Saison 10",
    "Saison 11",
    "Saison 12",
    "Saison 13",
)

private val seasonsTwo = persistentListOf("Saison 1", "Saison 2")

/**
 * Each id is a fresh random Int, so ids change on every process start and are not checked for
 * uniqueness across entries or lists.
 */
val allSeasonStates = allSeasons.map {
    SeasonItemModel(name = it, id = Random().nextInt())
}.toImmutableList()

val twoSeasonStates = seasonsTwo.map {
    SeasonItemModel(name = it, id = Random().nextInt())
}.toImmutableList()

val thirteenSeasonStates = seasonsThirteen.map {
    SeasonItemModel(name = it, id = Random().nextInt())
}.toImmutableList()
