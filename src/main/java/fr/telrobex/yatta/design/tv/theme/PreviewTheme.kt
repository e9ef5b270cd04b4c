/*
 * Wraps preview content in a shared frame: an optional caption, then FtvTheme around a Surface
 * that lays the content out in a padded row or column. Coil's preview handler is provided above
 * everything so images inside the content go through PreviewImageHandler.
 */
package fr.telrobex.yatta.design.tv.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil3.compose.LocalAsyncImagePreviewHandler

/**
 * alignment is only a caption shown above the frame, and null, empty or blank shows none; row
 * picks a horizontal layout, otherwise a vertical one.
 */
@Composable
fun PreviewTheme(
    alignment: String? = "",
    row: Boolean = true,
    content: @Composable () -> Unit
) {
    // Remembered once so the previewed content can move between the row and column layouts
    val movableContent = remember { movableContentOf { PreviewThemedContent(content) } }
    // Coil reads this local in inspection mode, so images in the previewed content load through
    // PreviewImageHandler there.
    CompositionLocalProvider(
        LocalAsyncImagePreviewHandler provides remember { PreviewImageHandler }
    ) {
        PreviewColumn(alignment, row, movableContent)
    }
}
@Composable
private fun PreviewThemedContent(content: @Composable () -> Unit) {
    content()
}

@Composable
private fun PreviewColumn(
    alignment: String?,
    row: Boolean,
    content: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PreviewAlignment(alignment)
        // The caption is composed outside FtvTheme, so the theme does not reach it.
        FtvTheme {
            PreviewSurface(row, content)
        }
    }
}

@Composable
private fun PreviewAlignment(alignment: String?) {
    if (!alignment.isNullOrBlank()) Text(text = alignment)
}

@Composable
private fun PreviewSurface(
    row: Boolean,
    content: @Composable () -> Unit
) {
    Surface {
        PreviewLayout(row, content)
    }
}

@Composable
private fun PreviewLayout(
    row: Boolean,
    content: @Composable () -> Unit
) {
    // Both branches pad by betweenCompSm; a row spaces children by betweenCompSm and centres them
    // vertically, while a column spaces them by betweenCompMd.
    if (row) {
        Row(
            modifier = Modifier.padding(FtvTheme.spacings.betweenCompSm),
            horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompSm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    } else {
        Column(
            modifier = Modifier.padding(FtvTheme.spacings.betweenCompSm),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd)
        ) {
            content()
        }
    }
}
