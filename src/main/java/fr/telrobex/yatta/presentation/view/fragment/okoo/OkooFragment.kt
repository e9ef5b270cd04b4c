/*
 * Shows a screen that invites the user to install another app, and reports the page view and
 * button clicks through the injected view model. Dependencies are injected in onCreate, before
 * onViewCreated uses them. The binding is set in onCreateView and cleared in onDestroyView, so it
 * is usable only between those two. The install button opens an external link with a request code,
 * and a later result with that code closes the screen once the verifier reports the app installed.
 * The decline button pops the screen right away.
 */
package fr.telrobex.yatta.presentation.view.fragment.okoo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.telrobex.yatta.data.okoo.OkooAppInstallationVerifier
import fr.telrobex.yatta.databinding.FragmentOkooBinding
import fr.telrobex.yatta.presentation.internal.di.components.FragmentComponent
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.okoo.OkooViewModel
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import javax.inject.Inject

class OkooFragment(private val presenter: Presenter? = null) : BaseFragment() {
    override fun getPresenter(): Presenter? = presenter

    @Inject
    internal lateinit var verifier: OkooAppInstallationVerifier

    @Inject
    internal lateinit var viewModel: OkooViewModel
    private var _binding: FragmentOkooBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no component is found, nothing is injected, and the first read of verifier or
        // viewModel throws because they are uninjected lateinit fields.
        getComponent(FragmentComponent::class.java)?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOkooBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracked labels are the texts shown in the layout, so changing those strings changes
        // the reported values.
        viewModel.setEventFeature(binding.okooTitle.text.toString())
        binding.okooInstallButton.setOnClickListener {
            viewModel.notifyDownloadClick(binding.okooInstallButton.text.toString())
            openOkooInstallationPage()
        }

        binding.okooDeclineButton.setOnClickListener {
            viewModel.notifyDeclineClick(binding.okooDeclineButton.text.toString())
            fragmentManager?.popBackStack()
        }
        viewModel.trackPage()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_OKOO_INTALLATION_CLICKED) {
            // The screen is left only when installation is confirmed; otherwise it stays open for
            // another try or a decline.
            if (verifier.isOkooAppInstalled()) {
                removeGlitchDuringTransition()
                fragmentManager?.popBackStackImmediate()
            }
        }
    }

    private fun openOkooInstallationPage() {
        try {
            // The request is started on the host activity. If no activity can handle the link, the
            // exception is caught and the click has no further effect.
            requireActivity().startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://YOUR_ADJUST_SUBDOMAIN.adj.st?adjust_t=YOUR_TRACKER_TOKEN&adjust_deeplink=okoo%3A%2F%2F&adjust_campaign=app")),
                REQUEST_CODE_OKOO_INTALLATION_CLICKED
            )
        }
        catch (e: ActivityNotFoundException) {
        }
    }

    // Hides the view so that no glitch shows while coming back from the store
    private fun removeGlitchDuringTransition() {
        view?.alpha = 0f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment itself may
        // remain on the back stack.
        _binding = null
    }

    companion object {
        private const val REQUEST_CODE_OKOO_INTALLATION_CLICKED = 1234
    }
}
