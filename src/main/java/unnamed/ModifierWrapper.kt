/*
 * Accepts a Compose Modifier only as a constructor parameter and keeps no property.
 */
package unnamed

import androidx.compose.ui.Modifier

class ModifierWrapper(
    modifier: Modifier
)
