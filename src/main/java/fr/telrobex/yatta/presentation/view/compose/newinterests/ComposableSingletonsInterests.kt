/*
 * Holds composable lambdas for the interests screen: a header item, a footer item and a preview
 * wrapper around InterestsContainer. The header and footer each draw a title and subtitle from
 * string resources. They differ only in their strings, their typography, and which side gets the
 * betweenSection2xs padding: the bottom for the header, the top for the footer.
 */
package fr.telrobex.yatta.presentation.view.compose.newinterests

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Being top-level values, these lambdas are created once and the same instances are reused on each
 * use.
 */
val headerInterestsLambda: @Composable LazyItemScope.() -> Unit = { headerInterestsItem() }

val footerInterestsLambda: @Composable LazyItemScope.() -> Unit = { footerInterestsItem() }

val containerPreviewLambda: @Composable ColumnScope.() -> Unit = { previewInterestsContainer() }

@Composable
private fun LazyItemScope.footerInterestsItem() {
    TitleAndSubtitle(
        modifier = Modifier.padding(top = FtvTheme.spacings.betweenSection2xs),
        titleAndSubtitle = TitleAndSubtitle(
            stringResource(id = R.string.footer_interests_title),
            stringResource(id = R.string.footer_interests_subtitle),
        ),
        style = FtvTheme.typography.bodySmallRegular,
    )
}

@Composable
private fun ColumnScope.previewInterestsContainer() {
    InterestsContainer()
}

@Composable
private fun LazyItemScope.headerInterestsItem() {
    TitleAndSubtitle(
        modifier = Modifier.padding(bottom = FtvTheme.spacings.betweenSection2xs),
        titleAndSubtitle = TitleAndSubtitle(
            stringResource(id = R.string.header_interests_title),
            stringResource(id = R.string.header_interests_subtitle),
        ),
        style = FtvTheme.typography.headlineCardTitle1,
    )
}
