/*
 * Hosts the TV app's side menu and one fragment container. It swaps the fragment in that container
 * in response to menu selections, to the navigation state held by the injected SessionStore, and
 * to deep-link intent actions. onCreate binds the views, registers the focus listener, and starts
 * the lifecycle-scoped collectors and view-model tasks. It then routes any deep link on top of a
 * base HomeFragment and installs back handling. Menu state callbacks animate the overlay and run
 * scene transitions that toggle the splash and secondary views. Video playback goes through
 * openVideo, which either starts PlayerActivity or asks for login through loginLauncher.
 */
package fr.telrobex.androidtv.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import fr.telrobex.androidtv.MenuView
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.common.presentation.login.LoginRequirePopUpActivity
import fr.telrobex.androidtv.player.presentation.PlayerActivity
import fr.telrobex.androidtv.utils.parcelableItem.ParcelableCollection
import fr.telrobex.androidtv.utils.parcelableItem.ParcelableEvent
import fr.telrobex.androidtv.utils.parcelableItem.ParcelableProgram
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AndroidTvItemMapper
import unnamed.AnimationDurationProvider
import unnamed.BackgroundSyncTask
import unnamed.CategoryFragment
import unnamed.ChannelContentCollector
import unnamed.ChannelFragment
import unnamed.CollectionFragment
import unnamed.ConfigProvider
import unnamed.ContentMapper
import unnamed.CoroutineLaunchers
import unnamed.Destination
import unnamed.DisplayableContent
import unnamed.EventFragment
import unnamed.HomeFragment
import unnamed.HomeStateObserver
import unnamed.HomeViewModel
import unnamed.HomeViewModelFactoryProducer
import unnamed.InitialLoadTask
import unnamed.La1ereFragment
import unnamed.LoginFragment
import unnamed.LoginResultCallback
import unnamed.MainFocusListener
import unnamed.MainViewModel
import unnamed.MenuItemsCollector
import unnamed.MenuFocusAction
import unnamed.MenuSelectionTask
import unnamed.MenuVisibilityCollector
import unnamed.MyAccountBaseFragment
import unnamed.MyAccountFragment
import unnamed.MyAccountLoggedOutFragment
import unnamed.MyListFragment
import unnamed.MyListLoggedOutFragment
import unnamed.NavigationStateCollector
import unnamed.PlayerItemHolder
import unnamed.ProgramFragment
import unnamed.ProgramType
import unnamed.ReleaseTask
import unnamed.SearchFragment
import unnamed.SearchHost
import unnamed.SessionGuard
import unnamed.SessionGuardCallback
import unnamed.SessionStore
import unnamed.SignInFragment
import unnamed.SignUpFragment
import unnamed.SplashAction
import unnamed.SportEventFragment
import unnamed.TrackingInfo
import unnamed.TrackingZone
import unnamed.UserProfile
import unnamed.UserRefreshTask
import unnamed.VideoContentCollector
import unnamed.ViewTreeHelper
import unnamed.toDisplayableContent
import kotlin.math.min

/**
 * Acts as its own menu listener: onCreate passes this to menuView, so the three MenuView callbacks
 * below arrive here.
 */
class MainActivity : FragmentActivity(), SearchHost, MenuView.MenuEntryListener {

    /**
     * These view references are filled in onCreate and set back to null in onDestroy. Every use
     * goes through a safe call, so a late callback after onDestroy does nothing instead of
     * throwing.
     */
    private var transitionContainer: FrameLayout? = null
    private var menuView: MenuView? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var fragmentContainer: FrameLayout? = null
    private var footerLayout: LinearLayout? = null
    private var overlayView: View? = null
    private var secondaryView: View? = null
    private var splashView: View? = null
    /**
     * lateinit, assigned in onCreate before it is registered. onDestroy reads it, so it must not
     * run before onCreate has assigned it.
     */
    private lateinit var focusListener: MainFocusListener
    /**
     * Set once in onCreate from the intent action and then used to decide whether deep-link
     * routing runs.
     */
    private var hasDeepLink = false
    /**
     * Read by showMyAccount, showMyList and openVideo to choose between logged-in and logged-out
     * screens and to allow playback.
     */
    private var isLoggedIn = false
    private var isPaused = false
    /**
     * Only its id is used, passed to MyListFragment as "userId"; when user is null that argument
     * is null.
     */
    private var user: UserProfile? = null

    private val mainViewModel: MainViewModel by viewModel()

    private val configProvider: ConfigProvider by inject()

    /**
     * Public and injected; used by the "program" deep link to turn channel or parcel items into a
     * program page item.
     */
    val contentMapper: ContentMapper by inject()

    /**
     * Named navigator but typed SessionStore: its state drives handleNavigationState and
     * showMyAccount, and navigate and selectMenuEntry are called on it.
     */
    val navigator: SessionStore by inject()

    private val launcher = CoroutineLaunchers()

    /**
     * Evaluated the first time the menu changes state; the Number is turned into a long
     * millisecond duration for the overlay alpha animation.
     */
    private val animationDuration: Lazy<Number> = lazy(AnimationDurationProvider(1, this))

    private val homeViewModel: HomeViewModel by viewModels(factoryProducer = HomeViewModelFactoryProducer(2, this))

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED. The result of the login popup launched by openVideo is delivered
     * to LoginResultCallback.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            LoginResultCallback(this)
        )

    /**
     * The current event, if any, is mapped to displayable content and cast to DisplayableEvent; a
     * mapping that yields another subtype would throw ClassCastException here. With no current
     * event, null is passed.
     */
    override fun onMenuEntrySelected(entry: MenuView.Entry) {
        navigator.selectMenuEntry(
            entry,
            mainViewModel.currentEvent?.let {
                toDisplayableContent(mainViewModel.displayMapper, it) as DisplayableContent.DisplayableEvent
            }
        )
        val viewModel = mainViewModel
        // Runs the selection work on the IO dispatcher in viewModelScope, so it is not cancelled
        // when the activity is recreated.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher, block = MenuSelectionTask(entry, viewModel, null))
    }

    override fun onMenuExpansionChanged(expandMenu: Boolean) {
        // Posting defers the focus change until the container's current layout and focus pass has
        // finished; nothing happens when the container is gone.
        transitionContainer?.let { container ->
            ViewTreeHelper.post(container, MenuFocusAction(0, this, expandMenu))
        }
    }

    /**
     * Maps each menu state to an overlay fade and a scene transition. COLLAPSED hides both the
     * splash and the secondary view. EXPANDED keeps the splash hidden and shows the secondary
     * view. Any other state fades the overlay back in, shows the splash and hides the secondary
     * view.
     */
    override fun onMenuStateChanged(previousState: MenuView.State?, current: MenuView.State) {
        when (current) {
            MenuView.State.COLLAPSED -> {
                overlayView?.animate()?.setDuration(animationDuration.value.toLong())?.alpha(0f)?.start()
                applyTransitionState(
                    R.transition.activity_main_collapsed,
                    View.INVISIBLE,
                    View.INVISIBLE
                )
            }
            MenuView.State.EXPANDED -> {
                overlayView?.animate()?.setDuration(animationDuration.value.toLong())?.alpha(0f)?.start()
                // The transition depends on where the menu came from: going from COLLAPSED to
                // EXPANDED uses the left transition, while reaching EXPANDED from any other or
                // null previous state uses the invisible one.
                if (previousState == MenuView.State.COLLAPSED) {
                    applyTransitionState(
                        R.transition.activity_main_left,
                        View.INVISIBLE,
                        View.VISIBLE
                    )
                } else {
                    applyTransitionState(
                        R.transition.activity_main_invisible,
                        View.INVISIBLE,
                        View.VISIBLE
                    )
                }
            }
            else -> {
                // Fallback for every state other than COLLAPSED and EXPANDED: this is the only
                // branch that raises the overlay alpha back to 1.
                overlayView?.animate()?.setDuration(animationDuration.value.toLong())?.alpha(1f)?.start()
                applyTransitionState(
                    R.transition.activity_main_default,
                    View.VISIBLE,
                    View.INVISIBLE
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(R.layout.activity_main)
        transitionContainer = findViewById(R.id.activity_main_transition_container)
        menuView = findViewById(R.id.activity_main_menu_view)
        fragmentContainer = findViewById(R.id.activity_main_fragment_container)
        loadingAnimation = findViewById(R.id.activity_main_loading_animation)
        overlayView = findViewById(R.id.activity_main_overlay)
        footerLayout = findViewById(R.id.activity_main_footer_layout)
        secondaryView = findViewById(R.id.activity_main_secondary_view)
        splashView = findViewById(R.id.activity_main_splash_screen)

        // The focus listener is created and attached only after the views exist, because it is
        // registered on the transition container's tree.
        menuView?.setMenuEntryListener(this)
        focusListener = MainFocusListener(this)
        // The same listener instance is removed in onDestroy; it must be the identical object for
        // the removal to match.
        transitionContainer?.viewTreeObserver?.addOnGlobalFocusChangeListener(focusListener)
        menuView?.requestFocus()

        // These five collectors each receive this activity and run in lifecycleScope, so they are
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(block = MenuItemsCollector(this, null))
        lifecycleScope.launch(block = NavigationStateCollector(this, null))
        lifecycleScope.launch(block = ChannelContentCollector(this, null))
        lifecycleScope.launch(block = VideoContentCollector(this, null))
        lifecycleScope.launch(block = MenuVisibilityCollector(this, null))

        // Observe only once, even if the activity is created again
        if (!homeViewModel.stateHolder.liveData().hasActiveObservers()) {
            // Bound to this activity's lifecycle, so LiveData stops delivering once the activity
            // is destroyed.
            homeViewModel.stateHolder.liveData().observe(this, Observer(HomeStateObserver(2, this)))
        }

        val intent = intent
        // True when the action equals one of the nine listed strings. A null action becomes an
        // empty string and matches none of them. For example, action "search" gives true, and a
        // launcher action gives false.
        val deepLinkExists = !listOf(
            "channel",
            "live",
            "program",
            "category",
            "video",
            "events",
            "collection",
            "search",
            "j_o_p_medals"
        ).none { it == intent?.action.orEmpty() }

        hasDeepLink = deepLinkExists

        if (hasDeepLink) {
            val deeplinkIntent = getIntent()
            // HomeFragment is shown first, before any deep-link fragment. The back stack is empty
            // at that point, so it becomes the first entry. The deep-link fragment then replaces
            // it, and back returns to Home.
            menuView?.selectEntry(MenuView.Entry.HOME, true)

            val homeFragment = HomeFragment()
            // Passes false under the first-track-page key, so HomeFragment is told not to track
            // the page on this first display.
            homeFragment.arguments = bundleOf("extra:should_first_track_page_the_first_time" to false)
            showFragment(homeFragment, null)

            // May be null; it is forwarded unchanged to every destination below except "search"
            // and "j_o_p_medals".
            val deeplinkUrl = deeplinkIntent?.extras?.getString("DEEPLINK_URL_EXTRA")

            when (deeplinkIntent?.action) {
                "channel" -> {
                    // Reads the channel extras from intent, which is the same object as
                    // deeplinkIntent here.
                    val fragment = ChannelFragment.newInstance(
                        intent.getStringExtra("channel_path"),
                        intent.getStringExtra("channel_label"),
                        deeplinkUrl
                    )
                    showFragment(fragment, null)
                }
                "live" -> {
                    // "live" and "video" open no fragment: they start PlayerActivity over the Home
                    // page. They differ only in the "LIVE" page value and the live flag.
                    val deeplinkLabel = deeplinkIntent.getStringExtra("deeplink_label")
                    val item = deeplinkIntent.getParcelableExtra<AndroidTvItem>("androidtv_item")
                    PlayerActivity.start(
                        this,
                        item, "LIVE", true, deeplinkLabel, deeplinkUrl, false,
                        emptyList(),
                        item?.mediaId
                    )
                }
                "video" -> {
                    val deeplinkLabel = deeplinkIntent.getStringExtra("deeplink_label")
                    val item = deeplinkIntent.getParcelableExtra<AndroidTvItem>("androidtv_item")
                    PlayerActivity.start(
                        this,
                        item, null, false, deeplinkLabel, deeplinkUrl, false,
                        emptyList(),
                        item?.mediaId
                    )
                }
                "events" -> {
                    val item = deeplinkIntent.getParcelableExtra<ParcelableEvent>("event")
                    // A missing event parcel leaves only the Home page shown; the same holds for
                    // the other null checks below.
                    if (item != null) {
                        val fragment = EventFragment.newInstance(item, deeplinkUrl, false)
                        showFragment(fragment, null)
                    }
                }
                "program" -> {
                    // Program deep links come in two forms. Items from a channel carry an
                    // AndroidTvItem that is copied field by field into a DisplayableProgram, with
                    // the program id used both as tracking id and label id. Other program links
                    // carry a ParcelableProgram that contentMapper converts.
                    if (deeplinkIntent.getBooleanExtra("item_from_channel", false)) {
                        val androidItem = deeplinkIntent.getParcelableExtra<AndroidTvItem>("androidtv_item")
                        val mapper = contentMapper
                        val programItem = androidItem?.let {
                            val programId = it.programId
                            // The id is converted with toInt. Favorite-like flag false, the null
                            // slot and ProgramType.INVALID are fixed values for every program
                            // built this way.
                            DisplayableContent.DisplayableProgram(
                                it.id.toInt(),
                                it.channelId, programId, it.image, it.startTime,
                                it.duration, it.rights, it.channel,
                                TrackingInfo.Program(programId, TrackingZone.MEA, programId, it.trackingLabel),
                                it.mediaId,
                                it.videoType, it.contentType,
                                it.technicalName,
                                it.canPlayRights,
                                it.shortSynopsis,
                                it.assetType,
                                it.videoUrl,
                                it.videoUrlUpdatedAt,
                                false,
                                null,
                                ProgramType.INVALID
                            )
                        }
                        if (programItem != null) {
                            val fragment = ProgramFragment.newInstance(mapper.toProgramItem(programItem), deeplinkUrl)
                            showFragment(fragment, null)
                        }
                    } else {
                        val item = deeplinkIntent.getParcelableExtra<ParcelableProgram>("program_item")
                        if (item != null) {
                            val content = contentMapper.toProgram(item)
                            val fragment = ProgramFragment.newInstance(contentMapper.toProgramItem(content), deeplinkUrl)
                            showFragment(fragment, null)
                        }
                    }
                }
                "collection" -> {
                    // The collection parcel and the deep-link URL are passed to the fragment under
                    // the same keys they are read from here.
                    val item = deeplinkIntent.getParcelableExtra<ParcelableCollection>("collection")
                    if (item != null) {
                        val fragment = CollectionFragment()
                        fragment.setArguments(bundleOf(
                            "collection" to item,
                            "DEEPLINK_URL_EXTRA" to deeplinkUrl
                        ))
                        showFragment(fragment, null)
                    }
                }
                "category" -> {
                    val fragment = CategoryFragment.newInstance(
                        deeplinkIntent.getStringExtra("category_path"),
                        deeplinkIntent.getStringExtra("channel_label"),
                        null,
                        deeplinkUrl,
                        false
                    )
                    showFragment(fragment, null)
                }
                "search" -> {
                    // The query is read and forwarded to SearchFragment under the same key,
                    // spelled exactly as written.
                    val alexaSearchQuery = intent.getStringExtra("alexa_vsk_earch")
                    val fragment = SearchFragment()
                    val args = Bundle().apply {
                        putString("alexa_vsk_earch", alexaSearchQuery)
                    }
                    fragment.setArguments(args)
                    showFragment(fragment, null)
                }
                "j_o_p_medals" -> {
                    // Defaults to true when the extra is absent; the event is opened with no path.
                    val isJop = intent.getBooleanExtra("jop", true)
                    openEventFragment(null, isJop)
                }
            }
        }

        onBackPressedDispatcher.apply {
            // Back handling: with more than one back-stack entry, the top entry is popped.
            // Otherwise the app navigates Home unless the last added fragment is already
            // HomeFragment, in which case the activity finishes. Example: Home plus a channel page
            // gives count 2, so back pops to Home; the next back sees count 1 with Home on top and
            // finishes.
            this@MainActivity.onBackPressedDispatcher.addCallback(this@MainActivity, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        supportFragmentManager.popBackStack()
                    } else {
                        val baseFragment = supportFragmentManager.fragments.lastOrNull()
                        if (baseFragment !is HomeFragment) {
                            this@MainActivity.navigator.navigate(Destination.Home)
                        } else {
                            this@MainActivity.finish()
                        }
                    }
                }
            })
        }

        val viewModel = mainViewModel
        // These three tasks run in viewModelScope, so they outlive a configuration change but are
        // launched again on each onCreate. The first two run on the IO dispatcher and the third on
        // the default dispatcher.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher, block = InitialLoadTask(viewModel, null))
        viewModel.viewModelScope.launch(viewModel.ioDispatcher, block = UserRefreshTask(viewModel, null))
        viewModel.viewModelScope.launch(viewModel.defaultDispatcher, block = BackgroundSyncTask(viewModel, null))

        // The splash action runs 500 ms after onCreate, posted on the splash view itself.
        splashView?.let { v ->
            ViewTreeHelper.postDelayed(v, SplashAction(3, this), 500L)
        }
    }

    override fun onDestroy() {
        // The listener must be removed while the container reference still exists; after the
        // nulling below it could no longer be reached.
        transitionContainer?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusListener)
        val viewModel = mainViewModel
        // Release work runs in viewModelScope, which is not tied to this activity's lifecycle, so
        // it can continue after destruction.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher, block = ReleaseTask(viewModel, null))
        transitionContainer = null
        menuView = null
        loadingAnimation = null
        fragmentContainer = null
        footerLayout = null
        overlayView = null
        secondaryView = null
        splashView = null
        super.onDestroy()
    }

    private fun applyTransitionState(layout: Int, splashScreenVisibility: Int, secondaryViewVisibility: Int) {
        // Any running transition is ended first so that a new one does not start from a
        // half-animated state. beginDelayedTransition must come before the visibility changes so
        // that it records the starting values and animates the changes that follow.
        TransitionManager.endTransitions(transitionContainer)
        val scene = TransitionInflater.from(this).inflateTransition(layout)
        transitionContainer?.let { TransitionManager.beginDelayedTransition(it, scene) }
        splashView?.visibility = splashScreenVisibility
        secondaryView?.visibility = secondaryViewVisibility
    }

    private fun showFragment(fragment: Fragment, tag: String?) {
        // Entering the sign-in, sign-up or login fragments also starts a SessionGuard watch with a
        // callback bound to this activity.
        if (fragment is SignInFragment || fragment is SignUpFragment || fragment is LoginFragment) {
            SessionGuard.watch(this, SessionGuardCallback(this))
        }

        if (tag == "MY_ACCOUNT_TAG_NAME") {
            // Removes earlier my-account entries, including the named one, so repeated visits do
            // not stack. This is skipped once state is saved, because popping after
            // onSaveInstanceState throws IllegalStateException.
            if (!supportFragmentManager.isStateSaved) {
                supportFragmentManager.popBackStack("MY_ACCOUNT_TAG_NAME", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // Without a tag, the fragment class's canonical name is used as the fragment tag,
            // while the back-stack entry name stays null.
            replace(R.id.activity_main_fragment_container, fragment, tag ?: fragment.javaClass.canonicalName)
            // HomeFragment is added to the back stack only when the stack is empty, and every
            // other fragment is always added. Example: with Home as the sole entry, showing Home
            // again replaces it without adding a second entry.
            if (fragment !is HomeFragment || supportFragmentManager.backStackEntryCount == 0) {
                addToBackStack(tag)
            }
            commit()
        }
    }

    /**
     * Builds a SportEventFragment from a nullable path and a flag, and shows it tagged with the
     * class's simple name.
     */
    private fun openEventFragment(eventPath: String?, isJoPEvent: Boolean) {
        val fragment = SportEventFragment()
        fragment.setArguments(bundleOf(
            "is_jp_event" to isJoPEvent,
            "event_path" to eventPath
        ))
        showFragment(fragment, SportEventFragment::class.simpleName)
    }

    /**
     * Logged-in users get MyAccountFragment. Logged-out users get LoginFragment only when the
     * navigation state is MyAccount with a target whose name is non-null; otherwise they get
     * MyAccountLoggedOutFragment.
     */
    private fun showMyAccount() {
        menuView?.selectEntry(MenuView.Entry.MY_ACCOUNT, true)
        val fragment: Fragment = if (isLoggedIn) {
            MyAccountFragment()
        } else {
            val state = navigator.state
            if (state is Destination.MyAccount && state.target?.name != null) {
                LoginFragment()
            } else {
                MyAccountLoggedOutFragment()
            }
        }
        // Only MyAccountBaseFragment subclasses receive the my-account tag, which is what triggers
        // the back-stack pop in showFragment.
        showFragment(fragment, if (fragment is MyAccountBaseFragment) "MY_ACCOUNT_TAG_NAME" else null)
    }

    private fun showMyList() {
        menuView?.selectEntry(MenuView.Entry.MY_LIST, true)
        // The logged-in choice also carries the user id argument, which is null when no profile is
        // set.
        val fragment = if (isLoggedIn) {
            val userId = user?.id
            MyListFragment().apply {
                arguments = Bundle().apply { putString("userId", userId) }
            }
        } else {
            MyListLoggedOutFragment()
        }
        showFragment(fragment, null)
    }

    /**
     * Suspends while the view model loads content for the three player-only channel paths. Each of
     * them then goes to openVideo instead of a channel page.
     */
    suspend fun openChannel(destination: Destination.Channel) {
        val channel = destination.channel
        // These pages open their content in the player instead of a channel page
        if (channel.path == "serie" || channel.path == "documentaire" || channel.path == "paris-h24") {
            val content = mainViewModel.loadChannelContent(channel)
            // The loaded content goes through openVideo, which casts it to DisplayableVideo, so
            // any other content type throws there. The other Destination.Video fields are left
            // null.
            openVideo(Destination.Video(content, null, null, null))
            return
        }
        // "la1ere" gets its own fragment with its arguments filled directly and no deep-link URL.
        // Any other path uses ChannelFragment.
        val fragment = if (channel.path == "la1ere") {
            La1ereFragment().apply {
                arguments = Bundle().apply {
                    putString("deep_link_url", null)
                    putString("channel_label", channel.label)
                    putString("channel_path", channel.path)
                }
            }
        } else {
            ChannelFragment.newInstance(channel.path, channel.label, null)
        }
        showFragment(fragment, null)
    }

    /**
     * Reacts to the current navigation state. A redirect after login whose target is MyList opens
     * the list directly; any other redirect target is handed back to navigate. Destinations not
     * listed are ignored.
     */
    fun handleNavigationState() {
        when (val state = navigator.state) {
            is Destination.RedirectAfterLogin -> {
                if (state.target == Destination.MyList) {
                    showMyList()
                } else {
                    navigator.navigate(state.target)
                }
            }
            is Destination.MyList -> showMyList()
            is Destination.Redirect -> navigator.navigate(state.target)
            is Destination.MyAccount -> showMyAccount()
            is Destination.Debug -> menuView?.selectEntry(MenuView.Entry.DEBUG, true)
            else -> Unit
        }
    }

    fun updateViewVisibility(isMenuEnabled: Boolean) {
        // The splash is always removed, whatever the flag. The menu, secondary view and overlay
        // are shown or removed together with the flag.
        splashView?.visibility = View.GONE
        menuView?.visibility = if (isMenuEnabled) View.VISIBLE else View.GONE
        secondaryView?.visibility = if (isMenuEnabled) View.VISIBLE else View.GONE
        overlayView?.visibility = if (isMenuEnabled) View.VISIBLE else View.GONE
    }

    /**
     * The state content is cast to DisplayableVideo, so any other content throws
     * ClassCastException.
     */
    private fun openVideo(state: Destination.Video) {
        val viewModel = mainViewModel
        val loggedIn = isLoggedIn
        val video = state.content as DisplayableContent.DisplayableVideo
        val offer = viewModel.userOffer
        // Playback is allowed when any one of these holds: the offer name is "Free" (ignoring
        // case), the offer grants access, the user is logged in, or the video is unrestricted and
        // not rated "16". Example: logged out, no access, an unrestricted video rated "16" goes to
        // the login popup.
        if (offer.offerName?.equals("Free", ignoreCase = true) == true || offer.hasAccess() || loggedIn ||
            !video.isRestricted() && video.ageRating() != "16"
        ) {
            val content = state.content
            val intent = Intent(this, PlayerActivity::class.java).apply {
                putExtra("extra_video_content", AndroidTvItemMapper.fromContent(content))
                putExtra("extra_page", state.page)
                putExtra("extra_label", state.label)
                putExtra("extra_live", state.isLive)
                putExtra("extra_channel", video.channel())
                putExtra("extra_slider_type", state.sliderType)
                // Converts the zero-based position to one-based text, and an absent position to an
                // empty string. Example: position 4 is sent as "5".
                val positionVal = state.position?.let { it + 1 }?.toString() ?: ""
                putExtra("extra_vignette_position", positionVal)

                // Takes at most the first 20 items, then keeps only video items whose mapping is
                // non-null. Example: 30 items holding 25 videos yield up to 20, fewer if
                // non-videos fall among the first 20.
                val videosList: List<AndroidTvItem> = state.items?.let {
                    it.subList(0, min(20, it.size))
                }?.mapNotNull { item ->
                    (item as? DisplayableContent.DisplayableVideo)?.let { AndroidTvItemMapper.fromContent(it) }
                } ?: emptyList()

                putParcelableArrayListExtra(
                    "extra_list",
                    if (videosList.isEmpty()) ArrayList() else videosList as ArrayList<AndroidTvItem>
                )

                // A player item is stored only when the holder is empty, so one that is already
                // stored is left in place.
                if (!PlayerItemHolder.storage.hasItem()) {
                    AndroidTvItemMapper.fromContent(content)?.let { PlayerItemHolder.store(it) }
                }

                // NEW_TASK together with CLEAR_TOP: an existing PlayerActivity in the task is
                // brought forward, and the activities above it are cleared.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
        } else {
            // When playback is not allowed, a login popup is shown with the need-login message and
            // a tracking feature name. Its result comes back through loginLauncher.
            val title = resources.getString(R.string.my_account_need_login_message)
            val loginIntent = Intent(this, LoginRequirePopUpActivity::class.java).apply {
                putExtra("title", title)
                putExtra("tracking_feature", "message_login_player")
            }
            loginLauncher.launch(loginIntent)
        }
    }
}
