/*
 * Wraps the main screen in LoginTheme: loginThemeLambda calls LoginThemedContent, which hands
 * mainScreenLambda to LoginTheme, and mainScreenLambda draws NewMainScreen at full size over
 * FtvTheme's bgNeutralWeakerStatic.
 */
package fr.telrobex.androidtv.main

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import fr.telrobex.androidtv.login.presentation.purple.LoginTheme
import fr.telrobex.yatta.design.tv.theme.FtvTheme

internal val mainScreenLambda: @Composable () -> Unit = {
    NewMainScreenWithBackground()
}

internal val loginThemeLambda: @Composable () -> Unit = {
    LoginThemedContent()
}

@Composable
private fun LoginThemedContent() {
    // Passes the stored top-level lambda, so every call gives LoginTheme the same instance.
    LoginTheme(mainScreenLambda)
}

@Composable
private fun NewMainScreenWithBackground(
) {
    NewMainScreen(
        modifier = Modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
    )
}
