/*
 * Holds the channels screen's reusable composable pieces as top-level lambda values: a full-size
 * background, the hub title as a heading, and two headers. One header shows the real title and the
 * other a placeholder. Both headers share the same signature, so either can be passed where a
 * header is expected.
 */
package fr.telrobex.androidtv.channel.presentation.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.tv.material3.Text
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

/**
 * The LazyListState argument is ignored, so the background does not change with scrolling.
 */
val backgroundLambda: @Composable BoxScope.(LazyListState) -> Unit = {
    Box(
        Modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
    )
}

/**
 * The heading semantics let accessibility services treat the title as a heading.
 */
val hubTitleLambda: @Composable BoxScope.() -> Unit = {
    Text(
        stringResource(R.string.channels_hub_title),
        modifier = Modifier
            .fillMaxWidth()
            .semantics { heading() },
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.headlineTitle1
    )
}

/**
 * Both arguments are ignored. The only job here is wrapping the title in HeaderContent.
 */
val headerWithTitleLambda: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit = { _, _ ->
    HeaderContent { hubTitleLambda() }
}

/**
 * A fixed literal is used with the same headlineTitle1 style as the real title.
 */
val placeholderTitleLambda: @Composable BoxScope.() -> Unit = {
    TextPlaceholder("Toutes les chaines", FtvTheme.typography.headlineTitle1)
}

/**
 * This mirrors headerWithTitleLambda exactly except for the inner content, so the two can be
 * swapped.
 */
val headerWithPlaceholderLambda: @Composable ColumnScope.(LazyListState, FocusMapController) -> Unit = { _, _ ->
    HeaderContent { placeholderTitleLambda() }
}
