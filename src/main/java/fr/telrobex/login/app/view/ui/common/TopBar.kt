/*
 * Draws a Material 3 top app bar with the app logo as its title, plus an optional back icon and an
 * optional close icon. Each icon appears only when its click handler is non-null. TopBar is a thin
 * wrapper: it passes its height-named Dp through as the padding and its close handler as the
 * action, so it never shows a back icon. Colours come from FtvTheme.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme

/**
 * Shift applied to the whole bar along x. It is negated where it is used, so the bar moves 15.dp
 * to the left.
 */
private val topBarOffset = 15.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarContent(
    modifier: Modifier = Modifier,
    padding: Dp,
    scrollBehavior: TopAppBarScrollBehavior,
    onActionClick: (() -> Unit)? = null,
    onNavigationClick: (() -> Unit)? = null
) {
    val primaryColor = FtvTheme.colors
    // The container and scrolled-container colours are identical, so the scroll behaviour never
    // changes the bar's background when content scrolls under it.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = primaryColor.bgNeutralWeakerEnabled,
        scrolledContainerColor = primaryColor.bgNeutralWeakerEnabled,
        navigationIconContentColor = primaryColor.fgNeutralStrongestStatic,
        actionIconContentColor = primaryColor.fgNeutralStrongestStatic
    )
    // The logo gets horizontal padding only when there is no back icon, because the back icon then
    // carries that padding itself. Either way, the first visible element keeps the same inset.
    TopAppBar(
        title = {
            Image(
                painter = painterResource(R.drawable.ftv_login_ic_logo_app),
                contentDescription = null,
                modifier = if (onNavigationClick == null) Modifier.padding(horizontal = padding) else Modifier
            )
        },
        colors = topAppBarColors,
        scrollBehavior = scrollBehavior,
        modifier = modifier
            .fillMaxWidth()
            .offset(x = -topBarOffset),
        navigationIcon = {
            if (onNavigationClick != null) {
                // This 24.dp back icon is tinted a fixed white through colorFilter, rather than by
                // the theme's icon colours set above. Tapping it calls onNavigationClick.
                Image(
                    painter = painterResource(R.drawable.ftv_login_ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = padding)
                        .size(24.dp)
                        .clickable { onNavigationClick() },
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        },
        actions = {
            if (onActionClick != null) {
                // The close icon is padded only at its end and has no size modifier, so it is
                // drawn at the drawable's own size.
                Image(
                    painter = painterResource(R.drawable.ftv_login_ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = padding)
                        .clickable { onActionClick() },
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }
    )
}

/**
 * The login screens' bar: the app logo and a close action, with the screen's side padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    modifier: Modifier,
    palmaresHeight: Dp,
    scrollBehavior: TopAppBarScrollBehavior,
    onCloseClicked: () -> Unit
) = TopBarContent(
    modifier = modifier,
    padding = palmaresHeight,
    scrollBehavior = scrollBehavior,
    onActionClick = onCloseClicked
)
