/*
 * Hosts the sign-up Compose screen by returning a new ComposeView whose content is set through the
 * setFocusableContent extension.
 */
package fr.telrobex.login.tv.view.wall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.telrobex.login.tv.extension.setFocusableContent
import fr.telrobex.login.tv.view.wall.login.signup.SignUpScreen

class SignUpWithCodeFragment: Fragment() {

        override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
            // No arguments are read here, so the screen is built the same way every time.
            setFocusableContent { SignUpScreen() }
    }
}
