package fr.telrobex.yatta.design.tv

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.Snackbar
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarType
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarUiState
import fr.telrobex.yatta.design.tv.newdesign.components.switch_.ToggleButton
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TV design entry point (its theme) with the components TV screens put in it. */
@RunWith(RobolectricTestRunner::class)
class TvComponentsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun themedSnackbarShowsItsMessageAndToggleReportsTheNewValue() {
        val changes = mutableListOf<Boolean>()
        rule.setContent {
            FtvTheme {
                Column {
                    Snackbar(SnackbarUiState(SnackbarType.Check, "Ajouté à ma liste"))
                    ToggleButton(checked = false, onCheckChange = { changes += it })
                }
            }
        }
        rule.onNodeWithText("Ajouté à ma liste").assertIsDisplayed()
        rule.onNode(isToggleable()).assertIsOff().performClick()
        assertEquals(listOf(true), changes)
    }
}
