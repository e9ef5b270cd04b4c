/*
 * Hosts the Compose LandingScreen in a fragment by returning a ComposeView whose content is set
 * through setFocusableContent.
 */
package fr.telrobex.login.tv.view.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.telrobex.login.tv.extension.setFocusableContent

internal class LandingFragment : Fragment() {

    /**
     * A new ComposeView is built on each call; requireContext throws if the fragment is not
     * attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setFocusableContent {
            LandingScreen()
        }
    }
}
