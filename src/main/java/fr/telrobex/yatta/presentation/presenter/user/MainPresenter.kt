/*
 * Drives the app's main screen by starting the version-update and home-tutorial checks and by
 * sending tracking events for menu, settings and update-popup actions. initialize runs each check
 * through executeOn, and the result reaches a nested observer that holds the view only weakly and
 * decides which popin or tutorial to show. Tracking methods start a coroutine and return at once,
 * so callers never wait for or see the outcome. The shared state is the view, the current fragment
 * and the home-in-background flag, which together decide what getMenuVisibility tracks.
 */
package fr.telrobex.yatta.presentation.presenter.user

import kotlinx.coroutines.Dispatchers
import com.urbanairship.UAirship

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.device.Device
import fr.telrobex.yatta.domain.device.interactor.ShouldDisplayUpdateVersionUseCase
import fr.telrobex.yatta.domain.internal.interactor.DefaultObserver
import fr.telrobex.yatta.domain.user.interactor.HomeTutorialUseCase
import fr.telrobex.yatta.presentation.presenter.section.BasePresenter
import fr.telrobex.yatta.presentation.presenter.section.executeOn
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.views.home.MainView

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainPresenter(
    private val shouldDisplayUpdateVersionUseCase: ShouldDisplayUpdateVersionUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val homeTutorialUseCase: HomeTutorialUseCase,
    private val cmpWrapper: CmpWrapper,
    private val airship: UAirship,
    private val dispatcher: CoroutineDispatcher
) : BasePresenter() {

    /**
     * Set only by setView, so setView must run before initialize, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainView: MainView

    /**
     * Stays null until setCurrentFragment is called, and trackPage does nothing while it is null.
     */
    private var currentFragment: BaseFragment? = null
    private var isHomeInBackground = false

    var isUpdateVersionPopupDisplayed: Boolean = false

    /**
     * Notify the presenter that an other fragment than home as been opened
     * @param isHomeInBackground: boolean flag to know if home is in background or not
     */
    fun setHomeInBackground(isHomeInBackground: Boolean) {
        this.isHomeInBackground = isHomeInBackground
    }

    fun initialize() {
        // The update check always runs, while the tutorial check runs only when the consent
        // wrapper reports that no consent needs collecting.
        UpdateAppVersionObserver(mainView, this).executeOn { shouldDisplayUpdateVersionUseCase() }
        if (!cmpWrapper.shouldConsentBeCollected()) {
            HomeTutorialObserver(mainView, this).executeOn { homeTutorialUseCase() }
        }
    }

    fun setView(view: MainView) {
        // The typed MainView is kept here because the observers built in initialize need it, and
        // the base class is given the same view.
        mainView = view
        super.setView(view)
    }

    fun unsetPublicId() {
        cmpWrapper.unsetPublicId()
        // The public id in the consent wrapper and the Airship named-user id are cleared together.
        airship.namedUser.id = null
    }

    fun trackHelp() {
        // Each call builds a new scope on the IO dispatcher and launches without keeping the Job,
        // so nothing waits for the event or can cancel it.
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Click.Help) }
    }

    fun trackPreferencesPopUp() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Click.PreferencesPopUp) }
    }

    fun trackSettings() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.Click.Settings) }
    }

    fun notifyUpdateAppRecommendedPopup() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.PopUpUpdateAppRecommended) }
    }

    fun notifyUpdateAppMandatoryPopup() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.PopUpUpdateAppMandatory) }
    }

    fun trackUpdateAppMandatoryPopupClick() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.PopUpUpdateAppMandatory) }
    }

    fun trackUpdateAppRecommendedPopupClickDownload() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.PopUpUpdateAppRecommendedDownload) }
    }

    fun trackUpdateAppRecommendedPopupClickSkipped() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.PopUpUpdateAppRecommendedSkipped) }
    }

    fun sendOfflineTracking() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.SendOfflineHits) }
    }

    fun trackSettingsClick(settingName: String) {
        // Unlike the other tracking methods, the Piano calls run on the injected dispatcher and
        // not on a fixed IO dispatcher.
        CoroutineScope(dispatcher).launch {
            sendEventUseCase.sendPianoEvent(Click.Settings(settingName))
        }
    }

    private fun onOptionsMenuClicked() {
        CoroutineScope(dispatcher).launch {
            // Sends a Piano template page for the settings context.
            sendEventUseCase.sendPianoTemplatePage(WithoutMarker.Default.buildMarker(PianoContextValues.SETTINGS))
        }
    }

    fun trackPage() {
        // Delegates page tracking to whichever fragment was last set, if any.
        currentFragment?.trackPage()
    }

    fun setCurrentFragment(fragment: BaseFragment) {
        currentFragment = fragment
    }

    /**
     * When true, the settings page is tracked. When false with home in the foreground, the current
     * fragment's page is tracked again. When false with home in the background, nothing is sent.
     */
    fun getMenuVisibility(isVisible: Boolean) {
        if (isVisible) {
            onOptionsMenuClicked()
        } else if (!isHomeInBackground) {
            trackPage()
        }
    }

    private class UpdateAppVersionObserver(view: MainView, presenter: MainPresenter) :
        DefaultObserver<Device, MainView, MainPresenter>(view, presenter) {
        /**
         * The mandatory flag is checked first, so if both flags are true the popin is shown with
         * true. If both are false, no popin appears.
         */
        override fun onNext(model: Device) {
            viewWeakReference.get()?.let {
                if (model.shouldDisplayMandatoryUpdate) {
                    it.showAppUpdatePopin(true)
                } else if (model.shouldDisplayMajorUpdate) {
                    it.showAppUpdatePopin(false)
                }
            }
        }
    }

    class HomeTutorialObserver(view: MainView, presenter: MainPresenter) :
        DefaultObserver<Boolean, MainView, MainPresenter>(view, presenter) {
        override fun onNext(shouldShow: Boolean) {
            // If the view has already been collected, the result is dropped.
            viewWeakReference.get()?.let {
                if (shouldShow) it.showHomeTutorial()
            }
        }
    }
}
