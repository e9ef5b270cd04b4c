/*
 * Turns each offline download update from a LiveData stream into a snackbar and into tracking
 * calls. The observer first moves the current state and video id into the "last" fields, then maps
 * a failure code or a completion to an icon, a title, button texts and click actions. It passes
 * them to DisplaySnackBarController.showSnackBar. Some updates only fire tracking, or are dropped,
 * and never reach the display step. The four state fields are shared by every observer that
 * initOfflineSnackBar registers, so it should be called once per view lifecycle.
 */
package fr.telrobex.yatta.presentation.presenter.snackbar.controller

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.analytics.TrackingError
import fr.telrobex.yatta.domain.player.OfflineError

/**
 * Holds the previous and current update so that a repeated completion for the same video can be
 * recognised and skipped.
 */
class OfflineSnackBarController(
    private val context: Context,
    private val liveData: LiveData<FtvOfflineUpdate>,
    private val displaySnackBarController: DisplaySnackBarController
) {

    /**
     * Both values are public and mutable, so code outside this class can change the result of the
     * repeat check.
     */
    var lastEvent: FtvOfflineState? = null
    var currentEvent: FtvOfflineState? = null
    /**
     * Compared only in the completion branch, together with the two state fields.
     */
    private var lastVideoId: String? = null
    private var currentVideoId: String? = null

    /**
     * Each call adds one more observer to the same LiveData, and it stays until viewLifecycleOwner
     * is destroyed. All behaviour comes in as lambdas, so this class only chooses which one to
     * call.
     */
    fun initOfflineSnackBar(
        viewLifecycleOwner: LifecycleOwner,
        mainFragmentSnackBarRegular: SnackBarComponent,
        mainFragmentSnackBarCard: SnackBarComponent,
        goToMySpaceTabFragment: (Int) -> Unit,
        deleteThisVideoFromDataBase: (String) -> Unit,
        restartDownloadVideo: (String, Context) -> Unit,
        notifyDisplayErrorSnackBar: (String, TrackingError) -> Unit,
        notifyClickOnError: (String, TrackingError, Boolean) -> Unit,
        notifyDisplaySuccessSnackbar: (String) -> Unit,
        notifyClickOnSuccessSnackbar: (String, String) -> Unit,
    ) {
        // Inside this block, resources comes from the card component. That is why the context of
        // the enclosing class has to be qualified further down.
        with(mainFragmentSnackBarCard) {
            liveData.observe(viewLifecycleOwner) { offlineUpdate ->
                lastEvent = currentEvent
                currentEvent = offlineUpdate.state
                lastVideoId = currentVideoId
                currentVideoId = offlineUpdate.videoId
                // These vals have no initial value, so Kotlin requires every branch that reaches
                // showSnackBar to assign all of them. A new branch must either set each one or
                // return@observe.
                val imageId: Int
                val rightButtonText: String?
                val leftButtonText: String
                val title: String
                val isTwoButtonSnackBar: Boolean
                // Defaults to a no-op, so one-button branches need not set either action.
                var leftButtonAction: () -> Unit = {}
                var rightButtonAction: () -> Unit = {}

                when (offlineUpdate.state) {
                    is FtvOfflineState.Failed -> {
                        // An explicit cast is needed because Kotlin does not smart-cast a property
                        // that comes from another module.
                        when ((offlineUpdate.state as FtvOfflineState.Failed).errorCode) {
                            // This code is only tracked as UNAVAILABLE, and no snackbar is shown.
                            OfflineError.ERROR_DEBUG_UNAVAILABLE.errorCode -> {
                                notifyDisplayErrorSnackBar(
                                    offlineUpdate.videoId,
                                    TrackingError.UNAVAILABLE
                                )
                                return@observe
                            }
                            // These three codes give one acknowledge button and no click actions,
                            // and they are tracked as UNAVAILABLE.
                            OfflineError.ERROR_OCCUR_WHILE_DOWNLOAD_A.errorCode,
                            OfflineError.ERROR_OCCUR_WHILE_DOWNLOAD_B.errorCode,
                            OfflineError.ERROR_OCCUR_WHILE_DOWNLOAD_C.errorCode -> {
                                isTwoButtonSnackBar = false
                                imageId = R.drawable.ftv_login_ic_snackbar_alerte
                                rightButtonText = null
                                leftButtonText = resources.getString(R.string.understand)
                                title = resources.getString(R.string.offline_video_snakbar_error_occured_while_downloading)
                                notifyDisplayErrorSnackBar(
                                    offlineUpdate.videoId,
                                    TrackingError.UNAVAILABLE
                                )
                            }
                            // These give a two-button snackbar. Cancel (left) deletes the entry
                            // and Retry (right) restarts the download. Each click is tracked as
                            // NETWORK, with the Boolean set to true only for retry.
                            OfflineError.ERROR_INTERNET_FAILURE_A.errorCode,
                            OfflineError.ERROR_INTERNET_FAILURE_B.errorCode,
                            OfflineError.ERROR_INTERNET_FAILURE_C.errorCode -> {
                                isTwoButtonSnackBar = true
                                imageId = R.drawable.ftv_login_ic_snackbar_alerte
                                rightButtonText = resources.getString(R.string.offline_video_snakbar_error_no_download_dispo_retry)
                                leftButtonText = resources.getString(R.string.offline_video_snakbar_error_no_download_dispo_cancel)
                                title = resources.getString(R.string.offline_video_snakbar_error_internet_failure)
                                // Tracking runs before the delete, so the click is recorded even
                                // if the delete callback fails.
                                leftButtonAction = {
                                    notifyClickOnError(
                                        offlineUpdate.videoId,
                                        TrackingError.NETWORK,
                                        false
                                    )
                                    deleteThisVideoFromDataBase(offlineUpdate.videoId)
                                }
                                // this@OfflineSnackBarController selects the Context passed to the
                                // constructor, not anything the card receiver exposes.
                                rightButtonAction = {
                                    notifyClickOnError(
                                        offlineUpdate.videoId,
                                        TrackingError.NETWORK,
                                        true
                                    )
                                    restartDownloadVideo(offlineUpdate.videoId, this@OfflineSnackBarController.context)
                                }
                                notifyDisplayErrorSnackBar(
                                    offlineUpdate.videoId,
                                    TrackingError.NETWORK
                                )
                            }
                            // Same buttons and actions as the network case, but with its own title
                            // and the UNKNOWN tracking value.
                            OfflineError.ERROR_UNKNOWN.errorCode -> {
                                isTwoButtonSnackBar = true
                                imageId = R.drawable.ftv_login_ic_snackbar_alerte
                                rightButtonText = resources.getString(R.string.offline_video_snakbar_error_no_download_dispo_retry)
                                leftButtonText = resources.getString(R.string.offline_video_snakbar_error_no_download_dispo_cancel)
                                title = resources.getString(R.string.offline_video_snakbar_error_stop_your_download)

                                leftButtonAction = {
                                    notifyClickOnError(
                                        offlineUpdate.videoId,
                                        TrackingError.UNKNOWN,
                                        false
                                    )
                                    deleteThisVideoFromDataBase(offlineUpdate.videoId)
                                }
                                rightButtonAction = {
                                    notifyClickOnError(
                                        offlineUpdate.videoId,
                                        TrackingError.UNKNOWN,
                                        true
                                    )
                                    restartDownloadVideo(offlineUpdate.videoId, this@OfflineSnackBarController.context)
                                }
                                notifyDisplayErrorSnackBar(
                                    offlineUpdate.videoId,
                                    TrackingError.UNKNOWN
                                )
                            }
                            // One acknowledge button, tracked as DISK_SPACE. Failure codes not
                            // listed here fall through to the else and show nothing.
                            OfflineError.ERROR_SPACE_DISK.errorCode -> {
                                isTwoButtonSnackBar = false
                                leftButtonText = resources.getString(R.string.understand)
                                rightButtonText = null
                                imageId = R.drawable.ftv_login_ic_snackbar_alerte
                                title = resources.getString(R.string.offline_video_snakbar_error_not_enough_disk_space)
                                notifyDisplayErrorSnackBar(
                                    offlineUpdate.videoId,
                                    TrackingError.DISK_SPACE
                                )
                            }
                            else -> return@observe
                        }
                    }
                    // Completed is matched by equality rather than with is, so the repeat check
                    // below compares it with ==.
                    FtvOfflineState.Completed -> {
                        // Success tracking fires before the repeat check, so it runs even for a
                        // completion that is then skipped.
                        notifyDisplaySuccessSnackbar(offlineUpdate.videoId)
                        // A repeated completion event shows no new snackbar
                        imageId = if (lastEvent != null && lastEvent == currentEvent && lastVideoId == currentVideoId) {
                            return@observe
                        } else {
                            R.drawable.ftv_login_ic_snackbar_validation
                        }
                        // Two-button mode is passed with a null right text; how that is rendered
                        // is decided by DisplaySnackBarController.
                        isTwoButtonSnackBar = true
                        rightButtonText = null
                        lastEvent = offlineUpdate.state
                        title = resources.getString(R.string.offline_video_snakbar_succeed_title)
                        leftButtonText =
                            resources.getString(R.string.offline_video_snakbar_succeed_button)

                        // The right action is reset to a no-op, and only the left button does
                        // something here.
                        rightButtonAction = {}
                        // It opens tab index 0 and tracks the click with the fixed label "voir".
                        leftButtonAction = {
                            goToMySpaceTabFragment(0)
                            notifyClickOnSuccessSnackbar(
                                offlineUpdate.videoId,
                                "voir"
                            )
                        }
                    }
                    else -> return@observe
                }

                // Both components are passed on, and the controller decides which one shows the
                // values chosen above.
                displaySnackBarController.showSnackBar(
                    mainFragmentSnackBarRegular,
                    mainFragmentSnackBarCard,
                    imageId,
                    rightButtonText,
                    leftButtonText,
                    title,
                    rightButtonAction,
                    leftButtonAction,
                    isTwoButtonSnackBar
                )
            }
        }
    }

}
