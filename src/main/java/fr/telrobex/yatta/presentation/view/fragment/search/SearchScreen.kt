package fr.telrobex.yatta.presentation.view.fragment.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

// The received modifier is not applied; the message always builds its own layout modifier.
val notFoundMessageLambda: @Composable (modifier: Modifier) -> Unit = { _ ->
    val isTablet = LocalContext.current.isTablet()
    val aroundCard = if (isTablet) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
    val aroundSection = if (isTablet) FtvTheme.spacings.aroundSection2xl else FtvTheme.spacings.aroundSectionSm
    Text(
        text = stringResource(id = R.string.search_result_not_found),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = aroundCard, vertical = aroundSection),
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.bodyLargeRegular,
        textAlign = TextAlign.Center,
    )
}
