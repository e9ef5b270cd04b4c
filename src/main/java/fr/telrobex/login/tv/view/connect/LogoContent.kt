/*
 * Draws the logo as a composable image with a localized content description, which screen readers
 * announce.
 */
package fr.telrobex.login.tv.view.connect

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telrobex.login.tv.R

@Composable
internal fun LogoContent() {
    Image(
        painter = painterResource(id = R.drawable.logo_telrobex),
        contentDescription = stringResource(R.string.france_tv_logo),
        modifier = Modifier.padding(start = 5.dp)
    )

}
