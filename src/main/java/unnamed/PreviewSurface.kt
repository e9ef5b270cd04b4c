/*
 * Composable wrappers for previews. Each arranges its content in a column inside DesignTheme,
 * shows an optional title, and draws the content on a padded, colored background. PreviewTheme
 * does the outer layout. PreviewContent draws the title and the background box, and it provides
 * PreviewHandlerImpl through LocalTheme to everything in content.
 */
package unnamed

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

@Composable
fun LightPreviewTheme(
    modifier: Modifier = Modifier,
    title: String = "",
    content: @Composable ColumnScope.() -> Unit,
) {
    // Same as PreviewTheme, except the background is the theme's surface color instead of its
    // background color.
    PreviewTheme(modifier, title, AppTheme.colors.surface, content)
}

@Composable
fun PreviewTheme(
    modifier: Modifier = Modifier,
    title: String = "",
    backgroundColor: Color = AppTheme.colors.background,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLarge),
        horizontalAlignment = Alignment.Start,
    ) {
        // Wraps only the inner content, so the outer column's modifier and spacing are applied
        // outside DesignTheme.
        DesignTheme {
            PreviewContent(title, backgroundColor, content)
        }
    }
}

@Composable
private fun PreviewContent(
    title: String,
    backgroundColor: Color,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A blank or whitespace-only title emits no Text at all, so no empty row is added above the
    // content.
    if (title.isNotBlank()) {
        Text(title)
    }
    // The content's own column lays its children out with medium spacing, inside 16 dp of padding
    // on the given background color.
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // Image requests inside previews are served by the preview handler
        CompositionLocalProvider(
            LocalTheme provides remember { PreviewHandlerImpl }
        ) {
            content()
        }
    }
}
