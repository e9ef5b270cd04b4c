/*
 * Declares one top-level Compose Color constant, named color, from an ARGB literal.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val color: Color = Color(0xFFE1E1E1)
