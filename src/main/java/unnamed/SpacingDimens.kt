package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Espacements par défaut.
 */
internal object SpacingDimens {
  /**
   * Espacement horizontal.
   */
  val horizontalSpacing = 8.dp

  /**
   * Espacement vertical.
   */
  val verticalSpacing = 8.dp
}
