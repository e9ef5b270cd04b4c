/*
 * Renders two design-time previews of the arch background modifiers. Each preview is a full-width
 * box 300dp tall with a 140dp arch height, wrapped in PreviewTheme. The triple-arch preview also
 * chains drawShadowGradient in red after the arches.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

@Preview
@Composable
private fun SingleArchesPreview() {
    PreviewTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .drawSingleArches(
                    categoryType = CategoryType.Multiple(""),
                    archHeight = 140.dp
                )
        )
    }
}

@Preview
@Composable
private fun TripleArchesPreview() {
    PreviewTheme {
        // Uses the same size and arch height as the single preview, so the two differ only in arch
        // count and the added gradient.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .drawTripleArches(
                    categoryType = CategoryType.Multiple(null),
                    archHeight = 140.dp
                ).drawShadowGradient(Color.Red)
        )
    }
}
