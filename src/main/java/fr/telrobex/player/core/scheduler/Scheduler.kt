package fr.telrobex.player.core.scheduler

import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession

/**
 * Runs the preparation of a session's media and reports it as Success or Error. A listener can be
 * set or cleared with null.
 */
interface Scheduler {
    /**
     * Prepares the media of the given session and returns the outcome.
     */
    suspend fun execute(ftvPlayerSession: FtvPlayerSession): Result

    fun setListener(listener: Listener?)

    /**
     * Both results carry the media, so a caller still has it when preparation fails.
     */
    sealed class Result(val media: FtvMedia) {
        class Success(media: FtvMedia) : Result(media)
        class Error(media: FtvMedia, val exception: FtvPlayerException) : Result(media)
    }

    interface Listener {
        fun onAdsPlanReceived(
            csid: String,
            caid: String,
            afid: String,
            sfid: String,
            duration: Int?
        )
    }
}
