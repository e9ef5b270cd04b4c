/*
 * Draws the base surface for screens, taking its colour and optional background image from the
 * localLoginBackground composition local, and lays the caller's content over that image inside a
 * Box.
 */
package fr.telrobex.login.tv.design.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.login.tv.view.theme.properties.AppTheme
import fr.telrobex.login.tv.view.theme.properties.localLoginBackground

/**
 * Main Design container for all the application
 * Render a basic surface with a background image if needed
 */
@Composable
public fun MainContainer(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    content: @Composable BoxScope.() -> Unit,
) {
    // Reads localLoginBackground.current during composition, so the colour and image follow
    // whatever value an enclosing provider sets.
    Surface(
        modifier = modifier,
        shape = shape,
        color = localLoginBackground.current.color,
        content = {
            localLoginBackground.current.img?.let {
                // Drawn before the Box, so it sits beneath the content; it has no content
                // description, is inset by the theme's width2xl border and is scaled to fit
                // without cropping.
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.padding(AppTheme.borders.width2xl),
                    contentScale = ContentScale.Fit,
                )
            }
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false,
                content = content,
            )
        },
    )
}

// region Preview
@Preview(widthDp = 960, heightDp = 540)
@Composable
private fun MainContainerPreview() {
    // Previews a 960 by 540 dp canvas with empty content, so only the background shows.
    MainContainer {}
}
// endregion
