/*
 * Hosts the wall screen as Compose content inside a fragment, using setFocusableContent for the
 * root view. getInstance builds the fragment and stores the manual sign-in choice in its arguments
 * under a fixed key, defaulting to true.
 */
package fr.telrobex.login.tv.view.wall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.telrobex.login.tv.extension.setFocusableContent

class WallFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setFocusableContent {
                WallScreen()
            }
        }
    }

    companion object {
        private const val WallKey = "showManualSignIn"

        fun getInstance(showManualSignIn: Boolean = true): WallFragment =
            WallFragment().apply {
                // The flag is set as fragment arguments, so it is kept when the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putBoolean(WallKey, showManualSignIn)
                }
            }
    }
}
