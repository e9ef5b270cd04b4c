/*
 * Shows a string as a grey label with rounded corners. The corner radius and padding come from
 * dimension resources, so the badge's shape and spacing follow the shared dimens.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.theme.neutralGrey

/**
 * The caller's modifier goes only to the outer Surface, so size and placement set by callers shape
 * the grey background. The inner Text keeps its own padding.
 */
@Composable
fun Badge(value: String, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_label_stamp)),
        color = neutralGrey,
    ) {
        // wrapContentSize comes before padding. The text takes its content size, and the padding
        // then adds space inside the grey Surface.
        Text(
            text = value,
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    horizontal = dimensionResource(R.dimen.horizontal_padding_label_stamp),
                    vertical = dimensionResource(R.dimen.vertical_padding_label_stamp),
                ),
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
