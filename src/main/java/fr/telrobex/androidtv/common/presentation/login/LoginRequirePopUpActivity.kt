/*
 * Shows the login-required screen in its own activity. The activity closes when the screen's close
 * action fires or when the shared pop-up state reports FinishActivity. The title and subtitle
 * resource ids and a tracking label come from intent extras. The caller gets RESULT_OK on every
 * path shown, because it is set at creation and set again on stop.
 */
package fr.telrobex.androidtv.common.presentation.login

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.compose.rememberNavController

import fr.telrobex.androidtv.main.TVNavHost
import fr.telrobex.androidtv.navigation.LaunchedNavigationEffect
import fr.telrobex.androidtv.navigation.NavigationState
import fr.telrobex.androidtv.navigation.TVNavigationScreen

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class LoginRequirePopUpActivity : ComponentActivity() {

    private val navigationHolder: NavigationState by inject()
    /**
     * NONE mode skips lazy synchronization. The holder is first read in onCreate, on the main
     * thread.
     */
    private val popUpHolder: NavigationPopUpState by inject(mode = LazyThreadSafetyMode.NONE)

    @Composable
    fun Content() {
        val navController = rememberNavController()
        val onCloseAction = {
            finish()
        }
        // A missing int extra reads as 0 and is turned into null, so 0 can never be passed as a
        // real resource id.
        val screen = TVNavigationScreen.LoginRequired(
            intent.getIntExtra("title", 0).takeIf { it != 0 },
            intent.getIntExtra("subtitle", 0).takeIf { it != 0 },
            intent.getStringExtra("tracking_feature"),
        )
        TVNavHost(navController, screen, Modifier, onCloseAction = onCloseAction)
        // Gives the shared navigation events and this activity's own nav controller to the effect.
        LaunchedNavigationEffect(navigationHolder.navigationEvents, navController)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK)

        setContent { Content() }

        lifecycle.coroutineScope.launch {
            // flowWithLifecycle pauses collection while the activity is below STARTED and resumes
            // it afterwards.
            popUpHolder.destinationChanged.flowWithLifecycle(lifecycle).collect {
                if (it == PopUpEventResult.FinishActivity) {
                    finish()
                }
            }
        }
    }

    override fun onStop() {
        // Set again just before stopping, so the result is still OK however the activity is
        // finished.
        setResult(RESULT_OK)
        super.onStop()
    }
}
