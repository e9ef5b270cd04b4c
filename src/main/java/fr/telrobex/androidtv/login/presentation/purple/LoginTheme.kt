/*
 * Wraps login content in composition locals that carry this package's theme values: background,
 * button label and icon types, input field state, colours, typography, spacings, borders and two
 * raw animation resources. Composables inside the content read each value through its matching
 * local, so one call to this wrapper themes a whole login subtree.
 */
package fr.telrobex.androidtv.login.presentation.purple

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import fr.telrobex.androidtv.R
import fr.telrobex.login.tv.view.theme.properties.localLoaderAnimationRawRes
import fr.telrobex.login.tv.view.theme.properties.localLoginBackground
import fr.telrobex.login.tv.view.theme.properties.localLoginBorders
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonIconSize
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonIconTypes
import fr.telrobex.login.tv.view.theme.properties.localLoginButtonLabelTypes
import fr.telrobex.login.tv.view.theme.properties.localLoginColorScheme
import fr.telrobex.login.tv.view.theme.properties.localLoginInputTextFieldState
import fr.telrobex.login.tv.view.theme.properties.localLoginSpacings
import fr.telrobex.login.tv.view.theme.properties.localLoginTypography
import fr.telrobex.login.tv.view.theme.properties.localLoginWallIsPopup
import fr.telrobex.login.tv.view.theme.properties.localSuccessAnimationRawRes

@Composable
fun LoginTheme(content: @Composable () -> Unit) {
    // All values are provided in one call, so they apply together to the same subtree; the popup
    // flag is fixed to false for every screen under this theme.
    CompositionLocalProvider(
        localLoginBackground provides loginMainBackground,
        localLoginWallIsPopup provides false,
        localLoginButtonLabelTypes provides loginButtonLabelTypes,
        localLoginButtonIconTypes provides loginButtonIconTypes,
        localLoginInputTextFieldState provides loginInputTextFieldState,
        localLoginButtonIconSize provides loginButtonIconSize,
        localLoginColorScheme provides loginColorScheme,
        localLoginTypography provides loginTypography,
        localLoginSpacings provides loginSpacings,
        localLoginBorders provides loginBorders,
        localLoaderAnimationRawRes provides R.raw.loader_france_tv,
        localSuccessAnimationRawRes provides R.raw.valid
    ) {
        // Content runs only inside the provider block; composing it outside would leave each local
        // at its own default.
        content()
    }
}
