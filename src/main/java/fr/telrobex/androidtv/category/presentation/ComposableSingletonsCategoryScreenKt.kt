/*
 * Provides the composable lambdas for the category screen's loading header: a header slot that
 * draws HeaderContent and a title slot that shows a text placeholder.
 */
package fr.telrobex.androidtv.category.presentation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.telrobex.androidtv.common.presentation.base.HeaderContent
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

/**
 * The list state and focus controller are ignored. titleLambda is read when this lambda runs, not
 * when it is built, so declaring it below is fine.
 */
internal val headerLambda: @Composable (ColumnScope.(LazyListState, FocusMapController) -> Unit) =
    { _, _ ->
        HeaderContent(Modifier.padding(bottom = 10.dp), titleLambda)
    }

/**
 * Passes a fixed label and the headlineTitle1 style to TextPlaceholder so the placeholder matches
 * the real title's text style.
 */
internal val titleLambda: @Composable (BoxScope.() -> Unit) =
    {
        TextPlaceholder("Divertissement", FtvTheme.typography.headlineTitle1)
    }
