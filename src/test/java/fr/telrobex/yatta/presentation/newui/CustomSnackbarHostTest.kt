/*
 * Renders CustomSnackbarHost in a Compose test rule with no destination and drives it through one
 * shared SnackbarHostState. The show helper launches showSnackbar on the main dispatcher and waits
 * for the UI to go idle so the host can draw. It returns a deferred that completes with the
 * SnackbarResult once the snackbar ends. One case clicks the action and expects ActionPerformed;
 * the other shows an alert banner and expects it to be absent from the tree while still being the
 * host state's current data.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.activity.ComponentActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.SnackbarType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The main screen's message host: snackbars with their action, and alert banners, which only the
 * home route shows.
 */
@RunWith(RobolectricTestRunner::class)
class CustomSnackbarHostTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val hostState = SnackbarHostState()

    private fun show(state: MessageState): CompletableDeferred<SnackbarResult> {
        val result = CompletableDeferred<SnackbarResult>()
        // showSnackbar suspends until the snackbar is dismissed or its action is clicked, so it
        // runs in its own coroutine and the test reads the outcome later through result.
        CoroutineScope(Dispatchers.Main).launch {
            // The cast requires the MessageState subtypes passed in to implement SnackbarVisuals.
            result.complete(hostState.showSnackbar(state as SnackbarVisuals))
        }
        rule.waitForIdle()
        return result
    }

    @Test
    fun `a snackbar shows its message and its action resumes the caller`() {
        rule.setContent { CustomSnackbarHost(snackBarHostState = hostState, destination = null) }
        val result = show(
            MessageState.SnackbarUiState(SnackbarType.Error, "Vidéo indisponible", DialogAction("Réessayer"))
        )

        rule.onNodeWithText("Vidéo indisponible").assertIsDisplayed()
        rule.onNodeWithText("Réessayer").performClick()
        rule.waitForIdle()

        // withTimeout caps the wait at five seconds, so a click that never resumes showSnackbar
        // fails the test instead of hanging it.
        assertEquals(SnackbarResult.ActionPerformed, runBlocking { withTimeout(5_000) { result.await() } })
    }

    @Test
    fun `an alert banner is not drawn off the home screen`() {
        rule.setContent { CustomSnackbarHost(snackBarHostState = hostState, destination = null) }
        show(MessageState.AlertBannerUiState(message = "Maintenance ce soir"))

        rule.onNodeWithText("Maintenance ce soir").assertDoesNotExist()
        // The banner is still the host's current snackbar data; with destination null, only its
        // drawing is withheld.
        assertEquals("Maintenance ce soir", hostState.currentSnackbarData?.visuals?.message)
    }
}
