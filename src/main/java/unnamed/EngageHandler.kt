package unnamed

import android.content.Context
import androidx.work.WorkManager
import fr.telrobex.androidtv.common.domain.usecases.CreateEngageWorkerUseCase

/**
 * Written from its one caller, `EngageReceiver`: the Engage service's broadcast asks the app to
 * schedule its continue-watching publication, which is the Engage worker's job.
 */
interface EngageHandler {
    fun enableWatchNextProgram(context: Context)
}

/**
 * Schedules the Engage worker through the app's [CreateEngageWorkerUseCase].
 */
class DefaultEngageHandler(
    private val createEngageWorkerUseCase: CreateEngageWorkerUseCase
) : EngageHandler {
    override fun enableWatchNextProgram(context: Context) {
        createEngageWorkerUseCase(WorkManager.getInstance(context))
    }
}
