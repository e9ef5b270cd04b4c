/*
 * Shows a "my space" screen whose view flipper switches between a loading view, a sign-in prompt
 * and a two-tab pager of downloaded videos and bookmarks. The login token stream picks the flipper
 * child, while OffLineViewModel receives tracking notifications and keeps the selected page index.
 * onCreate injects dependencies before onViewCreated uses them; onViewCreated then observes the
 * token, builds the pager and jumps to the requested tab. From onResume to onPause a page callback
 * sets the typeface of the selected tab's label, forwards the position to the downloads tab and
 * stores it in the view model.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import androidx.lifecycle.asLiveData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.yatta.R
import fr.telrobex.yatta.databinding.FragmentMySpaceOfflineTabBinding
import fr.telrobex.yatta.design.atom.Button
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerOfflineComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule
import fr.telrobex.yatta.presentation.internal.utils.TypefaceUtils
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.activity.LoginActivity.Companion.LoginDestination
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibilityHeadline
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.MyDownloadedVideoTabFragment

class MySpaceFragment : BaseFragment(), MainFragmentToolbarTools {

    private val presenter: Presenter? = null

    /**
     * Not assigned anywhere in this class, so it must be set before onViewCreated reads it; the
     * injection in onCreate is the only step before that which receives this fragment.
     */
    lateinit var offLineViewModel: OffLineViewModel

    private var binding: FragmentMySpaceOfflineTabBinding? = null
    /**
     * Written by the token observer and read by trackPage to choose a tracking path.
     */
    private var isLogged: Boolean = false
    /**
     * Created lazily on first access in onViewCreated, with the application context passed to the
     * factory.
     */
    private val viewModelLogin: LoginEventViewModel by viewModels { LoginEventViewModelFactory(this, requireContext().applicationContext) }
    private var mediatorStyle: TabLayoutMediator? = null

    /**
     * Set only when the adapter creates page 0, so until then trackPage does nothing for a
     * logged-in user.
     */
    private var downloadFragment: MyDownloadedVideoTabFragment? = null
    /**
     * Registered when the fragment is constructed, as result launchers must be registered before
     * the fragment starts; the result is ignored because login changes come back through
     * tokenState.
     */
    private val launchLoginActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    /**
     * A no-op until the adapter builds the downloads tab and replaces it with that tab's handler.
     */
    private var mySpacePageChangeListener: (Int) -> Unit = {}

    companion object {
        /**
         * The selected tab goes into the arguments under "selected.tab", which onViewCreated reads
         * back; the title is set on the instance itself.
         */
        fun newInstance(title: String, selected: Int): MySpaceFragment {
            val fragment = MySpaceFragment()
            val bundle = Bundle()
            bundle.putInt("selected.tab", selected)
            fragment.arguments = bundle
            fragment.title = title
            return fragment
        }
    }

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun getFragmentTag(): String? {
        return MySpaceFragment::class.simpleName
    }

    /**
     * Ordinals 0, 1 and 2 are used directly as ViewFlipper child indices, so this order must match
     * the layout's child order.
     */
    private enum class DisplayChild {
        LOADING, LOGIN, OFFLINE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects with the application's tracking component; this must happen before onViewCreated
        // calls offLineViewModel.
        DaggerOfflineComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .offlinePageModule(OfflinePageModule(this))
            .explainAccountModule(ExplainAccountModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMySpaceOfflineTabBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading child stays visible until the token observer first emits.
        setDisplayChild(DisplayChild.LOADING)
        (parentFragment as MainFragment?)?.toolbarTitle?.setupAccessibilityHeadline(title)

        // Bound to the view lifecycle, so emissions stop once the view is destroyed and binding is
        // cleared.
        viewModelLogin.tokenState.asLiveData()
            .observe(viewLifecycleOwner) { userAccessToken ->
                isLogged = !userAccessToken?.userId.isNullOrEmpty()
                if (userAccessToken?.userId != null) {
                    setDisplayChild(DisplayChild.OFFLINE)
                } else {
                    // When logged out, visibility is reported and both buttons are relabelled,
                    // restyled and rewired on every emission before the login child is shown.
                    offLineViewModel.notifyViewVisibility()
                    binding?.mySpaceNotLoggedInView?.apply {
                        mySpaceNotLoggedInSignUpButton.setLabel(getString(R.string.sign_up))
                        mySpaceNotLoggedInSignUpButton.setBackgroundAndTextColor(Button.ButtonType.SECONDARY_DEFAULT_DARK, Button.ButtonSize.LARGE)
                        mySpaceNotLoggedInSignUpButton.setOnClickListener {
                            onSignUpClick()
                        }
                        mySpaceNotLoggedInSignInButton.setLabel(getString(R.string.sign_in))
                        mySpaceNotLoggedInSignInButton.setBackgroundAndTextColor(Button.ButtonType.SECONDARY_COSMOS, Button.ButtonSize.LARGE)
                        mySpaceNotLoggedInSignInButton.setOnClickListener {
                            onSignInClick()
                        }
                    }
                    setDisplayChild(DisplayChild.LOGIN)
                }
            }
        // The adapter and tab mediator are set up before the current item is chosen, since the
        // pager needs its pages before it can move to one.
        initPagerAdapter()
        // The safe call covers fragments created without arguments; either way the index falls
        // back to 0.
        offLineViewModel.pageSelected = arguments?.getInt("selected.tab") ?: 0
        finishInitializeScreen()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so tab styling and page forwarding run only while
        // the fragment is resumed.
        updateTabStyleWhenTabSelect()
    }

    override fun onPause() {
        binding?.mySpaceViewpagerOffline?.unregisterOnPageChangeCallback(onPageChangeCallBacks)
        super.onPause()
    }

    override fun onDestroyView() {
        // The mediator and binding hold views of the destroyed view hierarchy, so both are cleared
        // while the fragment instance itself may live on.
        mediatorStyle?.detach()
        mediatorStyle = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Logged-out users report the prompt's visibility; logged-in users delegate to the downloads
     * tab whichever tab is showing.
     */
    override fun trackPage() {
        if (!isLogged) {
            offLineViewModel.notifyViewVisibility()
        } else {
            downloadFragment?.trackPage()
        }
    }

    override fun isNavBarVisible(): Boolean = true

    override fun shouldNpsBeUpdated(): Boolean = false

    /**
     * Scrolls with animation; does nothing when no view exists.
     */
    fun setCurrentTab(position: Int) {
        binding?.mySpaceViewpagerOffline?.setCurrentItem(position, true)
    }

    private fun onSignUpClick() {
        offLineViewModel.notifyClickOnRegister()
        // Reports the click first, then opens the login screen on its sign-up destination.
        LoginActivity.newIntent(requireActivity(), LoginDestination.SIGN_UP).also(launchLoginActivity::launch)
    }

    private fun onSignInClick() {
        offLineViewModel.notifyClickOnConnect()
        // Reports the click first, then opens the login screen on its sign-in destination.
        LoginActivity.newIntent(requireActivity(), LoginDestination.SIGN_IN).also(launchLoginActivity::launch)
    }

    private fun setDisplayChild(child: DisplayChild) {
        binding?.viewFlipperMySpaceTab?.displayedChild = child.ordinal
    }

    private fun finishInitializeScreen() {
        // Jumps without animation; a limit of 2 keeps both pages of this two-page pager alive off
        // screen.
        binding?.mySpaceViewpagerOffline?.setCurrentItem(offLineViewModel.pageSelected, false)
        binding?.mySpaceViewpagerOffline?.offscreenPageLimit = 2
    }

    private fun initPagerAdapter() {
        binding?.mySpaceViewpagerOffline?.apply {
            adapter = MySpaceTabAdapter(requireActivity())
            // With saving off, the pager does not restore its own position; the page comes from
            // pageSelected instead.
            isSaveEnabled = false
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Labels tabs by position; only 0 and 1 occur because the adapter reports two items.
            mediatorStyle = TabLayoutMediator(binding!!.activityMainTabs, binding!!.mySpaceViewpagerOffline) { tab, position ->
                tab.text = when (position) {
                    0 -> getTabLeftName()
                    1 -> getTabRightName()
                    else -> throw RuntimeException("Tab Offline Selection crash: Need Investigate with tab number = $position")
                }
            }
            mediatorStyle!!.attach()
        }
    }

    private fun updateTabStyleWhenTabSelect() {
        binding?.mySpaceViewpagerOffline?.registerOnPageChangeCallback(onPageChangeCallBacks)
    }

    private val onPageChangeCallBacks = object : ViewPager2.OnPageChangeCallback() {
        // For each selection: restyle the labels, notify the downloads tab, then store the index
        // for finishInitializeScreen.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding?.let { binding ->
                binding.activityMainTabs.children.forEach { firstChild ->
                    findTabAndUpdateTabStyle(firstChild, position)
                }
            }
            mySpacePageChangeListener.invoke(position)
            offLineViewModel.pageSelected = position
        }

        // Walks down the tab strip to reach the label views of each tab.
        private fun findTabAndUpdateTabStyle(firstChild: View, position: Int) {
            // Labels sit three levels down: tab strip, then each tab view, then its children; only
            // that third level is visited.
            if (firstChild is ViewGroup) {
                firstChild.children.forEach { secondChild ->
                    (secondChild as? ViewGroup)?.children?.forEach { thirdChild ->
                        updateTabStyle(thirdChild, position)
                    }
                }
            }
        }

        // Page 0 matches a label that contains the left name, page 1 one that equals the right
        // name, both after lowercasing the label. For example, on page 1 the label equal to the
        // right name gets typeface 1 and every other label gets 0.
        private fun updateTabStyle(thirdChild: View, position: Int) {
            if (thirdChild is TextView) {
                if (position == 0 && thirdChild.text.toString().lowercase().contains(getTabLeftName())) {
                    thirdChild.typeface = TypefaceUtils.get(context, 1)
                } else if (position == 1 && thirdChild.text.toString().lowercase() == getTabRightName()) {
                    thirdChild.typeface = TypefaceUtils.get(context, 1)
                } else {
                    thirdChild.typeface = TypefaceUtils.get(context, 0)
                }
            }
        }

    }

    /**
     * Looked up from resources on each call.
     */
    private fun getTabRightName() = getString(R.string.my_space_offline_tab_title_favoris)

    private fun getTabLeftName() = getString(R.string.my_space_offline_tab_title_download_plural)

    /**
     * Built on the activity, so pages are held by the activity's fragment manager and follow its
     * lifecycle.
     */
    private inner class MySpaceTabAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 2
        }

        // Position 0 also keeps a reference to the downloads tab and takes its page-change
        // handler, so trackPage and onPageSelected can reach it.
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> MyDownloadedVideoTabFragment.newInstance().also {
                downloadFragment = it
                mySpacePageChangeListener = it.onMySpacePageChange()
            }
            // The bookmarks tab receives this fragment's title.
            1 -> MyBookmarksTabFragment.newInstance(this@MySpaceFragment.title)
            else -> MyDownloadedVideoTabFragment()
        }
    }
}
