/*
 * Wraps a platform MediaRouteButton for Compose. AndroidView calls the factory to build the view,
 * which then gets an accessible label and is bound to the Cast framework.
 */
package fr.telrobex.yatta.presentation.presenter.cast

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory

import fr.telrobex.yatta.design.mobile.R

import timber.log.Timber

@Composable
fun MediaCastButton(modifier: Modifier = Modifier) {
    AndroidView(
        factory = ::createMediaRouteButton,
        modifier = modifier,
    )
}

private fun createMediaRouteButton(ctx: Context) =
    MediaRouteButton(ctx).apply {
        contentDescription = ctx.getString(R.string.access_cast_label)
        // Any setup exception is logged and swallowed. The button is still returned, unbound,
        // instead of failing the composition.
        try {
            CastButtonFactory.setUpMediaRouteButton(ctx, this)
        } catch (e: Exception) {
            Timber.tag("CastButtonCompose").e(e, "Failed to set up media route button")
        }
    }
