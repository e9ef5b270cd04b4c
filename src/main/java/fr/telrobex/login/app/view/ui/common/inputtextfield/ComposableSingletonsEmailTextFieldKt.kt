/*
 * Holds one shared composable lambda that renders a button label with the fixed text "label".
 */
package fr.telrobex.login.app.view.ui.common.inputtextfield

import androidx.compose.runtime.Composable
import fr.telrobex.login.app.view.ui.common.ButtonLabel

object ComposableSingletonsEmailTextFieldKt {

    internal val buttonLabelLambda: @Composable () -> Unit = {
        ButtonLabel("label")
    }

}
