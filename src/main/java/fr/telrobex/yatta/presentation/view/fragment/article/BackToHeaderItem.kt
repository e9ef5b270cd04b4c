package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.compose.BackToHeaderButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * BackToHeaderItem
 * Rôle : Bouton qui ramène l'utilisateur en haut de la page.
 *
 * Elle utilise le listState pour effectuer un défilement animé (launch) vers l'index 0.
 * */
class BackToHeaderItem(
    private val commonModifier: Modifier,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The 16dp top and bottom padding is added on top of whatever commonModifier already
        // carries.
        BackToHeaderButton(
            modifier = commonModifier.padding(top = 16.dp, bottom = 16.dp),
            onClick = {
                coroutineScope.launch {
                    // animateScrollToItem suspends, so it runs in coroutineScope rather than in
                    // the click callback; cancelling that scope stops the animation.
                    listState.animateScrollToItem(0)
                }
            }
        )
    }
}
