package unnamed

import androidx.compose.ui.unit.Dp

/**
 * Corner radii of the card shapes.
 */
sealed class CardShape(
    val topStart: Dp,
    val topEnd: Dp,
    val bottomStart: Dp,
    val bottomEnd: Dp
) {
    // Large radius on every corner
    data object Default : CardShape(
        AppTheme.corners.large,
        AppTheme.corners.large,
        AppTheme.corners.large,
        AppTheme.corners.large
    )
    
    // Medium radius on every corner
    data object Rounded : CardShape(
        AppTheme.corners.medium,
        AppTheme.corners.medium,
        AppTheme.corners.medium,
        AppTheme.corners.medium
    )
    
    // Large radius on three corners, configurable top end (small by default)
    data class TopRight(val topEndRadius: Dp = AppTheme.corners.small) : CardShape(
        AppTheme.corners.large,
        topEndRadius,
        AppTheme.corners.large,
        AppTheme.corners.large
    )
    
    // Large radius on three corners, small on bottom end
    data object BottomRight : CardShape(
        AppTheme.corners.large,
        AppTheme.corners.large,
        AppTheme.corners.large,
        AppTheme.corners.small
    )
}
