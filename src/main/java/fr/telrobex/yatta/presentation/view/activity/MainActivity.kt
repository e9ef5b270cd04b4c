/*
 * Hosts the Compose app inside the view-bound layout and drives the satisfaction questionnaire,
 * store rating and session trace around the activity lifecycle. onCreate sets orientation and bar
 * colours, inflates the binding, counts the opening and the visit, and subscribes to rating
 * events. It then starts a Firebase trace before super.onCreate, and binds the Compose content
 * last. onResume rechecks the questionnaire and rating on every return. onNewIntent recomposes the
 * app with the incoming intent. The companion flag tells StartActivity whether this screen was
 * ever created.
 */
package fr.telrobex.yatta.presentation.view.activity

import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import fr.telrobex.yatta.databinding.ActivityMainBinding
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.domain.user.repository.NpsRepository
import fr.telrobex.yatta.presentation.newui.TelroBexApp
import fr.telrobex.yatta.presentation.presenter.NpsViewModel
import fr.telrobex.yatta.presentation.presenter.main.MainActivityViewModel
import fr.telrobex.yatta.presentation.view.snackbar.UserMessageDelegate
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import unnamed.ActivityStopHandler

class MainActivity : CastActivity() {
    lateinit var binding: ActivityMainBinding

    private val viewModel: NpsViewModel by viewModel()
    private val mainViewModel: MainActivityViewModel by viewModel()

    @Composable
    private fun mainContent(intent: Intent) {
        TelroBexApp(
            intent = intent,
            modifier =
                Modifier
                    .background(FtvTheme.colors.bgNeutralWeakerStatic)
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .statusBarsPadding(),
        )
    }

    private fun bindContent(intent: Intent) {
        // Each call replaces the composition, so a new intent rebuilds TelroBexApp from scratch.
        binding.mainFramelayout.setContent { themedContent(intent) }
    }

    @Composable
    private fun themedContent(intent: Intent) =
        FtvTheme {
            mainContent(intent)
        }

    private var appTrace: Trace? = null

    companion object {
        /**
         * The flag lives in the companion, so it holds for the whole process. The shown code only
         * sets it to true and never resets it.
         */
        private var started = false

        fun isStarted() = started
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        started = true
        applyOrientation()
        applySystemBarColors(window)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.initNps(this.supportFragmentManager)
        // Each creation of the main screen is an opening of the app and a visit of the user.
        get<NpsRepository>().updateAppOpeningCount()
        mainViewModel.incrementUserVisit()
        // The store-rating prompt is the store's in-app review, which the main screen launches.
        lifecycleScope.launch { mainViewModel.ratingDialogDisplayed.collect { UserMessageDelegate.show(MessageState.InAppReview) } }
        try {
            // If starting the trace throws, the error is only logged and appTrace stays null, so
            // onStop has nothing to stop.
            appTrace = FirebasePerformance.startTrace("app_in_session")
        } catch (e: Exception) {
            Timber.e(e, "Firebase AppTrace error occured")
        }
        // BaseActivity's onCreate runs here, after setup. Its fullscreen flags and transparent
        // status bar are applied after the system bar colours set above.
        super.onCreate(savedInstanceState)

        // This must follow super.onCreate to override the transparent status bar that BaseActivity
        // just set.
        window?.statusBarColor = FtvTheme.colors.bgNeutralWeakerStatic.toArgb()
        bindContent(intent)
    }

    /** Once the main screen shows: the questionnaire and the store-rating prompt, where their conditions hold. */
    override fun onResume() {
        super.onResume()
        viewModel.loadNpsState(supportFragmentManager)
        lifecycleScope.launch { mainViewModel.initializeStoreRating() }
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        bindContent(intent)
    }

    override fun onStop() {
        // Called first in onStop, before the trace stops and before super.
        ActivityStopHandler.onStop()
        try {
            if (appTrace != null) {
                appTrace?.stop()
            }
        } catch (e: Exception) {
            Timber.e(e, "Firebase AppTrace error occured")
        }
        super.onStop()
    }
}
