/*
 * Logs a player failure with Timber, then sends it to sfrReportRepository as a notification-type
 * error report.
 */
package fr.telrobex.androidtv.player.presentation.compose

import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import partner.integration.sfr.domain.model.ReportContent
import timber.log.Timber

internal suspend fun PlayerViewModel.reportError(playerException: FtvPlayerException, media: FtvMedia?) {
    Timber.e(playerException, "error with $media")
    // The code gets a prefix, so code 42 is reported as PLAYER_42; the description puts media,
    // code, message and details on separate lines, and any null value prints as null.
    sfrReportRepository.reportError(
        ReportContent.Error(
            notificationType = ReportContent.Error.Type.NOTIF,
            hwsCode = "PLAYER_${playerException.code}",
            description = "Player error: media:$media\ncode: ${playerException.code}\nmessage: ${playerException.message}\ndetails: ${playerException.errorDetails}"
        )
    )
}
