package fr.telrobex.yatta.presentation.internal.utils

import android.app.Application
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DidomiInitializer
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

class CmpInitializerWrapper(private val didomi: DidomiInitializer,
                            private val sendEventUseCase: SendEventUseCase) {

    fun initialize(application: Application) {
        didomi.initialize(application, Platform.MOBILE)
    }

    fun addConsentChangedListener(consentRunnable: Runnable) {
        val eventListener: EventListener = object: EventListener() {
            override fun consentChanged(event: ConsentChangedEvent) {
                consentRunnable.run()
            }
        }
        // The runnable runs once when the SDK is ready, then on every consent change. The listener
        // is attached only after that first run.
        didomi.getDidomiInstance().onReady {
            consentRunnable.run()
            didomi.getDidomiInstance().addEventListener(eventListener)
        }
    }

    @Throws(Exception::class)
    fun addAnalyticsChangedListener() {
        val eventListener = CmpAnalyticsListener(didomi, sendEventUseCase)
        // The analytics listener is attached only once the SDK reports ready; before that, no
        // consent events reach it.
        didomi.getDidomiInstance().onReady {
            didomi.getDidomiInstance().addEventListener(eventListener)
        }
    }

}
