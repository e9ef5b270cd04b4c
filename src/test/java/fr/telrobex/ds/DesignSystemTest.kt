/*
 * Renders a Compose column holding the ArrowDown icon tinted with a colour token and a text styled
 * with a text-style token. It runs under Robolectric in a ComponentActivity and asserts that both
 * nodes are displayed. The icon is found by its content description and the text by its string.
 */
package fr.telrobex.ds

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import fr.telrobex.ds.icons.ArrowDown
import fr.telrobex.ds.tokens.Color
import fr.telrobex.ds.tokens.TextStyles
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DesignSystemTest {
    /**
     * Launches a ComponentActivity, and setContent puts the composable tree inside it.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun iconAndTokenStyledTextAreDisplayed() {
        rule.setContent {
            Column {
                Icon(ArrowDown, contentDescription = "arrow down", tint = Color.bgAccent)
                Text("Titre", style = TextStyles.headlineTitle1, color = Color.fgPrimaryReverse)
            }
        }
        // The lookup uses the contentDescription given above; if the two strings differ, the node
        // is not found.
        rule.onNodeWithContentDescription("arrow down").assertIsDisplayed()
        rule.onNodeWithText("Titre").assertIsDisplayed()
    }
}
