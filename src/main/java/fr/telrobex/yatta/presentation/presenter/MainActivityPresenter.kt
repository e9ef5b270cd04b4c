/*
 * Runs the main screen: it picks the first screen to show, opens the player page, cancels offline
 * downloads, drives the store-rating flow and sends tracking events. setView must be called before
 * any method that touches mainView, since the field is lateinit. Each method launches its work in
 * a new CoroutineScope that is not stored, so destroy cannot cancel it. The rating flow runs from
 * initializeStoreRating to rateSelected, then on to sendRatingComment, sendRatingCommentCanceled
 * or positiveRateClicked. The visit count in localUserDatastore drives both the
 * notification-permission check and the choice between onboarding, home and wall.
 */
package fr.telrobex.yatta.presentation.presenter

import java.lang.ref.WeakReference
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore
import fr.telrobex.yatta.data.utils.BuildVersionProvider
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.interactor.CheckStoreRatingUseCase
import fr.telrobex.yatta.domain.user.interactor.SetStoreRatingDisplayedUseCase
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.internal.utils.CustomTabUtils
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.common.ExternalAppUtils
import fr.telrobex.yatta.presentation.view.views.MainView

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityPresenter(private val checkStoreRatingUseCase: CheckStoreRatingUseCase,
                            private val setStoreRatingDisplayedUseCase: SetStoreRatingDisplayedUseCase,
                            private val sharedPreferences: SharedPreferences,
                            private val sendEventUseCase: SendEventUseCase,
                            private val videoContentRepository: VideoContentRepository,
                            private val offlineRepository: VideoOfflineRepository,
                            private val userRepository: UserRepository,
                            private val localUserDatastore: LocalUserDatastore,
                            private val buildVersionProvider: BuildVersionProvider): Presenter {

    /**
     * Any access before setView throws UninitializedPropertyAccessException.
     */
    private lateinit var mainView: MainView

    override fun destroy() {
        // The rating use cases are coroutine calls that hold nothing to clear.
    }

    /**
     * The id must parse as an Int: "abc" gives null and nothing is shown. Content that is neither
     * Integral nor Unitaire is also ignored. The Main default keeps showPlayerPage on the UI
     * thread.
     */
    fun displayPlayerPage(id: String, url: String, dispatcher: CoroutineDispatcher = Dispatchers.Main) {
        CoroutineScope(dispatcher).launch {
            when (val item = id.toIntOrNull()?.let { videoContentRepository.getContent(it) }) {
                is Item.Integral -> mainView.showPlayerPage(id, item.isLive, url, item.pageNumber)
                is Item.Unitaire -> mainView.showPlayerPage(id, item.isLive, url, item.pageNumber)
                else -> Unit
            }
        }
    }

    /**
     * The offline download is cancelled only when there is no user or the user is not connected. A
     * connected user's download keeps running.
     */
    fun stopCurrentDownload(videoId: String, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        CoroutineScope(dispatcher).launch {
            val user: User? = userRepository.getUserInfo()
            if (user == null || !user.isConnected) {
                offlineRepository.cancelVideoOffline(videoId)
            }
        }
    }

    /**
     * The action runs on the dispatcher's thread, which is IO by default, not Main. If getUserInfo
     * returns null, the action is never called.
     */
    fun isUserConnected(action: (Boolean) -> Unit, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        CoroutineScope(dispatcher).launch {
            userRepository.getUserInfo()?.let {
                action.invoke(it.isConnected)
            }
        }
    }

    fun initializeStoreRating() {
        // Weak references stop the coroutine from keeping the view and presenter alive while
        // checkStoreRatingUseCase suspends.
        val view = WeakReference(mainView)
        val presenter = WeakReference(this)
        CoroutineScope(Dispatchers.Main).launch {
            if (checkStoreRatingUseCase()) {
                // If the view or presenter has been collected, the popin is skipped and nothing
                // is recorded.
                view.get()?.let { mainView ->
                    presenter.get()?.let {
                        mainView.showRatingPopIn()
                        // Records that the popin was shown only after it has actually been
                        // displayed.
                        it.ratingFinished()
                    }
                }
            }
        }
    }

    fun setView(view: MainView) {
        mainView = view
    }

    fun sendRatingComment(context: Context?, rate: Int) {
        // A null context does nothing and sends no event.
        context?.let { cxt ->
            if (ExternalAppUtils.isMailClientPresent(cxt)) {
                // With a mail client, an email is composed. Otherwise the contact URL opens in a
                // custom tab. Each path sends its own tracking event.
                ExternalAppUtils.sendEmail(cxt, cxt.getString(R.string.rating_thanks_send),
                        cxt.getString(R.string.contact_email))
                CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateSentEmail(rate)) }
            } else {
                CustomTabUtils.openCustomTab(cxt, cxt.getString(R.string.contact_url))
                CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateSentForm(rate)) }
            }
        }
    }
    
    fun notifyPositiveRatingDialogDisplayed() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.PageStoreRatingPopIn) }
    }

    fun notifyNegativeRatingDialogDisplayed() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.PageStoreRatingRateSelectedPopIn) }
    }
    
    fun sendRatingCommentCanceled(rate: Int) {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateNotSent(rate)) }
    }

    fun rateSelected(rate: Int) {
        // A rate of 3 shows the negative dialog and a rate of 4 or 5 shows the positive one. The
        // validate event is sent in both cases.
        if (rate < 4) {
            mainView.showNegativeRatingDialog(rate)
        } else {
            mainView.showPositiveRatingDialog(rate)
        }
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingValidate(rate)) }
    }

    fun positiveRateClicked(context: Context?, rating: Int) {
        // The event is sent even when the context is null and the store is not opened.
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingPositiveRateSent(rating)) }
        context?.let { CustomTabUtils.startPlayStoreIntent(it) }
    }

    fun determineIfShowWallOrOnBoarding(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        CoroutineScope(dispatcher).launch {
            val user: User? = userRepository.getUserInfo()
            // A null user counts as not connected.
            val isConnected = user?.isConnected == true

            if (shouldShowUpdateOnBoarding(context)) {
                // Only the presence of this key is checked later, so writing it makes the update
                // onboarding appear once. Every later launch goes to showNextScreen.
                sharedPreferences.edit().putBoolean(KEY_SHOW_ON_BOARDING_OFFLINE, true).apply()
                // The default dispatcher is IO, so view calls switch to Main.
                withContext(Dispatchers.Main) { mainView.showUpdateOnBoarding(isConnected) }
            } else {
                withContext(Dispatchers.Main) { showNextScreen(isConnected) }
            }
        }
    }

    fun shouldCheckNotificationsPermission(): Boolean {
        // Returns true on Android 13 or later unless the visit count is exactly 1. The result
        // therefore depends on whether incrementUserVisit has already run.
        return buildVersionProvider.getCurrentVersion() >= Build.VERSION_CODES.TIRAMISU && !isFirstRun()
    }

    private fun isFirstRun(): Boolean {
        return localUserDatastore.userVisitCount == 1
    }

    private fun showNextScreen(userIsConnected: Boolean) {
        // The onboarding is shown on the second visit
        when (localUserDatastore.userVisitCount) {
            // A count of 2 shows onboarding whether or not the user is connected. Any other count
            // sends a connected user home and everyone else to the wall.
            2 -> mainView.showOnBoarding(userIsConnected)
            else -> if (userIsConnected) {
                mainView.showHome()
            } else {
                mainView.showWall()
            }
        }
    }

    fun incrementUserVisit() {
        localUserDatastore.incrementUserVisitCount()
    }

    private fun shouldShowUpdateOnBoarding(context: Context): Boolean {
        // The stored boolean is never read, only whether the key exists.
        return !sharedPreferences.contains(KEY_SHOW_ON_BOARDING_OFFLINE)
                && isInstallFromUpdate(context)
    }

    private fun isInstallFromUpdate(context: Context): Boolean {
        var installFromUpdate = false
        try {
            // Equal first-install and last-update times mean a fresh install. If the package is
            // not found, the method returns false, the same as for a fresh install.
            installFromUpdate = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime !=
                    context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return installFromUpdate
    }

    private fun ratingFinished() {
        // Sends the popin page event, then records on IO that the rating popin has been displayed.
        notifyPositiveRatingDialogDisplayed()
        CoroutineScope(Dispatchers.IO).launch { setStoreRatingDisplayedUseCase() }
    }
    
    fun sendUserCreateAccountEvent() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.UserJustCreatedAccount) }
    }
    
    fun sendUserConnectEvent() {
        CoroutineScope(Dispatchers.IO).launch { sendEventUseCase.execute(TrackingEvent.UserConnectedToAccount) }
    }

    companion object {
        private const val KEY_SHOW_ON_BOARDING_OFFLINE = "show_on_boarding_offline"
    }
}
