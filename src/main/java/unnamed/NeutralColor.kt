/*
 * Models two neutral colors as singleton objects, each reading its Long value from the theme's
 * color scheme when first initialized.
 */
package unnamed

sealed class NeutralColor {
    abstract val color: Long

    data object Neutral1000 : NeutralColor() {
        override val color: Long = AppTheme.colorScheme.neutral1000
    }

    data object Neutral900 : NeutralColor() {
        override val color: Long = AppTheme.colorScheme.neutral900
    }
}
