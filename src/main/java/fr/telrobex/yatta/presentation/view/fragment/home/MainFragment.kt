/*
 * Hosts the main screen: the toolbar, a tab area that swaps one child fragment into frame_maintab
 * for each bottom-navigation item, and the toolbar menu actions. Selecting an item goes through
 * setSelectedTab, which builds a fresh tab fragment, records it in a weak reference and pushes its
 * id onto the tab history that onBackClick walks back through. Login events from
 * LoginEventViewModel drive userStatus, which shows or hides the account menu item and may jump to
 * the My Space tab. Tab index, history and per-tab scroll states are snapshotted into a Bundle on
 * view destruction and on save, then restored in onCreateView after the bottom bar is set up.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import fr.telrobex.yatta.presentation.view.activity.getTypefaceSpan
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import androidx.lifecycle.asLiveData
import fr.telrobex.yatta.presentation.view.activity.addLoginFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jakewharton.rxbinding2.view.RxMenuItem

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Vendors
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.analytics.factory.LoginUtils
import fr.telrobex.yatta.domain.internal.utils.YattaTextUtils
import fr.telrobex.yatta.helper.setupClicksMore
import fr.telrobex.yatta.presentation.internal.di.components.MainComponent
import fr.telrobex.yatta.presentation.internal.utils.BottomNavigationUtils
import fr.telrobex.yatta.presentation.internal.utils.CustomTabUtils
import fr.telrobex.yatta.presentation.internal.utils.TypefaceUtils
import fr.telrobex.yatta.presentation.presenter.TrackingTabOrNavBarViewModel
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel
import fr.telrobex.yatta.presentation.presenter.user.MainPresenter
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.extensions.hasNetworkConnection
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.fragment.account.AccountFragment
import fr.telrobex.yatta.presentation.view.fragment.home.channeltab.ChannelsTabFragment
import fr.telrobex.yatta.presentation.view.views.home.BackButtonHandlerInterface
import fr.telrobex.yatta.presentation.view.views.home.MainView
import fr.telrobex.yatta.presentation.view.views.home.OnBackClickListener
import fr.telrobex.yatta.presentation.view.views.tutorial.FavoriteTutorialView

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max

class MainFragment : BaseFragment(), MainView, OnBackClickListener {

    /**
     * The action_info menu item, captured in setupClicks and cleared in onDestroyView; while it is
     * null, updateMenuItemStatus only records the flag.
     */
    private var menuItemInfo: MenuItem? = null

    /**
     * Readable from outside, but only this fragment assigns it, in bindViews.
     */
    var toolbarTitle: TextView? = null
        private set
    var toolbarLogo: AppCompatImageView? = null
        private set
    private var toolbar: Toolbar? = null
    private var bottomNavigationView: BottomNavigationView? = null
    private var snackbar: SnackBarComponent? = null

    /**
     * Last known login state, kept so a menu created or prepared later gets the same account item
     * visibility.
     */
    private var accountButtonIsVisible = false

    /**
     * Holds a bottom-navigation menu item id, not a position, since setSelectedTab stores itemId
     * here; -1 means no tab has been selected yet.
     */
    private var selectedTabIndex = -1
    /**
     * Ids of visited tabs, rebuilt by BottomNavigationUtils on each selection; back navigation is
     * consumed only while it holds more than one entry.
     */
    private var historyTabs: ArrayList<Int> = arrayListOf()

    /**
     * Points at the current tab fragment without keeping it alive; restoreState re-reads it from
     * the child fragment manager after recreation.
     */
    private var fragmentRef: WeakReference<BaseFragment>? = null

    /**
     * Snapshot taken in onDestroyView while the fragment instance survives; it wins over the
     * system bundle on save and restore and is cleared once restored.
     */
    private var savedState: Bundle? = null

    override fun getFragmentTag(): String = MainFragment::class.java.simpleName

    override fun getPresenter(): Presenter? {
        return mainPresenter
    }

    @Inject
    internal lateinit var mainPresenter: MainPresenter

    private var backButtonHandler: BackButtonHandlerInterface? = null

    @Inject
    lateinit var trackingViewModel: TrackingTabOrNavBarViewModel

    @Inject
    internal lateinit var cmpWrapper: CmpWrapper

    /**
     * Created lazily on first use, which needs an attached context because of requireContext.
     */
    private val viewModel by viewModels<LoginEventViewModel> {
        LoginEventViewModelFactory(this, requireContext().applicationContext)
    }

    /**
     * One slot per bottom-navigation item, addressed by the item's position in the menu; sized in
     * setupBottomNav and replaced by restoreState.
     */
    private var savedRecyclerViewStates: Array<Parcelable?>? = null

    /**
     * Must be assigned before the My Space tab is built or displayMySpace stores a page, since
     * reading an unset lateinit throws.
     */
    lateinit var offLineViewModel: OffLineViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first: the listener registration below and every later lifecycle
        // step use cmpWrapper or mainPresenter.
        getComponent(MainComponent::class.java)?.inject(this)

        // Without this flag the options-menu callbacks below are never invoked, so no toolbar
        // click is wired.
        setHasOptionsMenu(true)

        // When the consent popup hides, onHideConsentPopup brings home back to the foreground
        // state and re-tracks the page; the second lambda does nothing.
        cmpWrapper.addPreferencesPopupEventListener(::onHideConsentPopup) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        // Binding comes first because the toolbar and bottom-bar setup below read the bound
        // fields.
        bindViews(view)

        toolbar?.let {
            setupToolbar(toolbar = it, title = title, upEnabled = false, textViewTitle = toolbarTitle)
        }
        bottomNavigationView?.let {
            setupBottomNav(it)
        }

        // Runs after setupBottomNav on purpose: setup resets the history and the state array, and
        // restoring afterwards overwrites them with saved values.
        restoreBottomNavState(savedInstanceState)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lifts the activity's snackbars by the bottom bar height so they appear above it;
        // onDestroy puts the offset back to 0.
        bottomNavigationView?.let {
            activity?.apply {
                findViewById<SnackBarComponent>(R.id.snackbarCard)?.updateDeltaAnimation(it.height)
                findViewById<SnackBarComponent>(R.id.snackbar)?.updateDeltaAnimation(it.height)
            }
        }

        // The presenter gets its view before the login observer starts, since an event can call
        // userStatus and presenter methods immediately.
        mainPresenter.setView(this)
        observeLoginEvent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface yields null, and back presses are then
        // never routed here.
        backButtonHandler = context as? BackButtonHandlerInterface
        backButtonHandler?.addBackClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-initialises on each resume and re-tracks the page, for example after returning from
        // the help tab or a popup.
        mainPresenter.initialize()
        onMenuPopupDismiss()
    }

    override fun onDestroy() {
        activity?.apply {
            findViewById<SnackBarComponent>(R.id.snackbarCard)?.updateDeltaAnimation(0)
            findViewById<SnackBarComponent>(R.id.snackbar)?.updateDeltaAnimation(0)
        }

        super.onDestroy()
    }

    /**
     * Init toolbar icons clicks
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setupClicks(menu)
    }

    /**
     * Update Toolbar icons visibility
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setMenuIconsVisibility(menu, true)
        updateMenuItemStatus(accountButtonIsVisible)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // savedState is non-null when the view was already destroyed; that snapshot is used
        // because the fields may no longer reflect a live bottom bar.
        outState.putBundle(BUNDLE_STATE_BUNDLE, savedState ?: getCurrentState())
    }

    override fun onDetach() {
        backButtonHandler?.removeBackClickListener(this)
        backButtonHandler = null
        super.onDetach()
    }

    override fun onDestroyView() {
        menuItemInfo = null
        // Taken here so the next onCreateView can restore tab, history and scroll states even
        // without a system bundle.
        savedState = getCurrentState()
        super.onDestroyView()
    }

    /**
     * Notify the current tab and refresh the presenter when Network is connected
     */
    override fun onNetworkConnected() {
        updateNetworkStatus(isConnected = true)
        mainPresenter.initialize()
        mainPresenter.sendOfflineTracking()
        super.onNetworkConnected()
    }

    /**
     * Notify the current tab when Network is disconnected
     */
    override fun onNetworkDisconnected() {
        updateNetworkStatus(isConnected = false)
        super.onNetworkDisconnected()
    }

    /**
     * With two or more history entries, the id chosen by BottomNavigationUtils is shown again and
     * the bar item is checked to match; returning true consumes the back press, returning false
     * leaves it to the host.
     */
    override fun onBackClick(): Boolean {
        return if (historyTabs.size > 1) {
            val tabId = BottomNavigationUtils.getMenuTabIdHistory(historyTabs)
            setSelectedTab(tabId)
            bottomNavigationView?.menu?.findItem(tabId)?.isChecked = true
            true
        } else {
            false
        }
    }

    /****
     * MainView Impl
     */

    fun userStatus(connected: Boolean) {
        // Updates the account menu item first, then decides whether the My Space tab must be shown
        // or rebuilt.
        updateMenuItemStatus(connected)
        redirectToMySpaceIfNeeded(connected)
    }

    override fun showAppUpdatePopin(isMandatoryUpdate: Boolean) {
        // The presenter's flag limits the update popup to one display for the presenter's
        // lifetime, whichever kind is shown.
        if (mainPresenter.isUpdateVersionPopupDisplayed) return
        if (isMandatoryUpdate) {
            showMandatoryUpdateDialog()
            mainPresenter.notifyUpdateAppMandatoryPopup()
        } else {
            showRecommendedUpdateDialog()
            mainPresenter.notifyUpdateAppRecommendedPopup()
        }
        mainPresenter.isUpdateVersionPopupDisplayed = true
    }

    /**
     * The loading, retry and error hooks of MainView are empty here, so calls to them change
     * nothing on this screen.
     */
    override fun shouldNpsBeUpdated(): Boolean = false

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showRetry() {}

    override fun hideRetry() {}

    override fun showError(message: String) {}

    override fun isNavBarVisible(): Boolean = true

    /**
     * Maps the menu item id to its position, e.g. the third item stores into slot 2; the call is
     * ignored when the bar or the array is missing or the id is not in the menu.
     */
    fun setChildRecyclerViewState(menuItemId: Int, state: Parcelable?) {
        bottomNavigationView?.let { bottomNavigation ->
            savedRecyclerViewStates?.let { states ->
                val indexOf = getIndexOfMenuItem(menuItemId, bottomNavigation)
                if (indexOf != -1 && indexOf < states.size) {
                    states[indexOf] = state
                }
            }
        }

    }

    /**
     * Mirror of the setter: returns the stored state for the item's position, or null for an
     * unknown id, an empty array or no bar.
     */
    fun getChildRecyclerViewState(menuItemId: Int): Parcelable? {
        bottomNavigationView?.let { bottomNavigation ->
            savedRecyclerViewStates?.let { states ->
                if (states.isNotEmpty()) {
                    val indexOf = getIndexOfMenuItem(menuItemId, bottomNavigation)
                    if (indexOf != -1 && indexOf < states.size) {
                        return states[indexOf]
                    }
                }
            }
        }

        return null
    }

    /**
     * Animate toolbar alpha and visibility according to scroll on y-axis
     */
    private fun animateToolbar(yScroll: Int) {
        // Alpha falls linearly over 200 px of scroll in either direction: yScroll 0 gives 1, 100
        // or -100 gives 0.5, and 200 or more gives 0, where the toolbar is also set to GONE.
        val toolbarAlpha = max(0f, 1 - abs(yScroll.toFloat()) / 200)
        toolbar?.alpha = toolbarAlpha
        toolbar?.visibility = if (toolbarAlpha > 0) View.VISIBLE else View.GONE
    }

    private fun openAccount() {
        mainPresenter.trackSettingsClick(getString(R.string.menu_action_info))

        (activity as? MainActivity)?.addLoginFragment(AccountFragment.newInstance(title), true)
        bottomNavigationView?.visibility = View.GONE
    }

    /**
     * Undoes any fade from animateToolbar; called on every tab switch.
     */
    private fun setToolbarVisible() {
        toolbar?.alpha = 1f
        toolbar?.visibility = View.VISIBLE
    }

    /**
     * Exactly one of logo and title is visible; the title text comes from the current tab
     * fragment, or is empty when there is none.
     */
    private fun showLogoHideTitle(showLogo: Boolean) {
        toolbarLogo?.visibility = if (showLogo) View.VISIBLE else View.GONE
        toolbarTitle?.visibility = if (showLogo) View.GONE else View.VISIBLE
        toolbarTitle?.text = resolveToolbarTitle()
    }

    private fun updateNetworkStatus(isConnected: Boolean) {
        // Before any tab is selected there is no child to notify; otherwise the event is forwarded
        // to the current tab fragment if it is still referenced.
        if (selectedTabIndex != -1) {
            fragmentRef?.get()?.apply {
                if (isConnected) {
                    onNetworkConnected()
                } else {
                    onNetworkDisconnected()
                }
            }
        }
    }

    private fun setupBottomNav(bottomNavigation: BottomNavigationView) {
        // Starts from an empty history and one null state per menu item, e.g. five items give five
        // empty slots.
        historyTabs = arrayListOf()
        savedRecyclerViewStates = arrayOfNulls(bottomNavigation.menu.size())

        // The listener's return value is what the bar uses to decide whether to mark the item
        // selected; both paths return true.
        bottomNavigation.setOnItemSelectedListener { menuItem ->
            manageBottomNavigationSelection(menuItem.itemId, false)
        }
        bottomNavigation.setOnItemReselectedListener { menuItem ->
            manageBottomNavigationSelection(menuItem.itemId, true)
        }
        setPaddingItemView(bottomNavigation)
    }

    override fun showHomeTutorial() {
        // The tutorial is anchored on the My Space item of the bottom bar and receives 1000L as
        // its third argument.
        view?.findViewById<FavoriteTutorialView?>(R.id.favoriteTutorialView)?.let { tutorialView ->
            tutorialView.showTutorial(
                bottomNavigationView?.findViewById(R.id.action_my_account),
                requireActivity(),
                1000L,
            )
        }
    }

    private fun setPaddingItemView(bottomNavigation: BottomNavigationView) {
        // Assumes the bar's first child is its menu view and every child is an item view; any
        // other layout would throw a ClassCastException. Each large label loses its padding.
        val bottomNavigationMenuView = bottomNavigation.getChildAt(0) as BottomNavigationMenuView

        for (i in 0 until bottomNavigationMenuView.childCount) {
            val view = bottomNavigationMenuView.getChildAt(i)
            val itemView: BottomNavigationItemView = view as BottomNavigationItemView
            val largeLabel = itemView.findViewById<View>(R.id.navigation_bar_item_large_label_view)
            if (largeLabel is TextView) {
                largeLabel.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Builds a new fragment on every call and registers it as the presenter's current fragment;
     * any id not listed, including action_home, yields the home tab with the deeplink from the
     * arguments and the toolbar-fading scroll listener.
     */
    private fun getFragmentFromIndex(id: Int): BaseFragment {
        val fragment = when (id) {
            R.id.action_lives -> LivesTabFragment.newInstance(getString(R.string.bottomnav_lives)).apply {
                mainPresenter.setCurrentFragment(this)
            }

            R.id.action_channels -> ChannelsTabFragment.newInstance(getString(R.string.bottomnav_channel)).apply {
                mainPresenter.setCurrentFragment(this)
            }

            R.id.action_categories -> CategoriesTabFragment.newInstance(getString(R.string.bottomnav_categories)).apply {
                mainPresenter.setCurrentFragment(this)
            }

            // The My Space page shown first comes from offLineViewModel.pageSelected, which
            // displayMySpace sets before clicking the item.
            R.id.action_my_account -> MySpaceFragment.newInstance(getString(R.string.bottomnav_my_list), selected = offLineViewModel.pageSelected).apply {
                mainPresenter.setCurrentFragment(this)
            }

            else -> HomeTabFragment.newInstance(getString(R.string.bottomnav_my_service), getObjectFromBundle(String::class.java, EXTRA_SOURCE_DEEPLINK)).apply {
                onHomePageScrollListener = onPageScrollListener()
                mainPresenter.setCurrentFragment(this)
            }
        }
        return fragment
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The home tab's page listener is re-created after a configuration change, if a fragment
        // is found under that tag.
        refreshHomeTabFragmentListeners()
    }

    private fun refreshHomeTabFragmentListeners() {
        childFragmentManager.findFragmentByTag(HomeTabFragment::class.java.toString())?.let {
            (it as HomeTabFragment).recycleHomePageListener()
        }
    }

    private fun onPageScrollListener(): (Int) -> Unit = { yScroll ->
        animateToolbar(yScroll)
    }

    /**
     * Linear search over the menu; returns the item's position, or -1 when the id is absent.
     */
    private fun getIndexOfMenuItem(menuItemId: Int, bottomNavigation: BottomNavigationView): Int {
        val speedDialItemCount: Int = bottomNavigation.menu.size()
        for (i in 0 until speedDialItemCount) {
            val id = bottomNavigation.menu.getItem(i).itemId
            if (menuItemId == id) {
                return i
            }
        }
        return -1
    }

    /**
     * Always rebuilds and replaces the tab, even when the same id is selected again; returns true
     * so the bar accepts the selection.
     */
    private fun setSelectedTab(itemId: Int): Boolean {
        selectedTabIndex = itemId
        replaceFragment(itemId)
        showLogoHideTitle(itemId == R.id.action_home)
        setToolbarVisible()
        // The history helper works on nullable ints, so nulls are dropped before the list is
        // stored back.
        historyTabs = ArrayList(BottomNavigationUtils.getUpdatedTabHistory(ArrayList<Int?>(historyTabs), itemId).filterNotNull())
        return true
    }

    private fun replaceFragment(id: Int) {
        // Only the weak reference and the pending transaction keep the new fragment; the manager
        // holds it once the transaction runs.
        fragmentRef = WeakReference(getFragmentFromIndex(id))
        fragmentRef?.get()?.also {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.frame_maintab, it, it.getFragmentTag())
                .commitAllowingStateLoss()
            // Each tab switch is tracked with the new fragment's title.
            trackingViewModel.notifyEventClick(it.title)
        }
    }

    private fun manageBottomNavigationSelection(itemId: Int, reselected: Boolean): Boolean {
        // Reselecting the current item scrolls to the top instead of rebuilding the tab.
        return if (reselected) {
            scrollFragmentToTop()
        } else {
            setSelectedTab(itemId)
        }
    }

    /**
     * Acts only when the current tab fragment is still added; the bar always gets true.
     */
    private fun scrollFragmentToTop(): Boolean {
        fragmentRef?.get()?.let { fragment ->
            if (fragment.isAdded) {
                scrollToTop()
            }
        }

        return true
    }

    private fun updateMenuItemStatus(displayAccountTabButton: Boolean) {
        // Stored even when the menu item is not available yet, so setupClicks applies it later.
        accountButtonIsVisible = displayAccountTabButton
        menuItemInfo?.isVisible = displayAccountTabButton
    }

    @SuppressLint("CheckResult")
    private fun setupClicks(menu: Menu) {
        // throttleFirst lets the first click through and drops further clicks for 500 ms; each
        // subscription is handed to addDisposable.
        RxMenuItem.clicks(menu.findItem(R.id.action_about))
            .throttleFirst(500, TimeUnit.MILLISECONDS) // this is an anti-spam protection
            .subscribe {
                openSettings()
            }.also {
                addDisposable(it)
            }
        RxMenuItem.clicks(menu.findItem(R.id.action_help))
            .throttleFirst(500, TimeUnit.MILLISECONDS) // this is an anti-spam protection
            .subscribe {
                openHelp()
            }.also {
                addDisposable(it)
            }

        // The consent and opt-out items are forced visible here whatever the menu resource says.
        menu.findItem(R.id.action_consent).let { consentMenuItem ->
            consentMenuItem.isVisible = true
            RxMenuItem.clicks(consentMenuItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS) // this is an anti-spam protection
                .subscribe {
                    openConsentPopup()
                }.also {
                    addDisposable(it)
                }
        }
        menu.findItem(R.id.action_exempt).let { exemptMenuItem ->
            exemptMenuItem.isVisible = true
            RxMenuItem.clicks(exemptMenuItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS) // this is an anti-spam protection
                .subscribe {
                    // Passing onMenuPopupDismiss makes the page be tracked again when the opt-out
                    // dialog closes.
                    openExemptPopup(::onMenuPopupDismiss)
                }.also {
                    addDisposable(it)
                }
        }
        menuItemInfo = menu.findItem(R.id.action_info)
        menuItemInfo?.isVisible = accountButtonIsVisible

        // The menu must contain action_info, otherwise the !! throws.
        RxMenuItem.clicks(menuItemInfo!!)
            .throttleFirst(500, TimeUnit.MILLISECONDS) // this is an anti-spam protection
            .subscribe {
                openAccount()
            }.also {
                addDisposable(it)
            }

        setupClicksMore(menu)
    }

    private fun restoreBottomNavState(savedInstanceState: Bundle?) {
        // A non-zero value is a jump request written by newInstanceToMySpaceTab or
        // newInstanceToEpgTab.
        val goToMyTab = getIntFromBundle(EXTRA_GO_TO_MY_TAB_NUMBER)

        if (goToMyTab != 0) {
            // Removed so that the next onCreateView, such as returning from the back stack, does
            // not jump again; the early return also skips clearing savedState.
            removeKeyFromBundle(EXTRA_GO_TO_MY_TAB_NUMBER)
            displayMyTab(goToMyTab, getIntFromBundle(EXTRA_GO_TO_MY_TAB_SELECTED))
            return
        } else if (savedInstanceState == null && savedState == null) {
            // First creation with nothing saved opens the home tab.
            setSelectedTab(R.id.action_home)
        } else {
            (savedState ?: savedInstanceState?.getBundle(BUNDLE_STATE_BUNDLE))?.let { restoreState(it) }
            showLogoHideTitle(selectedTabIndex == R.id.action_home)
        }

        savedState = null
    }

    private fun restoreState(state: Bundle) {
        // A missing index gives -1, the value meaning no tab selected.
        selectedTabIndex = state.getInt(BUNDLE_STATE_TAB_INDEX, -1)
        state.getIntegerArrayList(BUNDLE_STATE_TAB_HISTORY)?.let { historyTabs = it }
        state.getParcelableArray(BUNDLE_STATE_TAB_PARCEL)?.let { states ->
            savedRecyclerViewStates = Array<Parcelable?>(states.size) { i -> states[i] }
        }
        (childFragmentManager.findFragmentById(R.id.frame_maintab) as? BaseFragment)?.let { fragmentRef = WeakReference(it) }
    }

    /**
     * Packs the same three keys that restoreState reads; the state array may be null before
     * setupBottomNav has run.
     */
    private fun getCurrentState(): Bundle {
        return Bundle().apply {
            putInt(BUNDLE_STATE_TAB_INDEX, selectedTabIndex)
            putParcelableArray(BUNDLE_STATE_TAB_PARCEL, savedRecyclerViewStates)
            putIntegerArrayList(BUNDLE_STATE_TAB_HISTORY, historyTabs)
        }
    }

    private fun openConsentPopup() {
        mainPresenter.setHomeInBackground(true)
        mainPresenter.trackSettingsClick(getString(R.string.menu_action_consent))
        // The activity is cast unconditionally, so a host that is not an AppCompatActivity throws
        // here.
        cmpWrapper.showPreferencesPopUp(activity as AppCompatActivity, mainPresenter::trackPreferencesPopUp)
    }

    private fun openExemptPopup(onDismiss: () -> Unit) {
        // Home is marked as in the background while the dialog is up; the dismiss listener below
        // clears it.
        mainPresenter.setHomeInBackground(true)
        mainPresenter.trackSettingsClick(getString(R.string.menu_action_exempt))
        activity?.apply {
            val inflater = layoutInflater
            val dialogLayout = inflater.inflate(R.layout.opt_out_pop_up, null)
            val dialog = AlertDialog.Builder(
                requireContext(),
            ).setView(dialogLayout).show()

            val descriptionTextView = dialog.findViewById<TextView>(R.id.description)
            descriptionTextView?.text = YattaTextUtils.parseHTML(getString(R.string.exempt_page_description))
            descriptionTextView?.movementMethod = LinkMovementMethod.getInstance()

            val closeButtonTextView = dialog.findViewById<TextView>(R.id.opt_out_back_button)
            // dismiss() fires the dismiss listener, which invokes onDismiss.
            closeButtonTextView?.setOnClickListener {
                dialog.dismiss()
            }

            val checkBox = dialog.findViewById<AppCompatCheckBox>(R.id.checkbox)
            // The checkbox starts from the stored opt-out value, and each click writes the new
            // value and pushes the vendor consent to LoginUtils.
            checkBox?.isChecked = cmpWrapper.isATInternetOptOutConsent()

            checkBox?.setOnClickListener {
                cmpWrapper.setATInternetOptOutConsent(checkBox.isChecked)
                LoginUtils.updateConsent(cmpWrapper.getConsentForVendors(Vendors.ATInternet))
            }

            dialog.setOnDismissListener {
                mainPresenter.setHomeInBackground(false)
                onDismiss.invoke()
            }
        }
    }

    private fun openHelp() {
        mainPresenter.setHomeInBackground(true)
        mainPresenter.trackSettingsClick(getString(R.string.menu_action_help))
        mainPresenter.trackHelp()
        // Help opens through CustomTabUtils only while an activity is attached; onResume re-tracks
        // the page on return.
        activity?.let {
            CustomTabUtils.openHelp(it)
        }
    }

    private fun openSettings() {
        mainPresenter.setHomeInBackground(true)
        mainPresenter.trackSettings()
        mainPresenter.trackSettingsClick(getString(R.string.menu_action_about))
        activity?.let {
            // the settings page in the host's frame, like the other pages
            (it as? MainActivity)?.replaceFragment(SettingsFragment(), true)
        }
    }

    /**
     * Not cancelable, so back and outside taps do not close it; the only action opens the store
     * and tracks the click.
     */
    private fun showMandatoryUpdateDialog() {
        val typefaceExtraBold = TypefaceUtils.get(requireContext(), Typeface.BOLD)
        val title = MainActivity.getTypefaceSpan(typefaceExtraBold, requireContext().getString(R.string.update_app_mandatory_title))
        val message = MainActivity.getTypefaceSpan(typefaceExtraBold, requireContext().getString(R.string.update_app_mandatory_message))
        val mandatoryUpdateDialog = AlertDialog.Builder(requireContext(), R.style.YattaAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(requireContext().getString(R.string.update_app_positive)) { _: DialogInterface, _: Int ->
                CustomTabUtils.openStore(requireContext())
                mainPresenter.trackUpdateAppMandatoryPopupClick()
            }
            .create()
        mandatoryUpdateDialog.show()
    }

    /**
     * Cancelable; the negative button cancels the dialog and tracks the skip, the positive one
     * opens the store.
     */
    private fun showRecommendedUpdateDialog() {
        val typefaceExtraBold = TypefaceUtils.get(requireContext(), Typeface.BOLD)
        val title = MainActivity.getTypefaceSpan(typefaceExtraBold, requireContext().getString(R.string.update_app_recommended_title))
        val message = MainActivity.getTypefaceSpan(typefaceExtraBold, requireContext().getString(R.string.update_app_recommended_message))
        val recommendedUpdateDialog = AlertDialog.Builder(requireContext(), R.style.YattaAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(requireContext().getString(R.string.update_app_positive)) { _: DialogInterface, _: Int ->
                CustomTabUtils.openStore(requireContext())
                mainPresenter.trackUpdateAppRecommendedPopupClickDownload()
            }
            .setNegativeButton(requireContext().getString(R.string.update_app_negative)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                mainPresenter.trackUpdateAppRecommendedPopupClickSkipped()
            }
            .create()
        recommendedUpdateDialog.show()
    }

    /**
     * Uses the tab fragment's title, falls back to the MainFragmentToolbarTools title, and returns
     * an empty string when no tab is referenced.
     */
    private fun resolveToolbarTitle(): String {
        return fragmentRef?.get()?.let {
            it.title ?: (fragmentRef?.get() as? MainFragmentToolbarTools)?.title
        }.orEmpty()
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.textview_toolbar_title)
        toolbarLogo = view.findViewById(R.id.imageview_toolbar_logo)
        val activity: FragmentActivity = requireActivity()
        // The bottom bar belongs to the activity layout, not this fragment's view, so it is shared
        // with other screens and may be null.
        bottomNavigationView = activity.findViewById(R.id.bottomNavigationView)
        snackbar = view.findViewById(R.id.snackbar)
    }

    private fun observeLoginEvent() {
        // Bound to the view lifecycle, so observation stops in onDestroyView and is set up again
        // in the next onViewCreated.
        viewModel.events.asLiveData().observe(viewLifecycleOwner) { event ->
            when (event) {
                // A null event, before any login event arrives, counts as logged out.
                null,
                EventState.UNWANTED_LOGIN,
                -> userStatus(connected = false)

                EventState.AUTHENTICATED,
                EventState.AUTHENTICATED_AT_REASSUREMENT,
                EventState.AUTHENTICATED_AT_KEEP_ME_LOOGED,
                -> userStatus(connected = true)

                EventState.TOKEN_EXPIRED_REDIRECT_LATER,
                EventState.TOKEN_EXPIRED_REDIRECT_NOW,
                EventState.NOT_AUTHENTICATED,
                -> {
                    // Expired-token and not-authenticated states also drop the public id before
                    // showing the logged-out menu; any other state is ignored.
                    mainPresenter.unsetPublicId()
                    userStatus(connected = false)
                }

                else -> {}
            }
        }
    }

    /**
     * With no id, the current tab is rebuilt; if none was selected yet, the -1 id falls through to
     * the home fragment.
     */
    private fun refreshTabFragment(menuItemId: Int? = null) {
        menuItemId?.let {
            setSelectedTab(it)
        } ?: run {
            setSelectedTab(selectedTabIndex)
        }
    }

    fun refreshFragment() {
        refreshTabFragment()
    }

    private fun displayMyTab(goToMyTab: Int, tabNumber: Int) {
        // A code of 2 clicks the channels item and 4 opens My Space with the given sub-tab; any
        // other code does nothing.
        when (goToMyTab) {
            // Any other value does nothing.
            TAB_NUMBER_EPG -> bottomNavigationView?.findViewById<View>(R.id.action_channels)?.callOnClick()
            TAB_NUMBER_MY -> displayMySpace(tabNumber)
        }
    }

    /**
     * With a sub-tab, a visible My Space switches to it directly; otherwise the page is stored and
     * the item is clicked so the new fragment opens on it. Without a sub-tab, the item is clicked
     * only if it is not already selected.
     */
    fun displayMySpace(selectedTab: Int? = null) {
        selectedTab?.let {
            val fragment = childFragmentManager.findFragmentByTag(MySpaceFragment::class.simpleName)
            if (fragment is MySpaceFragment && fragment.isVisible) {
                fragment.setCurrentTab(selectedTab)
                return
            } else if (bottomNavigationView != null) {
                offLineViewModel.pageSelected = selectedTab
                // callOnClick goes through the bar's own click handling, so the selection listener
                // runs setSelectedTab.
                bottomNavigationView?.findViewById<View>(R.id.action_my_account)?.callOnClick()
                return
            }
        }
        if (bottomNavigationView?.selectedItemId != R.id.action_my_account) {
            bottomNavigationView?.findViewById<View>(R.id.action_my_account)?.callOnClick()
        }
    }

    private fun redirectToMySpaceIfNeeded(isUserConnected: Boolean) {
        when {
            // A logged-in user without network is sent to My Space.
            isUserConnected && !context.hasNetworkConnection() -> displayMySpace()

            else -> bottomNavigationView?.apply {
                // On the My Space tab, a My Space fragment that is already the last child is left
                // alone; otherwise the tab is rebuilt for the new login state.
                if (selectedItemId == R.id.action_my_account) {
                    if (childFragmentManager.fragments.isNotEmpty() && childFragmentManager.fragments.last() is MySpaceFragment) {
                        return
                    }
                    setSelectedTab(R.id.action_my_account)
                }
            }
        }
    }

    fun displayEpg() {
        bottomNavigationView?.findViewById<View>(R.id.action_channels)?.callOnClick()
    }

    /**
     * Called through the consent listener registered in onCreate.
     */
    internal fun onHideConsentPopup() {
        mainPresenter.setHomeInBackground(false)
        onMenuPopupDismiss()
    }

    internal fun onMenuPopupDismiss() {
        mainPresenter.trackPage()
    }

    companion object {
        /**
         * Keys for the saved-state bundle; getCurrentState writes them and restoreState reads
         * them.
         */
        private const val BUNDLE_STATE_BUNDLE = "state.bundle"
        private const val BUNDLE_STATE_TAB_INDEX = "state.tab.index"
        private const val BUNDLE_STATE_TAB_PARCEL = "state.tab.parcel"
        private const val BUNDLE_STATE_TAB_HISTORY = "state.tab.history"
        private const val EXTRA_SOURCE_DEEPLINK = "extra.source.deeplink"
        /**
         * Argument keys written by the factories below and read by restoreBottomNavState; writer
         * and reader must use the same string.
         */
        private const val EXTRA_GO_TO_MY_TAB_NUMBER = "extra.go.to.my.tab.nubmer"
        private const val EXTRA_GO_TO_MY_TAB_SELECTED = "extra.go.to.my.tab.selected"
        /**
         * Codes compared in displayMyTab to choose the target tab.
         */
        private const val TAB_NUMBER_EPG = 2
        private const val TAB_NUMBER_MY = 4

        /**
         * The deeplink ends up in the home tab fragment, read from the arguments by
         * getFragmentFromIndex.
         */
        fun newInstance(deeplinkUrl: String? = null): MainFragment {
            return MainFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SOURCE_DEEPLINK, deeplinkUrl)
                }
            }
        }

        fun newInstanceToMySpaceTab(selectedTab: Int?) = MainFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_GO_TO_MY_TAB_NUMBER, TAB_NUMBER_MY)
                // A null sub-tab is stored as 0, which still goes down the sub-tab branch of
                // displayMySpace.
                putInt(EXTRA_GO_TO_MY_TAB_SELECTED, selectedTab ?: 0)
            }
        }

        fun newInstanceToEpgTab() = MainFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_GO_TO_MY_TAB_NUMBER, TAB_NUMBER_EPG)
            }
        }
    }
}
