/*
 * Shows the mail-sent confirmation screen inside a fragment. newInstance stores the given address
 * in the arguments bundle under "extra_mail", and onCreateView returns a ComposeView whose
 * focusable content renders MailSentScreen.
 */
package fr.telrobex.login.tv.view.resetPassword.mailsent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.telrobex.login.tv.extension.setFocusableContent

class MailSentFragment : Fragment() {

    companion object {
        fun newInstance(mail: String): MailSentFragment {
            return MailSentFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_mail", mail)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext is safe here because onCreateView only runs while the fragment is
        // attached.
        return ComposeView(requireContext()).apply {
            setFocusableContent {
                MailSentScreen()
            }
        }
    }
}
