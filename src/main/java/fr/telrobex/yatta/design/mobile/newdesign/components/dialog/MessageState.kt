/*
 * Gathers every user-facing message kind under one sealed type, so a `when` over `MessageState`
 * can cover the dialog, snackbar, alert banner and in-app review cases without an `else`. The
 * snackbar and banner states also implement `SnackbarVisuals`, so either can be passed straight to
 * a Material3 `SnackbarHostState.showSnackbar`.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.DialogAction
import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar.SnackbarType

sealed class MessageState {

    enum class ContentType {
        LICENCES,
        INTERESTS
    }

    data class DialogUiState(
        val title: String = "",
        val message: String = "",
        val primaryAction: DialogAction? = null,
        val secondaryAction: DialogAction? = null,
        val isCancelable: Boolean = true,
        val contentType: ContentType? = null
    ) : MessageState()

    data class SnackbarUiState(
        val snackBarType: SnackbarType,
        override val message: String,
        val action: DialogAction? = null
    ) : MessageState(), SnackbarVisuals {
        /**
         * The label comes from the optional action and is null when there is none. Body properties
         * are left out of the data class `equals` and `copy`.
         */
        override val actionLabel: String? = action?.label
        override val duration: SnackbarDuration = SnackbarDuration.Short
        override val withDismissAction: Boolean = false
    }

    data class AlertBannerUiState(
        override val message: String = "",
        val action: () -> Unit = {}
    ) : MessageState(), SnackbarVisuals {
        override val actionLabel: String? = null
        // Indefinite, so the banner stays up until code dismisses it, with no close button shown.
        override val duration: SnackbarDuration = SnackbarDuration.Indefinite
        override val withDismissAction: Boolean = false
    }

    data object InAppReview : MessageState()
}
