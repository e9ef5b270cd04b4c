/*
 * Shows account buttons after onboarding and sends the user to MainActivity from each of them.
 * onCreate sets the layout and observes the wall state to switch button visibility. It then clears
 * the stored session and dispatches an onboarding login action. Each button gets its click
 * listener the first time the observer reads it.
 */
package fr.telrobex.androidtv.myaccount

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.CTAButton
import fr.telrobex.androidtv.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccountAction
import unnamed.AccountViewModel
import unnamed.LoginSource
import unnamed.Privacy
import unnamed.PrivacyConfig
import unnamed.PrivacyManagerImpl
import unnamed.SessionStore
import unnamed.WallViewModel

/**
 * Screen used to display account buttons
 */
class WallActivity : FragmentActivity() {

    private var hasNavigated = false

    private val wallViewModel by viewModels<WallViewModel> { defaultViewModelProviderFactory }
    private val accountViewModel by viewModel<AccountViewModel>()

    /**
     * lazy runs this block once, so the listener is attached only once. The result is cached even
     * when null, so the first read must come after setContentView.
     */
    private val lazyLogoutButton = lazy {
        val button = findViewById<CTAButton>(R.id.buttonLogout)
        button?.setOnClickListener {
            // Logout blanks userId and token but, unlike onCreate, leaves SessionStore.items as
            // is.
            SessionStore.userId = ""
            SessionStore.token = ""

            goToMain()
        }
        button
    }

    private val lazyRememberButton = lazy {
        val button = findViewById<CTAButton>(R.id.buttonRemember)
        button?.setOnClickListener {
            goToMain()
        }
        button
    }

    private val lazyContinueButton = lazy {
        val button = findViewById<CTAButton>(R.id.buttonContinue)
        button?.setOnClickListener {
            goToMain()
        }
        button
    }

    private fun updateBrandState() {
        Privacy.setup(this, PrivacyConfig.standard)
        val privacyManager = Privacy.getManager()
        val isTrackingEnabled = Build.BRAND?.contains("Bouygues", true) != true
        (privacyManager as PrivacyManagerImpl).setTrackingEnabled(isTrackingEnabled)
    }

    private fun goToMain() {
        val intent = Intent().apply {
            // Because the task is cleared, going back from MainActivity does not return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            setClass(applicationContext, MainActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wall)

        wallViewModel.wallState.toLiveData().observe(this) { wallState ->
            val isUserConnected = !SessionStore.userId.isNullOrBlank()
            lazyLogoutButton.value?.isVisible = isUserConnected
            lazyRememberButton.value?.isVisible = !isUserConnected
            // Only the continue button depends on the emitted value: it shows for any non-null
            // wall state.
            lazyContinueButton.value?.isVisible = wallState != null
        }

        // The view model is resolved before the session is reset
        val viewModel = accountViewModel
        val loginAction = AccountAction.Login.of(LoginSource.LOGIN_ONBOARDING)
        // The reset runs on every creation of the activity, before the login action is dispatched.
        SessionStore.userId = ""
        SessionStore.token = ""
        SessionStore.items.clear()
        viewModel.dispatch(loginAction)
    }

    companion object {
        const val initialState = 0
    }

}
