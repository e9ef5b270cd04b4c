/*
 * Builds a lock overlay that shows a code written out in words and collects the matching digits
 * through an on-screen keyboard, while speaking each state change to screen readers. The stateful
 * OkooLockScreen collects OkooLockUiState from a Koin-injected view model, sends every key press
 * to onValueClicked and calls onCreate on ON_CREATE. The stateless overload only renders a given
 * state, which lets the preview supply one directly. Visible texts are hidden from accessibility,
 * and TalkBackScreenTitle and the live-region modifiers speak combined sentences instead.
 */
package fr.telrobex.androidtv.okoo.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.keyboard.CustomKeyboard
import fr.telrobex.androidtv.keyboard.KeyboardUiState
import fr.telrobex.yatta.design.tv.newdesign.components.searchbar.OkooCustomInputField
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Speaks title, code and exit hint once through an assertive live region on a 1dp box. The box
 * only joins composition after LaunchedEffect sets liveDescription, so it appears after the first
 * frame. Because the effect key is Unit, the announced text keeps the description from the first
 * run even if stringCode changes later.
 */
@Composable
private fun TalkBackScreenTitle(title: String, state: OkooLockUiState) {
    val exitIndication = stringResource(R.string.exit_indication)

    // Compose the full sentence (title, the code letters and the exit hint)
    val description = remember(title, state.stringCode, exitIndication) {
        "$title. ${state.stringCode}. $exitIndication"
    }

    // Holds the announced description; null until the effect below has run
    val liveDescription = remember { mutableStateOf<String?>(null) }

    val liveText = liveDescription.value
    if (liveText != null) {
        Box(
            modifier = Modifier
                .semantics {
                    contentDescription = liveText
                    liveRegion = LiveRegionMode.Assertive
                }
                .size(1.dp)
        )
    }

    // Kick off the announcement once when the composable enters composition
    LaunchedEffect(Unit) {
        liveDescription.value = description
    }
}

@Composable
fun OkooLockScreen(
    modifier: Modifier = Modifier,
    model: OkooLockViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the UI state is only read while
    // the screen is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    OkooLockScreen(uiState, model::onValueClicked, modifier)

    // onCreate runs when this effect sees the ON_CREATE lifecycle event.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        model.onCreate()
    }

    // With enabled set to false, this callback never consumes back presses.
    BackHandler(enabled = false) {
        //Do nothing
    }
}

@Composable
fun OkooLockScreen(
    uiState: OkooLockUiState,
    onValueClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val instruction = stringResource(R.string.to_exit_okoo_enter_this_code)
    // Composed before the Box as a sibling, so its live region exists apart from the visible card.
    TalkBackScreenTitle(instruction, uiState)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic.copy(alpha = 0.5f))
            .padding(FtvTheme.spacings.betweenComp5xl),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .width(700.dp)
                .clip(RoundedCornerShape(FtvTheme.borders.radius3xl))
                .border(FtvTheme.borders.width4xl, FtvTheme.colors.innerBorderAccentWeakStatic)
                .padding(FtvTheme.borders.width4xl)
                .background(FtvTheme.colors.bgNeutralWeakerStatic)
                .padding(FtvTheme.spacings.betweenComp5xl),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp4xl),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Hidden so the instruction is not read twice, since TalkBackScreenTitle already
            // speaks it.
            Text(
                modifier = Modifier.semantics(mergeDescendants = true) {
                    hideFromAccessibility()
                },
                text = instruction,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.headlineTitle3
            )
            Text(
                modifier = Modifier.semantics(mergeDescendants = true) {
                    hideFromAccessibility()
                },
                text = uiState.stringCode,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                style = FtvTheme.typography.bodyLargeRegular
            )

            val valueOfResponseField: String = stringResource(R.string.value_of_response_field)

            // "- - -" is the value with no digits entered, and in that case the field exposes no
            // semantics at all. For a value such as "2 - -", the valueOfResponseField format
            // string gets the input and then the code as its arguments, in that order.
            val modifierValue: Modifier = if (uiState.userInputText == "- - -") {
                Modifier.clearAndSetSemantics {
                    // do not send accessibility events for this node
                }
            } else {
                Modifier.semantics(mergeDescendants = false) {
                    contentDescription = String.format(
                        valueOfResponseField,
                        uiState.userInputText,
                        uiState.stringCode
                    )
                    // Assertive, so each new value interrupts speech that is still playing.
                    liveRegion = LiveRegionMode.Assertive
                }
            }

            OkooCustomInputField(text = uiState.userInputText, modifier = Modifier.then(modifierValue))
            // The error row only exists while errorMessage is non-empty. Its spoken text joins the
            // retry phrase and the code with no separator.
            if (uiState.errorMessage.isNotEmpty()) {
                val wrongAnswerRetryPlease: String = stringResource(R.string.wrong_answer_retry_please)

                val modifierError: Modifier =
                    Modifier.semantics(mergeDescendants = false) {
                        contentDescription = wrongAnswerRetryPlease + uiState.stringCode
                        liveRegion = LiveRegionMode.Assertive
                    }

                Text(
                    modifier = modifierError,
                    text = uiState.errorMessage,
                    color = FtvTheme.colors.fgErrorStrongStatic,
                    minLines = 1,
                    style = FtvTheme.typography.bodyLargeRegular
                )
            }

            // Takes a default KeyboardUiState on every composition, so the keyboard's look does
            // not follow uiState. Only its clicks reach the caller.
            CustomKeyboard(
                state = KeyboardUiState(),
                onValueClick = onValueClicked
            )
        }
    }
}

@Preview(device = "spec:width=1280dp,height=720dp")
@Composable
private fun OkooLockScreenPreview() {
    // Sample state with the code written in words, one digit entered and an error shown, so every
    // branch above renders.
    OkooLockScreen(OkooLockUiState("Trois-cent-soixante-trois", "2 - -", stringResource(id = R.string.wrong_answer)), {})
}
