/*
 * Provides the composable lambdas for the sub-category screen's loading state: a content slot that
 * delegates to SubCategoryHeaderPlaceholder, and a header slot that stacks a tag placeholder above
 * a title placeholder.
 */
package fr.telrobex.androidtv.category.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagPlaceholder
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

/**
 * The list state and focus controller are ignored, so this slot renders the same placeholder
 * whatever the list position or focus.
 */
internal val contentLambda: @Composable (ColumnScope.(LazyListState, FocusMapController) -> Unit) =
    { _, _ ->
        SubCategoryHeaderPlaceholder()
    }

/**
 * Fills the width and left-aligns both placeholders, separated by the theme's betweenCompXs
 * spacing.
 */
internal val subCategoryHeaderLambda: @Composable (BoxScope.() -> Unit) =
    {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { },
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs),
            horizontalAlignment = Alignment.Start
        ) {
            // The tag placeholder comes first, above the title.
            TagPlaceholder(TagType.Label.Default(LabelValue(label = "Cinéma")))
            // Uses the same headlineTitle1 style as the category screen's title placeholder.
            TextPlaceholder("Séries & films", FtvTheme.typography.headlineTitle1)
        }
    }
