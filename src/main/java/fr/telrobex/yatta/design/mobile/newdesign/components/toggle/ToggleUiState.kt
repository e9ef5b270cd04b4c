/*
 * Describes a toggle for display: label, checked and enabled flags, an identifier, and four color
 * sets from FtvTheme.colors with default, active and disabled variants.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.toggle

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import java.util.UUID

/**
 * Body properties stay out of equals and copy; uid defaults to a random UUID, so states built from
 * equal flags differ unless uid is passed, while copy keeps it.
 */
data class ToggleUiState(
    val label: String? = null,
    val checked: Boolean,
    val enabled: Boolean,
    val uid: UUID = UUID.randomUUID()
) {
    val textColorState: ViewState<Color> = ViewState(
        default = FtvTheme.colors.fgNeutralStrongestEnabled,
        active = FtvTheme.colors.fgNeutralStrongestActivated,
        disabled = FtvTheme.colors.fgNeutralStrongestDisabled
    )

    val toggleBackgroundColorState: ViewState<Color> = ViewState(
        default = FtvTheme.colors.bgInteractionStrongerEnabled,
        active = FtvTheme.colors.bgSuccessStrongerEnabled,
        disabled = FtvTheme.colors.bgInteractionStrongerDisabled,
    )

    val toggleForegroundColorState: ViewState<Color> = ViewState(
        default = FtvTheme.colors.fgNeutralStrongestEnabled,
        active = FtvTheme.colors.fgNeutralStrongestActivated,
        disabled = FtvTheme.colors.fgNeutralStrongestDisabled,
    )

    /**
     * Default and active share one color, so only disabled changes the icon.
     */
    val iconColorState: ViewState<Color> = ViewState(
        default = FtvTheme.colors.bgNeutralWeakerStatic,
        active = FtvTheme.colors.bgNeutralWeakerStatic,
        disabled = FtvTheme.colors.bgBlendingWeakerPress,
    )
}
