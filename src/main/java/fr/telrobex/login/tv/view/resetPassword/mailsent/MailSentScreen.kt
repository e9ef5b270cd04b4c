/*
 * Builds the mail-sent confirmation screen. MailSentScreen takes its text from a MailSentViewModel
 * and hands it to the stateless MailSentBody, together with a back callback that calls the model.
 * The body lays out a title, then a centered message and a primary button, and moves focus onto
 * that button once it is shown. The preview drives the body alone with a fixed message and an
 * empty callback.
 */
package fr.telrobex.login.tv.view.resetPassword.mailsent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text
import fr.telrobex.login.tv.design.base.MainContainer
import fr.telrobex.login.tv.design.base.Title
import fr.telrobex.login.tv.design.label.ButtonLabel
import fr.telrobex.login.tv.di.MailSentViewModelFactory
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes
import com.telrobex.login.tv.R

@Composable
fun MailSentScreen(
    modifier: Modifier = Modifier,
    model: MailSentViewModel = viewModel(factory = MailSentViewModelFactory(LocalContext.current))
) {
    // This is read during composition, so the body shows whatever value the model holds at that
    // moment.
    val description = model.description

    MailSentBody(
        modifier = modifier,
        message = description,
        onBackClick = { model.onGoBackToConnectButtonClick() }
    )

    // The Unit key never changes, so sendTemplatePage runs once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.sendTemplatePage()
    }
}

@Composable
fun MailSentBody(
    modifier: Modifier = Modifier,
    message: String,
    onBackClick: () -> Unit
) {
    // remember keeps the same requester across recompositions, so the one attached to the button
    // is the one that gets asked for focus.
    val bodyFocusRequester = remember { FocusRequester() }

    MainContainer(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.spacings.aroundSectionSm),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenSection2xs)
        ) {
            Title(
                text = stringResource(id = R.string.mail_sent_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.spacings.aroundComp6xl)
            )

            // fillMaxSize combined with centered spacedBy groups the message and button in the
            // middle of the space left below the title.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenComp5xl, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = message,
                    color = AppTheme.colorScheme.textColorPrimary,
                    style = AppTheme.typography.bodyLargeRegular,
                    textAlign = TextAlign.Center
                )

                ButtonLabel(
                    label = stringResource(R.string.mail_sent_back_button_text),
                    type = localLoginButtonLabelTypes.current.primary,
                    modifier = Modifier.focusRequester(bodyFocusRequester),
                    onClick = onBackClick
                )
            }
        }
    }

    // Give focus to the back button once the screen is shown
    LaunchedEffect(Unit) {
        // Effects run after the composition is applied, so the button's focusRequester modifier is
        // already attached when focus is requested.
        bodyFocusRequester.requestFocus()
    }
}

/**
 * 960x540 dp matches a 16:9 TV screen.
 */
@Preview(widthDp = 960, heightDp = 540)
@Composable
fun MailSentScreenPreview() {
    MailSentBody(
        message = "Un email a \u00e9t\u00e9 envoy\u00e9 \u00e0 l'adresse suivante : test@google.com\n\nCe lien est valide 3 heures.",
        onBackClick = {}
    )
}
