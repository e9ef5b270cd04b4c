package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The "Card-redirect v.2.4.0" previews that the Showkase entries of this package show. No file
 * defined them; written from the entries' names, [CardRedirectState] and the contents of
 * CardRedirectContent.kt.
 */
@Composable
fun CategoryCardRedirectPreview(uiState: CategoryUiState) {
    PreviewTheme {
        CardRedirect(CardRedirectState.Category(uiState, "voir tout"))
    }
}

@Composable
fun ChannelCardRedirectPreview(logo: DiffusionLogos) {
    PreviewTheme {
        CardRedirect(CardRedirectState.Channel(stringResource(logo.labelResId), logo.long, "voir tout"))
    }
}

@Composable
fun LiveCardRedirectPreview() {
    PreviewTheme {
        LiveRedirectContent()
    }
}

@Composable
fun PersoRedirectPreview() {
    PreviewTheme {
        PersoRedirectContent()
    }
}
