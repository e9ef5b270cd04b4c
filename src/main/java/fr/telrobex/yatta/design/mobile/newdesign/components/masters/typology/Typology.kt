/*
 * Renders a content-type marker as a horizontal row made of an optional icon followed by an
 * optional text label, both taken from a TypologyType. Spacing and default icon dimensions come
 * from TypologySize, which is chosen per device. Explicit width and height parameters override
 * those defaults independently, so passing only one keeps the other at its device default. A
 * preview runs each value from TypologyTypeProvider through the component with the label enabled.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology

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

import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

@Composable
fun Typology(
    modifier: Modifier = Modifier,
    type: TypologyType = TypologyType.Program,
    showLabel: Boolean = false,
    iconWidth: Dp? = null,
    iconHeight: Dp? = null
) {
    // This is resolved on every composition because it reads LocalContext and theme spacings, both
    // of which are composition-scoped values.
    val typologySize = TypologySize.getTypologySize()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(typologySize.horizontalSpacing, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Types with a null icon, such as Program and Collection, draw no image, and their
        // contentDescription is then never read by this component.
        type.iconResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = stringResource(id = type.contentDescription),
                // Explicit sizes take precedence over the device-dependent defaults
                modifier = Modifier.size(
                    width = iconWidth ?: typologySize.iconWidth(),
                    height = iconHeight ?: typologySize.iconHeight()
                )
            )
        }
        // The label needs both the flag and a non-null id; with the default Program type nothing
        // is drawn even when showLabel is true, leaving an empty Row.
        if (showLabel && type.labelResId != null)
            Text(
                text = stringResource(type.labelResId),
                color = FtvTheme.colors.textProminentStronger,
                style = FtvTheme.typography.bodySmallRegular
            )
    }
}

@Preview(group = "Typology", name = "Typology type")
@Composable
fun TypologyTypePreview(
    @PreviewParameter(TypologyTypeProvider::class) type: TypologyType
) {
    // For a data object, toString yields its name, so each preview is titled "Video", "Audio" and
    // so on.
    PreviewTheme(title = type.toString()) {
        Typology(
            type = type,
            showLabel = true
        )
    }
}
