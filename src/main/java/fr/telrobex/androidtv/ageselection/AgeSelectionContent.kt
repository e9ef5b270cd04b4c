/*
 * Lays out the horizontal, scrolling row of age items inside a ConstraintLayout that the caller
 * owns, placing it under a given horizontal anchor. The scope, reference and anchor must belong to
 * that enclosing layout for constrainAs to take effect. Scroll state, focus requesters, current
 * index and the initial-focus flag are shared caller state, handed unchanged to every item.
 */
package fr.telrobex.androidtv.ageselection

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import fr.telrobex.yatta.design.tv.newdesign.components.getTvDs
import kotlinx.collections.immutable.ImmutableList

private class AgeSelectionContent(
    private val scope: ConstraintLayoutScope,
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val lazyListState: LazyListState,
    private val ageItems: ImmutableList<AgeSelectionUIItem>,
    private val focusEnabled: Boolean,
    private val focusRequesters: List<FocusRequester>,
    private val currentAgeIndexState: MutableIntState,
    private val initialFocusDone: MutableState<Boolean>
) {

    @Composable
    fun composeContent() {

        // screenWidthDp is an Int, so halving it truncates; for example 961 becomes 480.
        val screenWidthDp = LocalConfiguration.current.screenWidthDp

        val modifier = with(scope) {
            // The row itself never takes focus; focusGroup makes D-pad traversal treat its items
            // as one group.
            Modifier
                .focusable(enabled = false)
                .focusGroup()
                .fillMaxWidth()
                .constrainAs(reference) {
                    // Only the top is linked; the width comes from fillMaxWidth, not from start or
                    // end links.
                    top.linkTo(anchor)
                }
        }

        // Centers the first and last items horizontally on screen
        val contentPadding = PaddingValues(
            horizontal = ((screenWidthDp / 2).dp - getTvDs(100.dp))
        )

        LazyRow(
            modifier = modifier,
            state = lazyListState,
            contentPadding = contentPadding
        ) {
            // Keys must be unique, so two items with the same age make the lazy list throw. The
            // item value is ignored: each AgeSelectionItem gets the whole list plus its index.
            itemsIndexed(
                ageItems,
                key = { _, item -> item.age }
            ) { index, _ ->
                AgeSelectionItem(
                    ageItems = ageItems,
                    focusEnabled = focusEnabled,
                    focusRequesters= focusRequesters,
                    currentAgeIndexState = currentAgeIndexState,
                    initialFocusDone = initialFocusDone,
                    index = index,
                )
            }
        }
    }
}
