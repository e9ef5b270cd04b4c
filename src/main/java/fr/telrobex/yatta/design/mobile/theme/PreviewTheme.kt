/*
 * Lays preview content out in a column: an optional title, then a padded, colored inner column
 * inside FtvTheme. Coil images in the content are loaded through PreviewImageHandler.
 * LightPreviewTheme only changes the default background to bgNeutralStrongerStatic and passes
 * everything else to PreviewTheme.
 */
package fr.telrobex.yatta.design.mobile.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil3.compose.LocalAsyncImagePreviewHandler

/**
 * For example, LightPreviewTheme(title = "Buttons") { ... } draws the title above a 16dp-padded
 * block on the stronger neutral background.
 */
@Composable
fun LightPreviewTheme(
    modifier: Modifier = Modifier,
    title : String = "",
    content: @Composable ColumnScope.() -> Unit
) = PreviewTheme(
    modifier = modifier,
    title = title,
    background = FtvTheme.colors.bgNeutralStrongerStatic,
    content = content
)

@Composable
fun PreviewTheme(
    modifier: Modifier = Modifier,
    title : String = "",
    background: Color = FtvTheme.colors.bgNeutralWeakerStatic,
    content: @Composable ColumnScope.() -> Unit
){
    // The spacing and the default background are read here, outside the FtvTheme wrapper opened
    // below.
    val spacing = FtvTheme.spacings
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.betweenCompXs),
        horizontalAlignment = Alignment.Start
    ) {
        FtvTheme {
            // An empty or whitespace-only title draws no Text, so the content moves up to the top.
            if (title.isNotBlank()) {
                Text(title)
            }
            // The background is set before the padding, so the color also fills the 16dp padding.
            Column(
                modifier = Modifier
                    .background(background)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
                horizontalAlignment = Alignment.Start
            ) {
                // remember keeps the same handler across recompositions.
                val previewHandler = remember { PreviewImageHandler.instance }
                // Coil uses this handler in place of its default one only while running in a
                // preview or inspection mode.
                CompositionLocalProvider(LocalAsyncImagePreviewHandler provides previewHandler) {
                    content()
                }
            }
        }
    }
}
