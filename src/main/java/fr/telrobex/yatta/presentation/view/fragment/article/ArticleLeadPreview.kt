/*
 * Compose preview that renders ArticleLead with one sample sentence, declared on ColumnScope so
 * the call has a column receiver.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ColumnScope.previewArticleLead() {
    ArticleLead(
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
    )
}
