/*
 * Frames article media in a column aligned to the top and start, clipped to 8 dp rounded corners
 * over the theme's strong neutral background. The caller's content is drawn first, and an optional
 * caption follows below it; ArticleImage is one caller.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun ArticleMedia(
    caption: String?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(FtvTheme.colors.bgNeutralStrongStatic)
    ) {
        content()

        // A null or empty caption adds no Text, so no padded caption row appears. A blank caption
        // such as a single space still produces one.
        if (caption?.isNotEmpty() == true) {
            Text(
                text = caption,
                style = FtvTheme.typography.articleCaptionBold,
                modifier = Modifier.padding(FtvTheme.spacings.aroundCompXl)
            )
        }
    }
}
