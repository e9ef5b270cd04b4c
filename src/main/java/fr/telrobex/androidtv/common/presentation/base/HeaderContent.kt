/*
 * Lays out a full-width header row whose content is vertically centered at the start edge, inset
 * by theme spacing tokens.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun HeaderContent(
    modifier: Modifier = Modifier,
    content: @Composable (BoxScope.() -> Unit)
) {
    // The caller's modifier comes first, then width and padding. The top inset uses the Sm token
    // while the other three sides use Xs.
    Box(modifier = modifier
        .fillMaxWidth()
        .padding(
            start = FtvTheme.spacings.aroundSectionXs,
            top = FtvTheme.spacings.aroundSectionSm,
            end = FtvTheme.spacings.aroundSectionXs,
            bottom = FtvTheme.spacings.aroundSectionXs
        ),
        contentAlignment = Alignment.CenterStart,
        content = {
            content()
        })
}
