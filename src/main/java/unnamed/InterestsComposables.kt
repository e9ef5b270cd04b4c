/*
 * Supplies the content of an interests section as reassignable composable lambdas: a header and an
 * item for lazy lists, and a column footer that draws InterestsContainer. The header and the item
 * each build SectionTitles from string resources and pass them to showTitleAndSubtitle. The header
 * uses headerTitle typography with bottom padding. The item uses sectionTitle typography with top
 * padding. Both paddings come from sectionTitleSpacing.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

internal object InterestsComposables {
    /**
     * Being a var, the header can be swapped for other content while the default stays in place.
     */
    var interestsHeaderItemLambda: @Composable LazyItemScope.() -> Unit = { InterestsHeaderItem() }
    
    var interestsItemLambda: @Composable LazyItemScope.() -> Unit = { InterestsItem() }
    
    private var interestsFooterLambda: @Composable ColumnScope.() -> Unit = { InterestsPreview() }

    @Composable
    private fun InterestsHeaderItem() {
        val titles = SectionTitles(
            textTitle = stringResource(id = R.string.profile_menu_interests),
            textCta = stringResource(id = R.string.cta_profile_interests_edit)
        )
        val paddingBottom = AppTheme.spacings().sectionTitleSpacing()
        showTitleAndSubtitle(
            appearance = AppTheme.typography().headerTitle(),
            titles = titles,
            modifier = Modifier.padding(bottom = paddingBottom),
        )
    }
    
    @Composable
    private fun InterestsItem() {
        val titles = SectionTitles(
            textTitle = stringResource(id = R.string.interests_item_title),
            textCta = stringResource(id = R.string.interests_item_cta)
        )
        val paddingTop = AppTheme.spacings().sectionTitleSpacing()
        showTitleAndSubtitle(
            appearance = AppTheme.typography().sectionTitle(),
            titles = titles,
            modifier = Modifier.padding(top = paddingTop),
        )
    }
    
    @Composable
    private fun ColumnScope.InterestsPreview() {
        InterestsContainer()
    }
}
