/*
 * Shows centred white placeholder text inside a focusable box. The caller's requester, or a
 * remembered one, is attached to that box so focus can be moved onto it.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() }
) {
    // `focusRequester` comes before `focusable` in the chain so that the requester targets this
    // box's focus node. Without `focusable`, requesting focus would find no target.
    Box(
        modifier = modifier
            .focusRequester(requester)
            .focusable(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "Empty screen",
            color = Color.White,
            style = FtvTheme.typography.headlineTitle3
        )
    }
}
