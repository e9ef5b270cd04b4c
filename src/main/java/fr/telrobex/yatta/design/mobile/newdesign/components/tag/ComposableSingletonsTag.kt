/*
 * Holds a reusable composable column body that renders sample tags, one per tag type.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.telrobex.yatta.design.R

/**
 * Emits Default, Reverse, then Live tags, the first two labelled from string resources.
 */
internal val tagsLambda: @Composable ColumnScope.() -> Unit = {
    Tag(TagType.Default(stringResource(R.string.tag_sponsored)))
    Tag(TagType.Reverse(stringResource(R.string.avant_premiere)))
    Tag(TagType.Live)
}
