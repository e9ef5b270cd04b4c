/*
 * Shows the user's personal space tab as one of three screens (a sign-in prompt, a list of
 * sections, or a retry page), switched by a ViewFlipper. Dagger fills the view model in onCreate.
 * onViewCreated builds the adapter, wires the buttons and observes the login token. Each token
 * emission stores the user id and requests the tab, and the view model's displayState then picks
 * the flipper child. The adapter reports content clicks, see-more clicks and delete requests back
 * through the listener overrides, and deletions are confirmed in a bottom sheet first. The binding
 * exists only between onCreateView and onDestroyView.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import androidx.lifecycle.asLiveData
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import fr.telrobex.yatta.presentation.view.activity.addLoginFragment
import fr.telrobex.yatta.presentation.view.activity.showError
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.R
import fr.telrobex.yatta.databinding.FragmentMySpaceTabBinding
import fr.telrobex.yatta.design.atom.Button
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerMySpaceTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.MySpaceTabModule
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabDisplayState
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel
import fr.telrobex.yatta.presentation.utils.changeVectorColor
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.activity.LoginActivity.Companion.LoginDestination.SIGN_IN
import fr.telrobex.yatta.presentation.view.activity.LoginActivity.Companion.LoginDestination.SIGN_UP
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.home.MySpaceTabAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.setAccessibilityFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibilityHeadline
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.listeners.OnDeleteVideoListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.fragment.account.AccountFragment
import fr.telrobex.yatta.presentation.view.fragment.account.sections.MyVideosFragment
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog

@StabilityInferred(parameters = 0)
class MyBookmarksTabFragment : BaseFragment(), OnItemContentClickListener, OnSeeMoreClickListener,
    OnDeleteVideoListener {
    private var _binding: FragmentMySpaceTabBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so any late callback that touches
     * views must run while the view exists.
     */
    private val binding: FragmentMySpaceTabBinding get() = _binding!!

    /**
     * Set by the Dagger inject(this) call in injectDependencies. onCreate runs before
     * onViewCreated, so it is filled before any use below.
     */
    lateinit var mySpaceTabViewModel: MySpaceTabViewModel

    private lateinit var adapter: MySpaceTabAdapter

    /**
     * The factory lambda runs only on first access, in observeToken. The fragment is attached by
     * then, so requireContext succeeds.
     */
    private val viewModelLogin: LoginEventViewModel by viewModels {
        val mAppContext = requireContext().applicationContext
        LoginEventViewModelFactory(this, mAppContext)
    }

    private var presenter: Presenter? = null

    override fun getPresenter(): Presenter? = presenter

    override fun getFragmentTag(): String? = MyBookmarksTabFragment::class.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Injection happens after super.onCreate and before any view is built, because
        // onViewCreated reads mySpaceTabViewModel straight away.
        injectDependencies()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMySpaceTabBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is passed as the adapter's callbacks, so clicks, see-more and delete
        // requests arrive at the overrides in this class.
        adapter = MySpaceTabAdapter(this, this)
        adapter.setOnItemContentClickListener(this)
        // Binding Glide to the fragment ties image loads to its lifecycle, so they are paused or
        // cleared along with it.
        adapter.setRequestManager(Glide.with(this))
        setupRecyclerView(adapter)
        binding.errorLayout.textviewRetryviewTitle.text = getString(R.string.error_page_message)
        binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignUpButton.setLabel(getString(R.string.sign_up))
        binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignUpButton.setBackgroundAndTextColor(
            Button.ButtonType.PRIMARY,
            Button.ButtonSize.LARGE)
        binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignUpButton.setOnClickListener { onSignUpClick() }

        binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignInButton.setLabel(getString(R.string.sign_in))
        binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignInButton.setBackgroundAndTextColor(Button.ButtonType.SECONDARY_GHOST, Button.ButtonSize.LARGE)
        binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignInButton.setOnClickListener { onSignInClick() }
        // Retry re-requests the tab using whatever uid observeToken last stored.
        binding.errorLayout.buttonRetry.setOnClickListener { mySpaceTabViewModel.getMySpaceTab() }
        // Non-null lookup: this throws if the layout lacks the link, unlike the null-safe lookups
        // in setupSettingsView.
        view.findViewById<TextView>(R.id.ftv_login_myAccountLink).setOnClickListener {
            mySpaceTabViewModel.notifyClickOnMyAccount()
            (activity as? MainActivity)?.addLoginFragment(AccountFragment.newInstance(title), true)
        }
        setupSettingsView(view)
        // Starts the first fetch. Without a token emission nothing calls getMySpaceTab, and the
        // flipper stays on its initial child.
        observeToken()
        mySpaceTabViewModel.displayState.observe(viewLifecycleOwner) {
            when (it) {
                is MySpaceTabDisplayState.Error -> setDisplayChild(DisplayChild.RETRY)
                is MySpaceTabDisplayState.Success -> {
                    adapter.setItems(it.sections)
                    // Runs after setItems so the layout manager has rows to scroll to. It uses the
                    // same key as storeRecyclerViewState in onPause.
                    restoreRecyclerViewState(R.id.action_my_account, binding.recyclerviewMyAccountTab)
                    setDisplayChild(DisplayChild.SECTIONS)
                }
                is MySpaceTabDisplayState.Login -> setDisplayChild(DisplayChild.LOGIN)
            }
        }
        (parentFragment as MainFragment?)
            ?.toolbarTitle
            ?.let {
                // The unchecked cast throws if the parent is some other fragment type. A null
                // parent or a null toolbarTitle skips this block.
                setupAccessibilityHeadline(it, title)
                it.setAccessibilityFocus()
            }
    }

    private fun observeToken() {
        // Every emission, the first one included, stores the uid before fetching, so the request
        // always uses the new user. A null token gives a null uid.
        viewModelLogin.tokenState.asLiveData().observe(viewLifecycleOwner) {
            mySpaceTabViewModel.setUid(uid = it?.userId)
            mySpaceTabViewModel.getMySpaceTab()
        }
    }

    override fun onPause() {
        // Saves the scroll position before super.onPause, while the binding and its layout manager
        // still exist.
        storeRecyclerViewState(R.id.action_my_account, binding.recyclerviewMyAccountTab.layoutManager)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reports the tab as visible, using the companion's page key, on every resume, including
        // returns from other screens.
        mySpaceTabViewModel.notifyTabVisibility(xiti_visitedPage)
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the RecyclerView from holding the adapter, which references
        // this fragment, after the view is torn down.
        binding.recyclerviewMyAccountTab.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun isNavBarVisible(): Boolean = true

    override fun shouldNpsBeUpdated(): Boolean = false

    /**
     * The section type travels as its ordinal, so reordering SectionType changes what
     * MyVideosFragment receives. sliderTitle and seeMoreUrl are not used.
     */
    override fun onSeeMoreClick(videoSectionType: SectionType, sliderTitle: String?, seeMoreUrl: String?) {
        (activity as MainActivity?)?.replaceFragment(MyVideosFragment.newInstance(videoSectionType.ordinal, xiti_visitedPage), true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the bottom margin from resources, which can resolve to a different dimension in
        // the new configuration.
        updateSignInButtonMarginBottom()
    }

    /**
     * A null content opens search instead of tracking a click.
     */
    override fun onContentClick(content: Content?, contentPosition: Int, playlistName: String?, playlistType: String?, zoneProvenance: String?) {
        content?.let {
            mySpaceTabViewModel.notifyClick(it, contentPosition, playlistName, zoneProvenance)
            // A null playlistType is passed on as an empty string.
            processClick(it, xiti_visitedPage, playlistType.orEmpty(), contentPosition)
        } ?: kotlin.run {
            openSearch(xiti_visitedPage)
        }
    }

    /**
     * Example: origin RECOMMENDATIONS gives RECOMMENDATION_DELETE and the recommendation title.
     * Any other origin, such as a download, gives DOWNLOAD_DELETE and the resumable-video title.
     */
    override fun onDeleteVideo(video: Video, position: Int, origin: SectionType, confirmDelete: () -> Unit) {
        val keys: AdditionalPropertiesKeys
        val message = if (origin == SectionType.RECOMMENDATIONS) {
            keys = AdditionalPropertiesKeys.RECOMMENDATION_DELETE
            R.string.recommendation_video_delete_title
        } else {
            keys = AdditionalPropertiesKeys.DOWNLOAD_DELETE
            R.string.my_resumable_video_delete_title
        }
        BottomSheetDialog.newInstance(
            targetFragment = this,
            message = getString(message, video.setVideoTitle()),
            confirmationText = getString(R.string.my_resumable_video_delete),
            cancelText = getString(R.string.my_resumable_video_cancel)
        ).apply {
            // The delete runs before the click is tracked. Cancel only closes the dialog, and the
            // list is not changed.
            onConfirmationClick = {
                confirmDelete.invoke()
                mySpaceTabViewModel.trackDeleteVideoClick(keys, video, position)
            }
            onCancelClick = { }
        }.showDialog()
        // The screen is tracked as soon as the dialog is shown, whether the user later confirms or
        // cancels.
        mySpaceTabViewModel.trackDeleteVideoScreen(keys, video.markerPiano)
    }

    /**
     * Uses the title when it is non-blank. Otherwise it uses subTitle, for example when the title
     * is "   " or null.
     */
    private fun Video.setVideoTitle() = if (title?.isNotBlank() == true) {
        title
    } else {
        subTitle
    }

    override fun onDeleteVideoError() {
        mainActivity().showError(getString(R.string.my_resumable_video_delete_error))
    }

    override fun onNetworkConnected() {
        // Reloads the tab when the network comes back, before the base class handles the event.
        mySpaceTabViewModel.getMySpaceTab()
        super.onNetworkConnected()
    }

    private fun updateSignInButtonMarginBottom() {
        (binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignInButton.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                resources.getDimensionPixelSize(R.dimen.my_space_not_logged_in_sign_in_button_margin_bottom)
            )
        }?.run {
            binding.mySpaceNotLoggedInView.mySpaceNotLoggedInSignInButton.layoutParams = this
        }
    }

    /**
     * Each ordinal is used as the ViewFlipper child index, so this order must match the order of
     * children in the layout. Nothing here selects LOADING, which is the flipper's starting child
     * 0.
     */
    private enum class DisplayChild { LOADING, LOGIN, SECTIONS, RETRY }

    private fun injectDependencies() {
        // Requires the application to be a YattaApplication. Otherwise the cast throws during
        // onCreate.
        DaggerMySpaceTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .mySpaceTabModule(MySpaceTabModule(this))
            .offlinePageModule(OfflinePageModule(this))
            .build()
            .inject(this)
    }

    private fun onSignUpClick() {
        mySpaceTabViewModel.notifyClickOnRegister()
        val activity = requireActivity()
        // The result goes to the activity's onActivityResult under REQUEST_CODE_LOGIN, not to this
        // fragment.
        requireActivity().startActivityForResult(LoginActivity.newIntent(activity, SIGN_UP), REQUEST_CODE_LOGIN)
    }

    private fun onSignInClick() {
        mySpaceTabViewModel.notifyClickOnConnect()
        // The login screen opens only while an activity is attached.
        this.activity?.let {
            requireActivity().startActivityForResult(LoginActivity.newIntent(it, SIGN_IN), REQUEST_CODE_LOGIN)
        }
    }

    private fun setupRecyclerView(adapter: MySpaceTabAdapter) {
        setupRecyclerView(adapter, binding.recyclerviewMyAccountTab, false)
    }

    private fun setDisplayChild(child: DisplayChild) {
        // Relies on DisplayChild ordinals matching the flipper's child indexes.
        binding.viewFlipperMySpaceTab.displayedChild = child.ordinal
    }

    private fun setupSettingsView(view: View) {
        val textColor = ContextCompat.getColor(requireContext(), R.color.white)
        // Null-safe lookups skip any settings view that this layout does not contain.
        view.findViewById<View>(R.id.settings_fragment)?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.cosmos
            )
        )
        view.findViewById<TextView>(R.id.ftv_login_title)?.setTextColor(textColor)
        view.findViewById<TextView>(R.id.ftv_login_myAccountLink)?.setTextColor(textColor)
        view.findViewById<TextView>(R.id.ftv_login_myPersonalDataLink)?.setLinkTextColor(textColor)
        view.findViewById<TextView>(R.id.ftv_login_helpLink)?.setLinkTextColor(textColor)
        view.findViewById<TextView>(R.id.ftv_login_deconnect)?.setTextColor(textColor)
        view.findViewById<ImageView>(R.id.ftv_login_myAccountLink_icon)?.changeVectorColor(textColor)
        view.findViewById<ImageView>(R.id.ftv_login_myPersonalDataLink_icon)?.changeVectorColor(textColor)
        view.findViewById<ImageView>(R.id.ftv_login_helpLink_icon)?.changeVectorColor(textColor)
    }

    companion object {
        private const val xiti_visitedPage = "mes_videos"
        /**
         * Identifies login results that the activity receives from both the sign-up and sign-in
         * launches.
         */
        private const val REQUEST_CODE_LOGIN = 5495

        fun newInstance(title: String) =
            MyBookmarksTabFragment().apply {
                // An empty Bundle is set as the arguments before title is assigned.
                arguments = Bundle()
                this.title = title
            }
    }
}
