/*
 * Holds pieces of the lives screen as top-level composable lambdas: a full-size background image,
 * a header row of shimmer placeholders, and header content that wraps that row in HeaderContent.
 * The background and header-content lambdas accept list state and focus controller parameters but
 * ignore them.
 */
package fr.telrobex.androidtv.live.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

/**
 * Coil loads the local background drawable and crops it to fill the box. A null content
 * description marks the image as decorative for accessibility services.
 */
internal val backgroundLambda: @Composable BoxScope.(LazyListState) -> Unit = {
    AsyncImage(
        model = ImageRequest.Builder(
            LocalContext.current
        )
            .data(R.drawable.background_lives)
            .build(),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

/**
 * Shows a 12 dp circle placeholder and a title placeholder side by side, centred vertically and
 * spaced by the theme's medium component spacing.
 */
internal val headerLambda: @Composable BoxScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.aroundCompMd),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            BoxPlaceholder(
                modifier = Modifier.size(12.dp),
                shape = CircleShape
            )
            TextPlaceholder(
                text = "Tous les directs",
                style = FtvTheme.typography.headlineTitle1
            )
        }
    )
}

/**
 * headerLambda is passed as the content argument of HeaderContent.
 */
internal val headerContentLambda: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit = { _, _ ->
    HeaderContent(content = headerLambda)
}
