/*
 * Shows a fixed placeholder text, styled only through the caller's modifier.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun OverseasScreen(
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier,
        text = "Overseas Page"
    )
}
