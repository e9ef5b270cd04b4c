/*
 * Draws a switch with an optional label beside it, built from a ToggleUiState that carries the
 * checked and enabled flags, the label and four color states. Each color state is resolved against
 * the checked flag and the disabled flag and then applied to the thumb, the track, the thumb icon
 * and the label. The user's clicks go back to the caller only while the toggle is enabled. The
 * preview renders one instance for each combination of checked and enabled.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.toggle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

/**
 * The switch only shows uiState.checked and reports the requested new value through onToggleClick,
 * so it changes on screen only after the caller passes in an updated uiState.
 */
@Version("1.1.0")
@Composable
public fun Toggle(
    uiState: ToggleUiState,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each color is resolved from the checked state and the disabled state (the negation of enabled)
    val textColorValue = uiState.textColorState.rememberValue(
        uiState.checked,
        !uiState.enabled,
    )
    val toggleForegroundColor = uiState.toggleForegroundColorState.rememberValue(
        uiState.checked,
        !uiState.enabled,
    )
    val toggleBackgroundColor = uiState.toggleBackgroundColorState.rememberValue(
        uiState.checked,
        !uiState.enabled,
    )
    val iconColor = uiState.iconColorState.rememberValue(
        uiState.checked,
        !uiState.enabled,
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompLg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // uiState and onToggleClick are keys because the lambda reads both; without uiState as a
        // key, the enabled check would keep testing a stale state after the toggle becomes
        // disabled.
        val onCheckedChange: (Boolean) -> Unit = remember(
            uiState, onToggleClick,
        ) {
            { checked ->
                if (uiState.enabled) {
                    onToggleClick(checked)
                }
            }
        }
        // The switch has a fixed 52 by 32 dp size. Every thumb color slot gets the foreground
        // color, and every track, border and icon slot gets the background color, so any
        // difference between checked, unchecked and disabled comes only from the color states
        // resolved above.
        Switch(
            checked = uiState.checked,
            onCheckedChange = onCheckedChange,
            thumbContent = {
                Icon(
                    painter = painterResource(
                        id = if (uiState.checked) {
                            // The thumb icon changes with the checked state and is tinted with
                            // iconColor, for example ic_toggle_on when checked is true.
                            R.drawable.ic_toggle_on
                        } else {
                            R.drawable.ic_toggle_off
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(SwitchDefaults.IconSize)
                        .padding(2.dp),
                    tint = iconColor,
                )
            },
            modifier = Modifier
                .width(52.dp)
                .height(32.dp),
            enabled = uiState.enabled,
            colors = SwitchDefaults.colors(
                uncheckedThumbColor = toggleForegroundColor,
                uncheckedTrackColor = toggleBackgroundColor,
                uncheckedBorderColor = toggleBackgroundColor,
                uncheckedIconColor = toggleBackgroundColor,
                checkedThumbColor = toggleForegroundColor,
                checkedTrackColor = toggleBackgroundColor,
                checkedIconColor = toggleBackgroundColor,
                disabledCheckedThumbColor = toggleForegroundColor,
                disabledCheckedTrackColor = toggleBackgroundColor,
                disabledUncheckedThumbColor = toggleForegroundColor,
                disabledUncheckedTrackColor = toggleBackgroundColor,
                disabledUncheckedBorderColor = toggleBackgroundColor,
                disabledCheckedIconColor = toggleBackgroundColor,
                disabledUncheckedIconColor = toggleBackgroundColor
            )
        )

        // A null label shows the switch alone. Only the first character is title-cased, so
        // "activated" becomes "Activated", and an empty label stays empty.
        uiState.label?.let { label ->
            Text(
                text = label.replaceFirstChar { it.titlecase() },
                color = textColorValue,
                textAlign = TextAlign.Center,
                style = FtvTheme.typography.bodyLargeRegular,
            )
        }
    }
}

@Preview(
    group = previewGroup,
)
@Composable
public fun TogglePreview() {
    // The four toggles cover every pairing of checked and enabled, so each color state can be
    // checked in all its cases.
    PreviewTheme {
        Toggle(
            uiState = ToggleUiState(
                label = "Not Activated",
                checked = false,
                enabled = true,
            ),
            onToggleClick = {
                // Do nothing
            },
        )
        Toggle(
            uiState = ToggleUiState(
                label = "activated",
                checked = true,
                enabled = true,
            ),
            onToggleClick = {
                // Do nothing
            },
        )
        Toggle(
            uiState = ToggleUiState(
                label = "disabled (Activated)",
                checked = true,
                enabled = false,
            ),
            onToggleClick = {
                // Do nothing
            },
        )
        Toggle(
            uiState = ToggleUiState(
                label = "disabled (Not Activated)",
                checked = false,
                enabled = false,
            ),
            onToggleClick = {
                // Do nothing
            },
        )
    }
}

/**
 * The preview group becomes "Toggle v.1.1.0", the same group name the Showkase registration uses,
 * so both strings need to change together.
 */
private const val version = "1.1.0"
private const val previewGroup = "Toggle v.$version"
