/*
 * Shows a fixed placeholder text, applying the caller's modifier to it.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun OverseasScreen(modifier: Modifier = Modifier) {
    Text(text = "Overseas Page", modifier = modifier)
}
