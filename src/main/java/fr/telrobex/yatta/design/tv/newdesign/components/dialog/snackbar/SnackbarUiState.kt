/*
 * Carries a snackbar's type and message and implements Material3 SnackbarVisuals, with a Short
 * duration.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class SnackbarUiState(
    val snackBarType: SnackbarType,
    override val message: String,
) : SnackbarVisuals {
    /**
     * These body properties are left out of the data class's equals, hashCode and copy.
     */
    override var actionLabel: String? = null
    override val duration: SnackbarDuration = SnackbarDuration.Short
    override var withDismissAction: Boolean = false
}
