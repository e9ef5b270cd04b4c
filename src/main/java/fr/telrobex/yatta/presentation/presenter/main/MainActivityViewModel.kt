/*
 * Backs the main screen: it resumes pending video downloads at creation and again whenever the
 * connection returns, drives the store-rating dialog, and reports rating and account actions as
 * tracking events. Work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * User lookups and download cancellation switch to the IO dispatcher. Rating callbacks report the
 * chosen rate and may open the Play Store, an email client or a contact page.
 */
package fr.telrobex.yatta.presentation.presenter.main

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.common.data.utils.NetworkStatusNotifier
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.data.utils.BuildVersionProvider
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.user.interactor.CheckStoreRatingUseCase
import fr.telrobex.yatta.domain.user.interactor.SetStoreRatingDisplayedUseCase
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.domain.video.interactor.DownloadVideoUseCase
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.view.common.ExternalAppUtils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@Suppress("TooManyFunctions")
class MainActivityViewModel(
    private val checkStoreRatingUseCase: CheckStoreRatingUseCase,
    private val setStoreRatingDisplayedUseCase: SetStoreRatingDisplayedUseCase,
    private val sharedPreferences: SharedPreferencesManager,
    private val sendEventUseCase: SendEventUseCase,
    private val offlineRepository: VideoOfflineRepository,
    private val userRepository: UserRepository,
    private val localUserDatastore: UserDataSource,
    private val buildVersionProvider: BuildVersionProvider,
    private val downloadVideoUseCase: DownloadVideoUseCase,
    private val navigator: NavigatorTypeSafe,
    dispatcherProvider: DispatcherProvider
) : ViewModel() {

    companion object {
        private const val SHOW_ON_BOARDING_OFFLINE = "show_on_boarding_offline"
    }

    /**
     * With replay = 1, a collector that subscribes after the emit still receives the last Unit, so
     * a dialog can be shown after the emit.
     */
    val ratingDialogDisplayed = MutableSharedFlow<Unit>(replay = 1)
    private val ioDispatcher = dispatcherProvider.io

    init {
        // Resume pending downloads now and each time the connection comes back.
        viewModelScope.launch {
            downloadVideoUseCase.resumeDownloads()
            // This collect suspends for as long as viewModelScope lives, so the coroutine never
            // completes on its own.
            NetworkStatusNotifier.onConnectionRestored.collect {
                downloadVideoUseCase.resumeDownloads()
            }
        }
    }

    /**
     * True only when the stored count is exactly 1; a count of 0 or 2 gives false.
     */
    private fun isFirstVisit() = localUserDatastore.getUserVisitCount() == 1

    /**
     * A fresh install has equal install and update times, giving false; after an app update they
     * differ, giving true. A missing package is logged and treated as not updated.
     */
    private fun isUpdated(context: Context) = try {
        val firstInstallTime =
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        val lastUpdateTime =
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        firstInstallTime != lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        Timber.e(e)
        false
    }

    /**
     * True only when the preference key has never been stored and the app has been updated since
     * install.
     */
    private fun shouldShowOnBoardingOffline(context: Context): Boolean =
        !sharedPreferences.contains(SHOW_ON_BOARDING_OFFLINE) && isUpdated(context)

    fun incrementUserVisit() {
        localUserDatastore.incrementUserVisitCount()
    }

    /**
     * Returns at once when the check fails; otherwise it emits to the dialog flow first, then
     * sends the tracking event, then records that the dialog was shown.
     */
    suspend fun initializeStoreRating() {
        if (!checkStoreRatingUseCase()) return
        ratingDialogDisplayed.emit(Unit)
        notifyPositiveRatingDialogDisplayed()
        setStoreRatingDisplayedUseCase()
    }

    /**
     * The callback runs on the IO dispatcher, so a caller touching views must switch back to the
     * main thread itself.
     */
    fun isUserConnected(action: (Boolean) -> Unit) {
        viewModelScope.launch(ioDispatcher) {
            val user = userRepository.getUserInfo()
            action(user.isConnected)
        }
    }

    fun notifyNegativeRatingDialogDisplayed() {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.PagePublisher.PageStoreRatingRateSelectedPopIn)
        }
    }

    fun notifyPositiveRatingDialogDisplayed() {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.PagePublisher.PageStoreRatingPopIn)
        }
    }

    /**
     * The event with the rate is always sent; context is only checked for null, and a null context
     * skips opening the Play Store.
     */
    fun positiveRateClicked(context: Context?, rate: Int) {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingPositiveRateSent(rate))
            if (context != null) navigator.openPlayStore()
        }
    }

    fun rateSelected(rate: Int) {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingValidate(rate))
        }
    }

    /**
     * A null context sends nothing and records no event. With a mail client the email is sent and
     * tagged as email; otherwise the contact URL opens in a custom tab and the event is tagged as
     * form.
     */
    fun sendRatingComment(context: Context?, rate: Int) {
        viewModelScope.launch {
            if (context != null) {
                if (ExternalAppUtils.isMailClientPresent(context)) {
                    ExternalAppUtils.sendEmail(
                        context,
                        context.getString(R.string.rating_thanks_send),
                        context.getString(R.string.contact_email)
                    )
                    sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateSentEmail(rate))
                } else {
                    val contactUrl = context.getString(R.string.contact_url)
                    navigator.openCustomTab(contactUrl)
                    sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateSentForm(rate))
                }
            }

        }
    }

    fun sendRatingCommentCanceled(rate: Int) {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.TouchPublisher.EventStoreRatingNegativeRateNotSent(rate))
        }
    }

    fun sendUserConnectEvent() {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.UserConnectedToAccount)
        }
    }

    fun sendUserCreateAccountEvent() {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.UserJustCreatedAccount)
        }
    }

    /**
     * Example: on API 33 with a visit count of 2 this gives true; on API 33 with a count of 1, or
     * on any API below 33, it gives false.
     */
    fun shouldCheckNotificationsPermission() = buildVersionProvider.getCurrentVersion() >=
            Build.VERSION_CODES.TIRAMISU &&
            !isFirstVisit()

    /**
     * The offline download is cancelled only for a user who is not connected; for a connected user
     * nothing happens.
     */
    fun stopCurrentDownload(videoId: String) {
        viewModelScope.launch(ioDispatcher) {
            val userInfo = userRepository.getUserInfo()
            if (!userInfo.isConnected) offlineRepository.cancelVideoOffline(videoId)
        }
    }

}
