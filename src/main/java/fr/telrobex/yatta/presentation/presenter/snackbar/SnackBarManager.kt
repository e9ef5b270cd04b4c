/*
 * Connects the snackbar controllers to a screen. initSnackBarManager ties the login dialog,
 * offline-download snackbars and bookmark-list snackbars to the given lifecycle owner and shared
 * snackbar components. The kidnapping alert first hides the visible activity snackbar and saves
 * its state, and hideAlertKidnapping shows it again. newSnackBarManager builds every controller
 * from one snackbar component and its context.
 */
package fr.telrobex.yatta.presentation.presenter.snackbar

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import fr.telrobex.login.app.design.molecule.dialog.LoginDialogObserver
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.yatta.domain.analytics.TrackingError
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.snackbar.controller.DisplaySnackBarController
import fr.telrobex.yatta.presentation.presenter.snackbar.controller.KidnappingSnackbarController
import fr.telrobex.yatta.presentation.presenter.snackbar.controller.ListSnackBarController
import fr.telrobex.yatta.presentation.presenter.snackbar.controller.LoggingSnackBarController
import fr.telrobex.yatta.presentation.presenter.snackbar.controller.OfflineSnackBarController
import android.view.ViewGroup
import kotlin.reflect.KFunction

class SnackBarManager(
    private val viewController: SnackBarViewController,
    private val loginDialogObserver: LoginDialogObserver,
    private val kidnappingController: KidnappingSnackbarController,
    private val loginController: LoggingSnackBarController,
    private val offlineController: OfflineSnackBarController,
    private val listSnackBarController: ListSnackBarController,
) {
    /**
     * Covers the cast of restartDownloadVideo to a plain two-argument function type, whose
     * argument types the compiler cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    fun initSnackBarManager(
        viewLifecycleOwner: LifecycleOwner,
        viewModel: LoginEventViewModel,
        myListState: LiveData<BookmarkState>,
        mainFragmentSnackBarRegular: SnackBarComponent,
        mainFragmentSnackBarCard: SnackBarComponent,
        goToMySpaceTabFragment: (offlineActiveTabId: Int) -> Unit,
        deleteThisVideoFromDataBase: (id: String) -> Unit,
        restartDownloadVideo: KFunction<Unit>,
        notifyError: (type: String, error: TrackingError) -> Unit,
        notifyClickOnError: (type: String, action: TrackingError, canRetryImmediately: Boolean) -> Unit,
        notifyDisplaySuccessSnackbar: (message: String) -> Unit,
        notifyClickOnSuccessSnackbar: (type: String, serieTitle: String) -> Unit
    ) {
        // The dialog uses the regular snackbar component's context.
        loginDialogObserver.observe(
            viewLifecycleOwner,
            viewModel,
            mainFragmentSnackBarRegular.context
        )

        // The offline controller gets the reflected restart function cast to an untyped
        // two-argument function, so the referenced function has to accept the two arguments the
        // controller passes.
        offlineController.initOfflineSnackBar(
            viewLifecycleOwner,
            mainFragmentSnackBarRegular,
            mainFragmentSnackBarCard,
            goToMySpaceTabFragment,
            deleteThisVideoFromDataBase,
            restartDownloadVideo as (Any?, Any?) -> Unit,
            notifyError,
            notifyClickOnError,
            notifyDisplaySuccessSnackbar,
            notifyClickOnSuccessSnackbar
        )

        // The list controller observes bookmark state and shares the same two components and tab
        // navigation callback with the offline controller.
        listSnackBarController.initListSnackBar(
            myListState,
            mainFragmentSnackBarRegular,
            mainFragmentSnackBarCard,
            viewLifecycleOwner,
            goToMySpaceTabFragment
        )
    }

    /**
     * Only forwards to the logging controller with the given component.
     */
    fun displayLogOut(main_fragment_snackbar: SnackBarComponent) {
        loginController.displayLogOutSnackBar(main_fragment_snackbar)
    }


    fun displayAlertKidnapping(
        homeSnackbarContainer: ViewGroup,
        homeSnackBar: SnackBarComponent,
        title: String,
        actionUrl: String?,
        onValidate: (url: String) -> Unit,
        onCancel: (url: String) -> Unit
    ) {
        // Must run before the alert is shown, so the previous snackbar's text, type and hide
        // callback are saved and it is hidden first.
        viewController.hideAndSaveActivitySnackBarState()
        kidnappingController.displayAlertKidnapping(
            homeSnackbarContainer,
            homeSnackBar,
            title,
            actionUrl,
            onValidate,
            onCancel
        )
    }

    /**
     * Shows the saved snackbar again; SnackBarViewController decides whether anything is restored.
     */
    fun hideAlertKidnapping() {
        viewController.setPreviousActivitySnackBarState()
    }
}

/**
 * The view controller wraps the given snackbar, and LoginDialogObserver is passed as a single
 * object. KidnappingSnackbarController is passed by position in its declared slot. The offline and
 * list controllers each get their own DisplaySnackBarController built from the same context.
 */
fun newSnackBarManager(snackBar: SnackBarComponent): SnackBarManager {
    return SnackBarManager(
        viewController = SnackBarViewController(snackBar),
        loginDialogObserver = LoginDialogObserver,
        KidnappingSnackbarController(),
        loginController = LoggingSnackBarController(),
        offlineController = OfflineSnackBarController(
            context = snackBar.context,
            liveData = FtvOffline.with(snackBar.context).updateLiveData,
            displaySnackBarController = DisplaySnackBarController(
                snackBar.context
            )
        ),
        listSnackBarController = ListSnackBarController(DisplaySnackBarController(snackBar.context))
    )

}
