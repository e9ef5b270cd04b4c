/*
 * Lays out three groups of menu entries in a ConstraintLayout and draws each one with M, passing
 * every group the same expanded flag, callback, content and focus map. The groups differ only in
 * their items, their starting index and their constraints.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import kotlinx.collections.immutable.ImmutableList

// Stacks the first, middle and last item groups in a vertical chain spread over the whole height.
@Composable
internal fun MainMenu(
    expanded: Boolean,
    firstItems: ImmutableList<String>,
    middleItems: ImmutableList<String>,
    lastItems: ImmutableList<String>,
    onSelect: (String) -> Unit,
    content: @Composable () -> Unit,
    focusMap: FocusMapController,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        val (firstRef, secondRef, thirdRef) = createRefs()
        val first = Modifier.constrainAs(firstRef) {
            start.linkTo(parent.start)
            linkTo(parent.top, secondRef.top)
        }
        // Each group receives the index of its first item within the whole menu.
        M(expanded, 0, firstItems, onSelect, content, focusMap, first)
        // Unlike the first and last groups, the middle one gets no horizontal constraint.
        val second = Modifier.constrainAs(secondRef) {
            linkTo(firstRef.bottom, thirdRef.top)
            bottom.linkTo(thirdRef.top)
        }
        // With three first items, the middle group starts at index 3.
        M(expanded, firstItems.size, middleItems, onSelect, content, focusMap, second)
        val last = Modifier.constrainAs(thirdRef) {
            start.linkTo(parent.start)
            linkTo(secondRef.bottom, parent.bottom)
        }
        // With three first and four middle items, the last group starts at index 7.
        M(expanded, firstItems.size + middleItems.size, lastItems, onSelect, content, focusMap, last)
        // SpreadInside keeps the first group at the top and the last at the bottom, and shares the
        // free space around the middle group.
        createVerticalChain(firstRef, secondRef, thirdRef, chainStyle = ChainStyle.SpreadInside)
    }
}
