/*
 * Holds one fixed dialog maximum width of 450 dp.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object DialogDimens {
    val dialogMaxWidth: Dp = 450.dp
}
