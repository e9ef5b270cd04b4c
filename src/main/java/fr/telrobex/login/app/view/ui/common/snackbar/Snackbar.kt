/*
 * Holds a composable lambda that always renders a "label" button label.
 */
package fr.telrobex.login.app.view.ui.common.snackbar

import androidx.compose.runtime.Composable
import fr.telrobex.login.app.view.ui.common.ButtonLabel

val snackbarLambda: @Composable () -> Unit = { ButtonLabel("label") }
