/*
 * Renders a centred error view for TV: a title with an optional subtitle, above a row holding a
 * retry button and an optional second button. Default texts come from string resources, and both
 * callbacks default to no-ops. The same focus requester is attached to the retry button and passed
 * to RequestFocusEffect. Callers can pass in their own requester to reach that button from
 * outside.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.RequestFocusEffect
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * A requester passed in by the caller replaces the remembered one, which otherwise lasts as long
 * as this composable stays in the composition.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    title: String = stringResource(R.string.error_generic_title),
    subtitle: String? = null,
    retryButtonText: String = stringResource(R.string.error_retry_button_text),
    secondaryButtonText: String? = null,
    onRetry: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    // The outer gap separates the text block from the buttons and is larger than the inner gaps.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            FtvTheme.spacings.betweenComp5xl,
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                FtvTheme.spacings.betweenCompLg,
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                color = FtvTheme.colors.fgNeutralStrongestStatic,
                textAlign = TextAlign.Center,
                style = FtvTheme.typography.headlineTitle2
            )
            // A null subtitle drops the Text entirely, so no empty line takes up space.
            if (subtitle != null) {
                Text(
                    subtitle,
                    color = FtvTheme.colors.fgNeutralStrongestStatic,
                    textAlign = TextAlign.Center,
                    style = FtvTheme.typography.bodyMediumRegular
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                FtvTheme.spacings.betweenCompLg,
                Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The retry button is always shown, and only this button carries the requester.
            ButtonLabel(
                modifier = Modifier.focusRequester(requester),
                label = retryButtonText,
                onClick = onRetry
            )
            // With no secondary text, onSecondaryAction is never wired to anything.
            if (secondaryButtonText != null) {
                ButtonLabel(
                    label = secondaryButtonText,
                    onClick = onSecondaryAction
                )
            }
        }
    }
    RequestFocusEffect(requester)
}
