/*
 * Hosts the reset-password screen in a fragment by returning a ComposeView whose Compose content
 * is set through setFocusableContent.
 */
package fr.telrobex.login.tv.view.resetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.telrobex.login.tv.extension.setFocusableContent

class ResetPasswordFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new ComposeView is built from the fragment's context on every onCreateView call.
        return ComposeView(requireContext()).also { composeView ->
            composeView.setFocusableContent {
                ResetPasswordScreen()
            }
        }
    }
}
