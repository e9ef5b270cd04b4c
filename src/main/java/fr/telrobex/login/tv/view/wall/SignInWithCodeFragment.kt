/*
 * Hosts the sign-in Compose screen in a ComposeView whose content is set through the
 * setFocusableContent extension. The factory stores a showManualSignIn flag in the fragment
 * arguments.
 */
package fr.telrobex.login.tv.view.wall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.telrobex.login.tv.extension.setFocusableContent
import fr.telrobex.login.tv.view.wall.login.signin.SignInScreen

class SignInWithCodeFragment : Fragment() {
    companion object {
        /**
         * Defaults to true, so calling getInstance() with no argument stores true under the
         * "showManualSignIn" key.
         */
        fun getInstance(showManualSignIn: Boolean = true) = SignInWithCodeFragment().apply {
            arguments = Bundle().apply {
                putBoolean("showManualSignIn", showManualSignIn)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // A new ComposeView is returned on each onCreateView call.
        setFocusableContent { SignInScreen() }
    }
}
