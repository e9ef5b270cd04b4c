/*
 * Shows a channel page on top of ImmersivePageFragment. newInstance puts the content id, deep link
 * and provenance into the fragment arguments, and injectDependencies reads the content id back
 * from that bundle to build the Dagger graph. The view binding exists only between onCreateView
 * and onDestroyView. Each description state sets up logo and back-button accessibility and shows
 * or hides the synopsis. getAdapter supplies the sections adapter with a Glide request manager
 * tied to this fragment.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import fr.telrobex.yatta.databinding.FragmentChannelPageBinding
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerChannelPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelPageModule
import fr.telrobex.yatta.presentation.presenter.channel.ChannelPageViewModel
import fr.telrobex.yatta.presentation.view.adapters.channel.ChannelSectionsAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibility
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment

class ChannelPageFragment : ImmersivePageFragment() {
    /**
     * Holds the binding only while the view exists. bindingChannel throws a NullPointerException
     * if it is read before onCreateView or after onDestroyView.
     */
    private var _bindingChannel: FragmentChannelPageBinding? = null
    private val bindingChannel get() = _bindingChannel!!

    /**
     * Casts the injected viewModel and throws ClassCastException if it is not a
     * ChannelPageViewModel.
     */
    private val channelPageViewModel
        get() = viewModel as ChannelPageViewModel

    /**
     * Inflate the channel page layout
     *
     * @param inflater inflater builds the layout
     * @param container The parent ViewGroup that the fragment UI should be attached to
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * @return View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's layoutInflater rather than the inflater parameter. It
        // passes attachToRoot false because the returned root is attached by the fragment system.
        _bindingChannel = FragmentChannelPageBinding.inflate(layoutInflater, container, false)
        return bindingChannel.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the destroyed view hierarchy from being referenced while the
        // fragment instance lives on.
        _bindingChannel = null
    }

    /**
     * Method use to observe all viewModel data
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Tying the observer to viewLifecycleOwner means no updates reach the binding after
        // onDestroyView has nulled it.
        channelPageViewModel.descriptionState.observe(viewLifecycleOwner) {
            setupAccessibility(logoImageView, it.logoDescription)
            setupAccessAndFocus(backImageView, lastPage)
            // isAccessibilityHeading exists only from API 28 (P), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                logoImageView.isAccessibilityHeading = true
            }
            showSynopsisText(it.synopsis)
        }
    }

    override fun getAdapter(): ChannelSectionsAdapter = ChannelSectionsAdapter(
        this, this, Glide.with(this)
    )

    override fun injectDependencies() {
        DaggerChannelPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .channelPageModule(
                ChannelPageModule(
                    getStringFromBundle("extra.content.id"),
                    deepLinkUrl,
                    this
                )
            )
            .build()
            .inject(this)
    }

    /**
     * Method use to hide or display synopsisTextView
     * @param synopsis String
     */
    private fun showSynopsisText(synopsis: String?) {
        with(bindingChannel.swipeContainer) {
            // A null, empty or whitespace-only synopsis hides the text view entirely instead of
            // showing an empty line.
            if (synopsis.isNullOrBlank()) {
                synopsisTextView.visibility = View.GONE
            } else {
                synopsisTextView.visibility = View.VISIBLE
                synopsisTextView.text = synopsis
            }
        }
    }

    /** This is a companion object that lets other classes instantiate this Fragment. */
    companion object {
        fun newInstance(
            channelId: String?,
            channelName: String? = null,
            deeplinkUrl: String? = null,
            provenance: String = ""
        ): ChannelPageFragment {
            val fragment = ChannelPageFragment()
            // When channelName is null, currentPage and title keep whatever values the base class
            // gave them.
            channelName?.let {
                fragment.currentPage = it
                fragment.title = it
            }
            val bundle = Bundle()
            bundle.run {
                putString("extra.content.id", channelId)
                putString("extra.source.deeplink", deeplinkUrl)
                putString("extra.last.page", provenance)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
