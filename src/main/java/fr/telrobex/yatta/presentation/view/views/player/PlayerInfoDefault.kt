/*
 * PlayerInfoMapper folds a Video, its watch progress, the user's reaction and its list status into
 * PlayerInfoDefaultState, and PlayerInfoDefault draws that state as a description and a row of
 * buttons. The buttons do not change the state. Each one reports the wanted action to the caller's
 * callback, so what is shown changes only when the caller passes in a new state.
 */
package fr.telrobex.yatta.presentation.view.views.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.types.ActionType
import fr.telrobex.yatta.design.types.ReactionType
import fr.telrobex.yatta.domain.content.Video

/**
 * Watch progress of the video shown under the player, in percent.
 */
data class ProgressState(val percent: Int = 0)

/**
 * What the metadata block under the player shows.
 */
data class PlayerInfoDefaultState(
    val description: String,
    val progress: Int,
    val reaction: ReactionType,
    val isInList: Boolean,
    val displayLikeDislike: Boolean,
)

class PlayerInfoMapper {
    /**
     * A null description becomes an empty string, and only the percent is kept from ProgressState.
     */
    fun map(
        video: Video,
        progress: ProgressState,
        reaction: ReactionType,
        isInList: Boolean,
        displayLikeDislike: Boolean,
    ) = PlayerInfoDefaultState(video.description.orEmpty(), progress.percent, reaction, isInList, displayLikeDislike)
}

/**
 * The description, then the like, my-list and download buttons.
 */
@Composable
fun PlayerInfoDefault(
    state: PlayerInfoDefaultState,
    onLikeDislikeClick: (ActionType) -> Unit,
    onFavoriteClick: (Boolean) -> Unit,
    onExpertCtaClick: (String, String) -> Unit,
    onSeeMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
    onDownloadClick: () -> Unit = {},
) {
    Column(modifier) {
        Text(state.description)
        Row {
            if (state.displayLikeDislike) {
                // The button toggles: it asks to retrieve the like when the reaction is already
                // Like, and sends Like for any other reaction.
                TextButton(onClick = {
                    onLikeDislikeClick(if (state.reaction == ReactionType.Like) ActionType.RetrieveLike else ActionType.Like)
                }) { Text(stringResource(R.string.i_like)) }
            }
            // The callback receives the wanted new status, so true means add the video to the
            // list.
            TextButton(onClick = { onFavoriteClick(!state.isInList) }) {
                // The label follows the current status: the added text while the video is in the
                // list, the removed text otherwise.
                Text(stringResource(if (state.isInList) R.string.accessibility_bookmark_added else R.string.accessibility_bookmark_removed))
            }
            TextButton(onClick = onDownloadClick) { Text(stringResource(R.string.dialog_download_retry_button)) }
        }
    }
}
