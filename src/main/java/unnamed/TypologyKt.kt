/*
 * Renders a typology as a horizontal, vertically centred row made of an optional icon and, when
 * requested, its text; a preview renders it once for each value that the preview provider
 * supplies. Sizes come from TypologySize.typologySize, and an explicit width or height overrides
 * only the icon's dimensions.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Typology(
    modifier: Modifier = Modifier,
    typology: TypologyType = TypologyType.Default,
    showText: Boolean = false,
    width: Dp? = null,
    height: Dp? = null,
) {
    val typologySize = TypologySize.typologySize
    // The gap between icon and text reuses typologySize.height as a dp value.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(typologySize.height.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No image is drawn when the type has no icon, and the label resource serves as its
        // content description. A missing width falls back to expandedSize and a missing height to
        // compactSize, each on its own.
        typology.icon?.let {
            Image(
                modifier =
                    Modifier.size(
                        width = width ?: typologySize.expandedSize(),
                        height = height ?: typologySize.compactSize(),
                    ),
                painter = painterResource(it),
                contentDescription = stringResource(typology.label),
            )
        }
        // Text appears only when showText is true and the type also has text, so a type without
        // text shows just the icon.
        if (showText) {
            typology.text?.let {
                Text(
                    text = stringResource(it),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}

@Preview(group = "Typology", name = "Typology type")
@Composable
internal fun TypologyTypePreview(
    @PreviewParameter(TypologyTypePreviewProvider::class) type: TypologyType,
) {
    PreviewTheme(label = type.toString()) {
        Typology(typology = type, showText = true)
    }
}
