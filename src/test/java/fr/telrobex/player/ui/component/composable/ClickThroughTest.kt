package fr.telrobex.player.ui.component.composable

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The ads controller's "more info" link: where its label does not fit, it shows as a round
 * button, and a tap on that button opens the ad's page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClickThroughTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun `the round button of a label too long for its room opens the ad`() {
        var clicks = 0
        compose.setContent {
            PlayerTheme {
                Box(Modifier.width(48.dp)) { ClickThrough { clicks++ } }
            }
        }
        compose.waitForIdle()

        // Two nodes carry the description once the label is cut: the round button (the smaller)
        // and the hidden label's row.
        val button = compose.onAllNodesWithContentDescription(compose.activity.getString(R.string.ftv_player_desc_more_info))
            .fetchSemanticsNodes()
            .also { assertEquals(2, it.size) }
            .minBy { it.size.width }
        compose.onRoot().performTouchInput { click(button.boundsInRoot.center) }
        compose.waitForIdle()

        assertEquals(1, clicks)
    }
}
