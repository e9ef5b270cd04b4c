/*
 * Connects the consent SDK to the app: initialize must run first, and the listener methods
 * register only once the consent instance reports ready. A consent change either runs a runnable
 * supplied by the caller or goes to a CmpAnalyticsListener that sends analytics events.
 */
package fr.telrobex.yatta.presentation.internal.utils

import android.app.Application
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.didomi.DidomiInitializer
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import org.koin.java.KoinJavaComponent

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
        // The runnable runs once as soon as the instance is ready, so the caller sees the current
        // consent state, and then again on each consent-changed event.
        didomi.didomiInstance.onReady {
            consentRunnable.run()
            didomi.didomiInstance.addEventListener(eventListener)
        }
    }

    @Throws(Exception::class)
    fun addAnalyticsChangedListener() {
        // The listener reads the consent through the app's DidomiProvider and sends on its dispatchers.
        val eventListener = CmpAnalyticsListener(KoinJavaComponent.get<DidomiProvider>(DidomiProvider::class.java), sendEventUseCase,
            KoinJavaComponent.get<DispatcherProvider>(DispatcherProvider::class.java))
        // Unlike addConsentChangedListener, nothing runs at ready time here; the listener is only
        // registered.
        didomi.didomiInstance.onReady {
            didomi.didomiInstance.addEventListener(eventListener)
        }
    }

}
