/*
 * Reports the app's process-wide lifecycle changes to the SFR report repository. Calling onStart
 * registers one shared observer, which sends the matching state in a new coroutine on each start,
 * resume, pause and stop; create and destroy send nothing.
 */
package fr.telrobex.androidtv.main

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import fr.telrobex.androidtv.common.domain.AppStartListener
import kotlinx.coroutines.launch
import partner.integration.sfr.domain.model.ReportContent
import partner.integration.sfr.domain.repository.SfrReportRepository

class SfrAppStartListener(
    val reportRepository: SfrReportRepository
) : AppStartListener {
    /**
     * Read once, when this listener is built.
     */
    val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
    val observer: DefaultLifecycleObserver = object : DefaultLifecycleObserver {

        // Launched reports are tied to this lifecycle and are cancelled only if it reaches
        // DESTROYED.
        val scope = lifecycle.coroutineScope

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            scope.launch {
                reportRepository.reportLifeCycle(ReportContent.LifeCycle.State.ON_RESUME)
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            scope.launch {
                reportRepository.reportLifeCycle(ReportContent.LifeCycle.State.ON_PAUSE)
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            scope.launch {
                reportRepository.reportLifeCycle(ReportContent.LifeCycle.State.ON_STOP)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            scope.launch {
                reportRepository.reportLifeCycle(ReportContent.LifeCycle.State.ON_START)
            }
        }

    }

    /**
     * Adding the observer replays events up to the current state, so an already resumed process
     * reports START and RESUME at once; adding the same observer again has no effect.
     */
    override fun onStart() {
        // listen to the lifecycle of the Application
        lifecycle.addObserver(observer)
    }
}
