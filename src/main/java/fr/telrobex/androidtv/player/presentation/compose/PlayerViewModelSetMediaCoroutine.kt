/*
 * Sets the current media on the session delegate before calling updatePlayerSession, so the update
 * runs after the media change.
 */
package fr.telrobex.androidtv.player.presentation.compose

import fr.telrobex.player.core.init.FtvMedia

internal suspend fun PlayerViewModel.setMedia(media: FtvMedia.FtvVideo) {
    sessionDelegate.setCurrentMedia(media)
    updatePlayerSession()
}
