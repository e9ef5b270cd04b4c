package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import fr.telrobex.yatta.presentation.presenter.channel.EPGFilterType
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableDiffusion
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabUiModel
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.tracking.extensions.slugify
import androidx.lifecycle.asLiveData
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.databinding.FragmentChannelsTabBinding
import fr.telrobex.yatta.design.atom.ChannelButton
import fr.telrobex.yatta.design.atom.EpgCalendarTab
import fr.telrobex.yatta.design.atom.EpgChannelAndEventTab
import fr.telrobex.yatta.design.atom.EventButton
import fr.telrobex.yatta.design.extensions.addClickEffect
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerChannelsTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ChannelsTabModule
import fr.telrobex.yatta.presentation.presenter.channel.ChannelAndEventFilter
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsAndEventsButtons
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsDisplayState
import fr.telrobex.yatta.presentation.presenter.channel.ChannelsTabViewModel
import fr.telrobex.yatta.presentation.presenter.channel.DisplayableChannel
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.common.extensions.disableNestedScrolling
import fr.telrobex.yatta.presentation.view.common.extensions.setAccessibilityFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibilityHeadline
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.fragment.home.MainFragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

/**
 * Fragment for ChannelsTab
 */
class ChannelsTabFragment(private val presenter: Presenter? = null) : BaseFragment() {

    private var _binding: FragmentChannelsTabBinding? = null
    private val binding get() = _binding!!

    /**
     * Presenter property that returns the presenter
     *
     * @return Presenter
     */
    override fun getPresenter(): Presenter? = presenter



    @Inject
    internal lateinit var viewModel: ChannelsTabViewModel

    private var viewPagerAdapter: ViewPagerAdapter? = null
    private var mediatorStyle: TabLayoutMediator? = null
    private var channelEventFilters: List<ChannelAndEventFilter>? = null

    @Inject
    internal lateinit var timeWrapper: TimeProvider

    /**
     * Function that is called to create the fragment
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so viewModel and timeWrapper are set before onViewCreated uses them.
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChannelsTabBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Override of BaseFragment to prepare the view.
     *
     * @param view the view
     * @param savedInstanceState the savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.errorLayout.buttonRetry.setOnClickListener { viewModel.getDisplayState().value.refreshAction.execute(false) }

        observeViewModel()
        initCalendarTabLayout()
    }

    /**
     * Function that is called when the fragment resumes
     *
     */
    override fun onResume() {
        super.onResume()
        setAppBarShadowListener()
    }

    /**
     * Function that is called when the fragment pauses
     *
     */
    override fun onPause() {
        unsetAppBarShadowListener()
        super.onPause()
    }

    /**
     * The mediator is detached before the view goes away so it stops syncing the old tab layout
     * with the old pager. The channel index is then cleared, so the next view starts with no prior
     * selection.
     */
    override fun onDestroyView() {
        mediatorStyle?.detach()
        removeChannelViewPagerListener()
        // the built view model keeps its selected tab and date; the next view shows them again
        channelEventFilters = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Added in onResume and removed in onPause. This pairing keeps the same listener from being
     * registered twice.
     */
    private fun setAppBarShadowListener() {
        binding.appbar.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    private fun unsetAppBarShadowListener() {
        binding.appbar.removeOnOffsetChangedListener(onOffsetChangedListener)
    }

    /**
     * The shadow appears only once the app bar has scrolled by at least the height of the channel
     * grid. Before that, elevation stays 0.
     */
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        if (abs(verticalOffset) >= binding.channelsConstraintLayout.height) {
            ViewCompat.setElevation(
                binding.appbar,
                resources.getDimensionPixelOffset(R.dimen.channels_tab_shadow).toFloat()
            )
        } else {
            ViewCompat.setElevation(binding.appbar, 0f)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshFragment()
    }

    private fun refreshFragment() {
        // Detaching and attaching again recreates the view. Column count, button sizes and the
        // tablet layout are then read again for the new configuration.
        parentFragmentManager.beginTransaction().detach(this).attach(this).commit()
    }

    private fun observeViewModel() {
        viewModel.getDisplayState().asLiveData().observe(viewLifecycleOwner) { uiModel ->
            (parentFragment as MainFragment?)?.toolbarTitle
                ?.apply {
                    // accessibilityHeading only exists from API 28.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        this.isAccessibilityHeading = true
                    }
                    setupAccessibilityHeadline(this@ChannelsTabFragment.title)
                    setAccessibilityFocus()
                }
            // Any state other than Loading or Success shows the error child. The retry button then
            // asks the view model to load again.
            val channelsDisplayState = uiModel.toDisplayState()
            if (channelsDisplayState is ChannelsDisplayState.Loading) {
                binding.viewFlipperChannelsTab.setState(StateChild.LOADING)
            } else if (channelsDisplayState is ChannelsDisplayState.Success) {
                // The built view model states every date and tab change again: the page is laid
                // out on its first content only.
                if (channelEventFilters != null) return@observe
                // Kept so trackPage can send tracking again later without a new display state.
                channelEventFilters = channelsDisplayState.channelAndEventTabFilters
                manageTrackingPage(channelsDisplayState.channelAndEventTabFilters)
                binding.viewFlipperChannelsTab.setState(StateChild.CONTENT)
                addButtonsViewsToLayout(channelsDisplayState.buttons)
                if (binding.calendarTabLayout.tabCount == 0) initCalendarTabLayout()
                initEpgAdapter(channelsDisplayState.channelAndEventTabFilters)
                initChannelTabLayout(channelsDisplayState.channelAndEventTabFilters)
                addChannelViewPagerListener()
                binding.channelsTitleTextView.text = getString(R.string.the_channels)
                binding.channelsEventsTabTextView.text =
                    getString(R.string.the_channels_tabbar_title)
            } else {
                binding.viewFlipperChannelsTab.setState(StateChild.ERROR)
            }
        }
    }

    /**
     * Create one button for a channel displayed at the top of the screen
     *
     * @param viewId: Int: the button id
     * @param displayableChannel: DisplayableChannel the channel to display
     * @return View the channel button
     */
    private fun createChannelButton(
        displayableChannel: DisplayableChannel,
        viewId: Int
    ): View {
        return ChannelButton(requireContext()).apply {
            id = viewId

            // Square button: width and height use the same dimension.
            val paramSize = resources.getDimensionPixelSize(R.dimen.channels_tab_button_size)
            layoutParams = ConstraintLayout.LayoutParams(paramSize, paramSize)

            val padding = resources.getDimensionPixelSize(R.dimen.channels_tab_button_padding)
            setPadding(padding, padding, padding, padding)

            setChannelLogo(displayableChannel.drawableResId)

            contentDescription = displayableChannel.label
            setOnClickListener {
                // the built view model tracks a diffusion click only with its own navigation: this
                // page opens its channel and category pages itself
                // Real channels open a channel page and categories open a category page. Both pass
                // this fragment's title as the source.
                when (displayableChannel) {
                    is DisplayableChannel.Real -> {
                        openChannelPage(
                            displayableChannel.path,
                            displayableChannel.label,
                            this@ChannelsTabFragment.title
                        )
                    }
                    is DisplayableChannel.Category -> {
                        openCategoryPage(
                            displayableChannel.path,
                            displayableChannel.label,
                            this@ChannelsTabFragment.title
                        )
                    }
                }
            }
        }
    }

    private fun manageTrackingPage(channelAndEventTabFilters: List<ChannelAndEventFilter>) {
        // the built view model tracks its page when it loads; nothing more to send here
    }

    private fun initCalendarTabLayout() {
        binding.calendarTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? EpgCalendarTab)?.setTabSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? EpgCalendarTab)?.setTabUnselected()
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit


        })
        val oneDayTime = TimeUnit.DAYS.toMillis(1)
        // 15 day tabs, from 7 days before to 7 days after the current time. The tab position is
        // index + 7, so position 7 is today. Example: index -7 gives position 0 and a date 7 * 86
        // 400 000 ms earlier.
        for (index in -7..7) {
            val date = timeWrapper.get() + index * oneDayTime
            binding.calendarTabLayout.addTab(
                binding.calendarTabLayout.newTab()
                    .setCustomView(createCalendarItemTab(date, index + 7))
            )
        }
        binding.calendarTabLayout.layoutParams.height =
            resources.getDimensionPixelSize(R.dimen.calendar_tab_button_size)
        // Restores the previously chosen day. It is posted so the selection runs after the tabs
        // have been laid out.
        binding.calendarTabLayout.getTabAt(selectedDateIndex())?.also {
            binding.calendarTabLayout.post { it.select() }
        }
    }

    private fun initChannelTabLayout(channelAndEventTabFilter: List<ChannelAndEventFilter>) {
        mediatorStyle = TabLayoutMediator(binding.channelTabLayout, binding.channelViewPager) { tab, position ->
                tab.customView =
                    createTabImageView(channelAndEventTabFilter[position], position)
            }.also { it.attach() }

        binding.channelTabLayout.apply {
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.channels_tab_button_size)
            requestLayout()
            // Posted so the tabs created by the mediator exist before getTabAt is called.
            post {
                var skipEvent = false
                // -1 means no channel was chosen before, so the first tab is selected with
                // skipEvent set. A restored or default selection then doesn't send a tab click
                // notification.
                val position = if (selectedTabIndex() == -1) {
                    skipEvent = true
                    0
                } else {
                    selectedTabIndex()
                }
                val tab = getTabAt(position)
                if (tab != null) {
                    tab.select()
                    selectedEpgTab(channelAndEventTabFilter[tab.position], position, skipEvent)
                }
            }
        }


    }

    private var channelPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var channelPageRegistration: Runnable? = null

    private fun addChannelViewPagerListener() {
        // The page callback is registered only after 500 ms. Page changes during that delay, such
        // as the one triggered by the initial tab selection, don't reach updateTabSelected.
        val callback = object : ViewPager2.OnPageChangeCallback() {
            private var dragging = false

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) dragging = true
                else if (state == ViewPager2.SCROLL_STATE_IDLE) dragging = false
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only swipes are notified here; tab clicks are notified by selectedEpgTab.
                if (dragging) viewModel.onClickEpgTabAt(position)
            }
        }
        val registration = Runnable {
            binding.channelViewPager.registerOnPageChangeCallback(callback)
        }
        channelPageChangeCallback = callback
        channelPageRegistration = registration
        binding.channelViewPager.postDelayed(registration, 500L)
    }

    private fun removeChannelViewPagerListener() {
        channelPageRegistration?.let { binding.channelViewPager.removeCallbacks(it) }
        channelPageChangeCallback?.let { binding.channelViewPager.unregisterOnPageChangeCallback(it) }
        channelPageRegistration = null
        channelPageChangeCallback = null
    }

    private fun createCalendarItemTab(date: Long, position: Int): EpgCalendarTab {
        return EpgCalendarTab(requireContext()).apply {
            setPadding(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.channels_tab_button_padding)
            )
            // French day, month and weekday labels in the device time zone. Example: "05",
            // "janv.", "lun.".
            val day = SimpleDateFormat("dd", Locale.FRANCE)
                .format(Date(date))
            val month = SimpleDateFormat("MMM", Locale.FRANCE)
                .format(Date(date))
            val weekDay = SimpleDateFormat("EEE", Locale.FRANCE)
                .format(Date(date))
            setItem(null, position, day, month, weekDay, 0, 0)
            // The tab is selected by hand because the custom view takes the click. Its position is
            // also the calendar index sent to the view model.
            onClickListener = {
                binding.calendarTabLayout.getTabAt(position)?.select()
                viewPagerAdapter?.setNewDate(date)
                // the built view model's dates: tracked there
                viewModel.onClickDateAt(position)
            }
        }
    }

    /**
     * Function that will add the buttons to the layout
     *
     * @param buttonsContent ChannelsAndEventsButtons
     */
    private fun addButtonsViewsToLayout(buttonsContent: ChannelsAndEventsButtons) {
        val columnCount = resources.getInteger(R.integer.channels_tab_column_count)
        var countInvisibleSquare = 0

        for (i in buttonsContent.channels.indices) {
            addChannelButton(buttonsContent.channels[i])
        }

        // Events can be displayed on multiple lines, so we must check how many squares we need to add to end the line
        // To know how many squares we need, we must check how many rows are used and multiply the number of rows by the column count
        // By removing the elements already placed, we can get how many squares are needed

        // number of rows filled by channels
        countInvisibleSquare =
            columnCount * getNumberOfRowsFilled(buttonsContent.channels.size) - buttonsContent.channels.size

        // If the number of remaining square to fill is smaller than what we need for event OR that there is no event
        if ((countInvisibleSquare < getEventColumnSize()) || buttonsContent.events.isEmpty()) {
            addInvisibleSquares(countInvisibleSquare)
        } else {
            // The event fits on the remaining squares, no invisible square is added
            countInvisibleSquare = 0
        }
        // Each event takes getEventColumnSize() squares in the flow, so after every event the row
        // is padded to its end. Example with 4 columns, 6 channels, 2 padding squares and one
        // phone event: total = 3 + 6 + 2 = 11, 3 rows, so 12 - 11 = 1 more square is added.
        for (i in buttonsContent.events.indices) {
            addEventButton(buttonsContent.events[i])
            // Number of rows used from previous events
            val previousRowOccupationsFromEvent = (i + 1) * getEventColumnSize()
            val total =
                previousRowOccupationsFromEvent + buttonsContent.channels.size + countInvisibleSquare
            val squaresToEndRow =
                columnCount * getNumberOfRowsFilled(total) - total // find number of squares which ends row
            addInvisibleSquares(squaresToEndRow) // add square to end row
            countInvisibleSquare += squaresToEndRow
        }
    }

    /**
     * Number of grid squares one event button spans. This must match the invisible squares added
     * in addEventButton.
     */
    private fun getEventColumnSize() = if (FtvUtils.isTablet()) 2 else 3

    private fun getNumberOfRowsFilled(elements: Int): Int {
        val columnCount = resources.getInteger(R.integer.channels_tab_column_count)

        // Ceiling division: 0 elements gives 0 rows, 5 elements in 4 columns give 2 rows. A column
        // count of 0 would throw ArithmeticException.
        return if (elements % columnCount == 0) {
            elements / columnCount
        } else {
            (elements / columnCount) + 1
        }
    }

    private fun getInvisibleSquare(viewId: Int): InvisibleSquare {
        return InvisibleSquare(requireContext()).apply {
            id = viewId
        }
    }

    /**
     * Add one button for an event displayed at the bottom of the screen
     *
     * @param displayableEvent: DisplayableEvent the event with the id, the image and the path
     */
    private fun addEventButton(displayableEvent: DisplayableEvent) {
        val viewId = ViewCompat.generateViewId()
        val invisibleSquareId = ViewCompat.generateViewId()
        val invisibleSquareId2 = ViewCompat.generateViewId()
        val invisibleSquareId3 = ViewCompat.generateViewId()

        val invisibleSquare = getInvisibleSquare(invisibleSquareId)
        val invisibleSquare2 = getInvisibleSquare(invisibleSquareId2)
        val invisibleSquare3 = getInvisibleSquare(invisibleSquareId3)


        val eventButton = EventButton(requireContext()).apply {
            id = viewId

            layoutParams = ConstraintLayout.LayoutParams(
                0,
                resources.getDimensionPixelSize(R.dimen.channels_tab_button_size)
            )

            // The logo is set only when the event has an image.
            displayableEvent.image?.also { setEventLogo(it) }
            setTitle(displayableEvent.label)

            setOnClickListener {
                openEventPage(
                    displayableEvent.path,
                    displayableEvent.label,
                    this@ChannelsTabFragment.title
                )
            }
            addClickEffect()
        }

        // When Eventbutton is added we add invisible squares (3 on mobile, 2 on tablet)
        // so that the button spans several columns like the channels above
        binding.channelsConstraintLayout.addView(invisibleSquare)

        if (!FtvUtils.isTablet()) {
            binding.channelsConstraintLayout.addView(invisibleSquare2)
            binding.channelsConstraintLayout.addView(invisibleSquare3)
        } else {
            binding.channelsConstraintLayout.addView(invisibleSquare2)
        }
        binding.channelsConstraintLayout.addView(eventButton)

        // Constraint Layout doesn't help you to put chain on same size
        // Here, flow is used with wrapmode = chain
        // By adding views to the flow, they will all have the same size
        binding.channelsFlow.referencedIds += invisibleSquareId
        if (!FtvUtils.isTablet()) {
            binding.channelsFlow.referencedIds += invisibleSquareId2
            binding.channelsFlow.referencedIds += invisibleSquareId3
        } else {
            binding.channelsFlow.referencedIds += invisibleSquareId2
        }

        //Constraint to change the button position to add it to the end of the list
        // we have to put it left with all invisibles squares
        val layoutConstraintSet = ConstraintSet()
        layoutConstraintSet.clone(binding.channelsConstraintLayout)


        // Top and bottom follow the first square, so the button takes that square's row and
        // height. Start and end then stretch its 0 width across the squares.
        layoutConstraintSet.connect(viewId, ConstraintSet.BOTTOM, invisibleSquareId, ConstraintSet.BOTTOM)
        layoutConstraintSet.connect(viewId, ConstraintSet.TOP, invisibleSquareId, ConstraintSet.TOP)

        layoutConstraintSet.connect(viewId, ConstraintSet.START, invisibleSquareId, ConstraintSet.START)

        if (!FtvUtils.isTablet()) {
            layoutConstraintSet.connect(
                invisibleSquareId2,
                ConstraintSet.BOTTOM,
                invisibleSquareId,
                ConstraintSet.BOTTOM
            )
            layoutConstraintSet.connect(
                invisibleSquareId2,
                ConstraintSet.TOP,
                invisibleSquareId,
                ConstraintSet.TOP
            )
            //need to link the invisible square position 0 with position 1
            layoutConstraintSet.connect(
                invisibleSquareId2,
                ConstraintSet.START,
                invisibleSquareId,
                ConstraintSet.END
            )
            // need to link the invisible square position 1 with the invisible square position 2
            layoutConstraintSet.connect(
                invisibleSquareId2,
                ConstraintSet.END,
                invisibleSquareId3,
                ConstraintSet.START
            )
            // link the position 2 with the end
            layoutConstraintSet.connect(
                viewId,
                ConstraintSet.END,
                invisibleSquareId3,
                ConstraintSet.END
            )
        } else {
            layoutConstraintSet.connect(
                viewId,
                ConstraintSet.END,
                invisibleSquareId2,
                ConstraintSet.END
            )
        }
        layoutConstraintSet.applyTo(binding.channelsConstraintLayout)
    }

    /**
     * Add one button for a channel displayed at the top of the screen
     *
     * @param displayableChannel: DisplayableChannel the channel to display
     */
    private fun addChannelButton(displayableChannel: DisplayableChannel) {
        val viewId = ViewCompat.generateViewId()
        val channelButton =
            createChannelButton(displayableChannel, viewId)
        binding.channelsConstraintLayout.addView(channelButton)
        // Channel buttons join the flow so they share the square grid with the invisible squares.
        binding.channelsFlow.referencedIds += viewId
    }

    /**
     * Add square views that are invisible that purpose is to complete the last line
     * It will send them to the flow as chain element
     *
     * @param number: Int the number of view to add
     */
    private fun addInvisibleSquares(number: Int) {
        for (i in 0 until number) {
            val viewId = ViewCompat.generateViewId()
            binding.channelsConstraintLayout.addView(
                InvisibleSquare(requireContext())
                    .apply { id = viewId })
            // Constraint Layout doesn't help you to put chain on same size
            // Here, flow is used with wrapmode = chain
            // By adding views to the flow, they will all have the same size
            binding.channelsFlow.referencedIds += viewId
        }
    }

    private fun createTabImageView(item: ChannelAndEventFilter, position: Int) =
        EpgChannelAndEventTab(requireContext()).apply {
            val paramSize = resources.getDimensionPixelSize(R.dimen.channels_tab_button_size)
            val smallPadding =
                resources.getDimensionPixelSize(R.dimen.channels_tab_button_padding)
            layoutParams = ConstraintLayout.LayoutParams(paramSize, paramSize)
            setPadding(smallPadding, 0, smallPadding, smallPadding)
            setLogo(item.drawableResId, item.imageUrl)
            contentDescription = item.label
            // The pager position is stored on the tab view as its tag.
            tag = position
            setOnClickListener {
                selectedEpgTab(item, position)
            }
        }

    private fun selectedEpgTab(
        item: ChannelAndEventFilter,
        position: Int,
        skipEvent: Boolean = false
    ) {
        // skipEvent is true only for selections made by code, so only user clicks are notified.
        binding.channelViewPager.setCurrentItem(position, true)
        // the built view model tracks the tab it selects (a selection made by code is not tracked)
        if (!skipEvent) {
            viewModel.onClickEpgTabAt(position)
        }
    }


    private fun initEpgAdapter(channelAndEventTabFilters: List<ChannelAndEventFilter>) {
        viewPagerAdapter = ViewPagerAdapter(requireActivity())
        binding.channelViewPager.adapter = viewPagerAdapter
        // Turned off so the pager doesn't restore saved page fragments, which would carry an old
        // date or filter list. offscreenPageLimit 1 keeps one neighbouring page alive on each
        // side.
        binding.channelViewPager.isSaveEnabled = false
        binding.channelViewPager.offscreenPageLimit = 1
        binding.channelViewPager.disableNestedScrolling()
        viewPagerAdapter?.setChannelAndEventFilters(channelAndEventTabFilters)

    }

    private inner class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        private var filterList: List<ChannelAndEventFilter> = listOf()
        /**
         * Starts on the date last chosen in the calendar, or on the current time when none was
         * chosen.
         */
        private var date: Long = selectedDate ?: timeWrapper.get()

        /**
         * Override getItemCount
         * @return Int
         */
        override fun getItemCount(): Int = filterList.size

        /**
         * Override createFragment
         * @param position Int
         * @return EpgFragment
         */
        override fun createFragment(position: Int): EpgFragment {
            return EpgFragment.newInstance(
                filterList[position].id,
                filterList[position].label,
                filterList[position].type,
                date,
                position - 7
            )
        }

        /**
         * Override containsItem
         * @param itemId Long
         * @return Boolean
         */
        override fun containsItem(itemId: Long): Boolean = false

        /**
         * Update the content of the adapter
         *
         * @param channelAndEventTabFilters
         */
        fun setChannelAndEventFilters(channelAndEventTabFilters: List<ChannelAndEventFilter>) {
            this.filterList = channelAndEventTabFilters
            this.notifyDataSetChanged()
        }

        /**
         * The date is stored in the view model first, so a new adapter built after a view
         * recreation starts on this date.
         */
        fun setNewDate(calendarDate: Long) {
            selectedDate = calendarDate
            date = calendarDate
            // Setting the same adapter again rebuilds the pages, so createFragment runs again with
            // the new date. The current channel page is then restored, because resetting the
            // adapter moves the pager back to the first page.
            binding.channelViewPager.adapter = this
            binding.channelViewPager.setCurrentItem(selectedTabIndex().coerceAtLeast(0))
        }


    }


    /** The day last chosen in the calendar, kept while the fragment lives. */
    private var selectedDate: Long? = null

    private fun selectedDateIndex(): Int =
        (viewModel.getDisplayState().value as? ChannelsTabUiModel.Success)?.selectedDateIndex ?: 7

    private fun selectedTabIndex(): Int =
        (viewModel.getDisplayState().value as? ChannelsTabUiModel.Success)?.selectedTabIndex ?: -1

    /**
     * The built view model's state in the form this page lays out: its channels, categories and
     * partners as buttons, its events, and its EPG tabs as filters. The built tabs keep no ids, so a
     * filter's id is its label as a path ("France 2" gives "france-2").
     */
    private fun ChannelsTabUiModel.toDisplayState(): ChannelsDisplayState = when (this) {
        is ChannelsTabUiModel.Loading -> ChannelsDisplayState.Loading
        is ChannelsTabUiModel.Error -> ChannelsDisplayState.Error
        is ChannelsTabUiModel.Success -> ChannelsDisplayState.Success(
            channelsTitleSection = channelsSectionTitle,
            buttons = ChannelsAndEventsButtons(
                channels = (channels + partners.orEmpty()).map { diffusion ->
                    when (diffusion) {
                        is DisplayableDiffusion.Category ->
                            DisplayableChannel.Category(diffusion.label, diffusion.path, diffusion.drawableResId)
                        else -> DisplayableChannel.Real(diffusion.label, diffusion.path, diffusion.drawableResId)
                    }
                },
                events = events,
            ),
            channelAndEventTitleTab = null,
            channelAndEventTabFilters = epgTabs.map { tab ->
                ChannelAndEventFilter(
                    id = tab.label.slugify(),
                    label = tab.label,
                    type = if (tab is TabType.RemoteImage) EPGFilterType.EVENT else EPGFilterType.CHANNEL,
                    imageUrl = (tab as? TabType.RemoteImage)?.url,
                    drawableResId = (tab as? TabType.Icon)?.iconResId,
                )
            },
        )
    }

    override fun trackPage() {
        channelEventFilters?.also { manageTrackingPage(it) }
    }

    override fun isNavBarVisible() = true

    /**
     * Method to inject in views fragments dependencies.
     */
    private fun injectDependencies() {
        DaggerChannelsTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .channelsTabModule(ChannelsTabModule(this))
            .build()
            .inject(this)
    }

    companion object {
        /**
         * Function that creates and returns a new instance of the ChannelsTabFragment
         *
         * @param title String: title of the fragment
         * @return ChannelsTabFragment
         */
        fun newInstance(title: String) =
            ChannelsTabFragment().apply { this.title = title }
    }
}
