/*
 * Defines the player shape set: small components are fully round, medium ones get 10 dp corners
 * and large ones 4 dp corners.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val PlayerShapes = Shapes(
    small = CircleShape,
    medium = RoundedCornerShape(10.dp),
    large = RoundedCornerShape(4.dp)
)
