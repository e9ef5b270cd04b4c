/*
 * Shows ConnectScreen inside a Fragment by returning a ComposeView, built in code, as the
 * fragment's whole view instead of inflating a layout.
 */
package fr.telrobex.login.tv.view.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.telrobex.login.tv.extension.setFocusableContent

internal class ConnectFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setFocusableContent {
            ConnectScreen()
        }
    }
}
