/*
 * Compose UI tests, run under Robolectric, that render TV design components inside FtvTheme. Each
 * test builds its whole tree in one setContent call, finds nodes by text, tag or toggleable
 * semantics, acts on them and compares a recorded list of callback calls with the expected one.
 * Most tests send semantics actions directly. The last one sends D-pad centre key events through
 * focus to check that a tvClickable clicks only when both the press and the release reach it.
 */
package fr.telrobex.yatta.design.tv

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegular
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularUiState
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.Snackbar
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarType
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarUiState
import fr.telrobex.yatta.design.tv.newdesign.components.switch_.ToggleButton
import fr.telrobex.yatta.design.tv.newdesign.components.tag.Tag
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.onNodeWithTag
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIcon
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonIconType
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CardSquareImmersiveUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CarouselSquareImmersiveHeader
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.test.performKeyPress
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.helper.tvClickable
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TV design entry point (its theme) with the components TV screens put in it. */
@RunWith(RobolectricTestRunner::class)
class TvComponentsTest {
    /**
     * A fresh ComponentActivity is created for each test, and setContent may be called only once
     * per test, so no test splits its content over several calls.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun themedSnackbarShowsItsMessageAndToggleReportsTheNewValue() {
        // The toggle is rendered with checked = false and is never recomposed with the new value,
        // so one click must add exactly one entry: true.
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
        // assertIsOff checks the starting state before the click; isToggleable() must match
        // exactly one node, or onNode fails.
        rule.onNode(isToggleable()).assertIsOff().performClick()
        assertEquals(listOf(true), changes)
    }

    @Test
    fun tagButtonAndCardShowTheirTextsAndTakeClicksAndADisabledButtonIsNotEnabled() {
        // Entries are appended in call order, so the final assertion checks both which callbacks
        // ran and their order.
        val clicks = mutableListOf<String>()
        rule.setContent {
            FtvTheme {
                Column {
                    Tag(TagType.Label.Default(LabelValue(value = "Nouveau")))
                    ButtonLabel(label = "Regarder", onClick = { clicks += "button" })
                    ButtonLabel(label = "Indisponible", state = ButtonState.Disabled, onClick = { clicks += "disabled" })
                    CardRegular(
                        CardRegularUiState(programTitle = "Journal", videoTitle = "Edition du soir", type = CardRegularType.Video),
                        onClick = { clicks += "card" },
                    )
                }
            }
        }
        rule.onNodeWithText("Nouveau").assertIsDisplayed()
        // The OnClick semantics action calls the click handler directly, without injecting a
        // touch, after checking that the node is enabled.
        rule.onNodeWithText("Regarder").assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
        // The disabled button is only checked for its state and never acted on, so "disabled" is
        // not expected in the list.
        rule.onNodeWithText("Indisponible").assertIsNotEnabled()
        rule.onNodeWithText("Edition du soir").assertIsDisplayed()
        // The card is reached through its program title text; its "card" entry must come after
        // "button" from the earlier action.
        rule.onNodeWithText("Journal").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf("button", "card"), clicks)
    }

    @Test
    fun disabledButtonIconDoesNotRunItsAction() {
        val clicks = mutableListOf<String>()
        // Both buttons share the same icon, type and size, so isEnabled is the only thing that
        // differs between them.
        val icon = ImageAccess.Res(R.drawable.ic_placeholder)
        rule.setContent {
            FtvTheme {
                Column {
                    ButtonIcon(ButtonIconType.Secondary(icon), ButtonIconSize.Medium, Modifier.testTag("actif")) { clicks += "actif" }
                    ButtonIcon(ButtonIconType.Secondary(icon), ButtonIconSize.Medium, Modifier.testTag("inactif"), isEnabled = false) { clicks += "inactif" }
                }
            }
        }
        rule.onNodeWithTag("actif").performSemanticsAction(SemanticsActions.OnClick)
        // An action is also sent to the disabled icon, and the expected list holds only "actif",
        // so this lambda must not run.
        rule.onNodeWithTag("inactif").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf("actif"), clicks)
    }

    @Test
    fun squareHeaderWithoutMetasReadsItsCatchphrase() {
        rule.setContent {
            FtvTheme {
                // The first argument is null and no metas are given, so the header has only a
                // title and a catchphrase to show.
                CarouselSquareImmersiveHeader(CardSquareImmersiveUiState(null, title = "Fort Boyard", editorialCatchPhrase = "Le jeu culte de l'été"))
            }
        }
        // assertExists only checks that the node is in the semantics tree, not that it is visible
        // on screen.
        rule.onNodeWithText("Le jeu culte de l'été").assertExists()
    }

    @Test
    fun enterReleasedOnAButtonItWasNotPressedOnDoesNotClickIt() {
        val clicks = mutableListOf<String>()
        // Used by the field's key handler to move focus onto the clickable box while the key is
        // still down.
        val button = FocusRequester()
        rule.setContent {
            FtvTheme {
                Column {
                    // a field that hands focus on as soon as enter goes down on it
                    Box(
                        Modifier.size(40.dp).testTag("champ")
                            .onKeyEvent { it.type == KeyEventType.KeyDown && it.key == Key.DirectionCenter && button.requestFocus() }
                            .focusable(),
                    )
                    // The interaction source is remembered so that the same instance survives
                    // recomposition while the key is held.
                    Box(
                        Modifier.size(40.dp).focusRequester(button)
                            .tvClickable(onClick = { clicks += "bouton" }, interactionSource = remember { MutableInteractionSource() }),
                    )
                }
            }
        }
        val field = rule.onNodeWithTag("champ").requestFocus()
        // The platform events are wrapped as Compose key events; KEYCODE_DPAD_CENTER arrives as
        // Key.DirectionCenter, which is the key the field's handler matches.
        val down = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_CENTER))
        val up = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_UP, AndroidKeyEvent.KEYCODE_DPAD_CENTER))
        field.performKeyPress(down)
        // Lets the focus move caused by the key down settle before the release is sent, so the
        // release goes to the newly focused button.
        rule.waitForIdle()
        // the key went down on the field: its release on the button clicks nothing
        field.performKeyPress(up)
        assertEquals(emptyList<String>(), clicks)
        // Focus is now on the button, so both the down and the up reach it and produce exactly one
        // click. The field's handler is not called again because the field is no longer focused.
        field.performKeyPress(down)
        field.performKeyPress(up)
        assertEquals(listOf("bouton"), clicks)
    }
}
