/*
 * Renders the article screen as a navigation destination and passes it a modifier padded by the
 * caller's padding values, so the screen's layout respects the space the host reserves.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

import fr.telrobex.yatta.presentation.view.fragment.article.ArticleScreen

@Composable
fun ArticleDeeplinkComposable(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    paddingValues: PaddingValues,
) {
    ArticleScreen(modifier = Modifier.padding(paddingValues))
}
