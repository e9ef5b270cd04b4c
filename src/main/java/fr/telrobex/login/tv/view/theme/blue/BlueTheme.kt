/*
 * Wraps composable content in the blue theme by binding the blue background, button styles, icon
 * size, input field state, color scheme and animation resources to the login composition locals
 * that components read.
 */
package fr.telrobex.login.tv.view.theme.blue

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.view.theme.properties.localLoaderAnimationRawRes
import fr.telrobex.login.tv.view.theme.properties.localLoginBackground
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonIconSize
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonIconTypes
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes
import fr.telrobex.login.tv.view.theme.properties.localLoginColorScheme
import fr.telrobex.login.tv.view.theme.properties.localLoginInputTextFieldState
import fr.telrobex.login.tv.view.theme.properties.localLoginWallIsPopup
import fr.telrobex.login.tv.view.theme.properties.localSuccessAnimationRawRes

@Composable
fun BlueTheme(content: @Composable () -> Unit) {
    // Every composable inside content, at any depth, reads these values unless a nested provider
    // rebinds one; here the wall is marked as a popup, and the loader and success animations point
    // at this module's raw resources.
    CompositionLocalProvider(
        localLoginBackground provides blueMainBackground,
        localLoginWallIsPopup provides true,
        localLoginButtonLabelTypes provides blueButtonLabelTypes,
        localLoginButtonIconTypes provides blueButtonIconTypes,
        localLoginInputTextFieldState provides blueInputTextFieldState,
        localLoginButtonIconSize provides blueButtonIconSize,
        localLoginColorScheme provides blueColorScheme,
        localLoaderAnimationRawRes provides R.raw.loader,
        localSuccessAnimationRawRes provides R.raw.valid
    ) {
        content()
    }
}
