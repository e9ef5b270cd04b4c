/*
 * Shows an event's programme guide as a row of calendar tabs above a pager that has one page per
 * date. onCreate injects the view model and time provider, and onViewCreated then builds the
 * pager, links it to the tabs, requests the dates and observes their loading state. The shared
 * dates list drives both the page count and the tabs. Each time new dates arrive, the tabs are
 * rebuilt with custom views and the tab for the current date is selected. Tab colours are applied
 * by a selection listener that is swapped out on every rebuild.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.databinding.EpgEventFragmentBinding
import fr.telrobex.yatta.design.atom.EpgCalendarTab
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerEventEpgComponent
import fr.telrobex.yatta.presentation.internal.di.modules.EventEpgModule
import fr.telrobex.yatta.presentation.presenter.channel.EPGFilterType
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.eventepg.DatesDisplayState
import fr.telrobex.yatta.presentation.presenter.eventepg.EventEpgViewModel
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.setState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The presenter is optional, and newInstance passes none, so getPresenter returns null for
 * fragments built that way.
 */
class EventEpgFragment(private val presenter: Presenter? = null) : BaseFragment() {

    private var _binding: EpgEventFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Read lazily on first use in onViewCreated; a missing argument throws
     * IllegalArgumentException at that point rather than at creation.
     */
    private val epgId by lazy { arguments?.getString("extra.content.id") ?: throw IllegalArgumentException("Argument epgId must not be null") }

    private val epgLabel by lazy { arguments?.getString("EXTRA_EPG_FILTER_LABEL") ?: throw IllegalArgumentException("Argument epgLabel must not be null") }

    /**
     * Empty until the view model reports success; the tab count and the adapter's page count both
     * read this list, so they stay the same length.
     */
    private var dates: List<Long> = listOf()

    /**
     * Kept so initEpgCalendar can remove the previous listener before adding a new one; otherwise
     * every rebuild would stack another listener on the same tabs.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    @Inject
    internal lateinit var viewModel: EventEpgViewModel

    @Inject
    internal lateinit var timeWrapper: TimeProvider

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated, which uses viewModel and timeWrapper right
        // away.
        injectDependencies()
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setMenuIconsVisibility(menu, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EpgEventFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no view references after the view is gone; the adapter and
        // mediator are rebuilt on the next onViewCreated.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts in the loading state so nothing is shown until the dates request reports back.
        binding.viewFlipperEventEpg.setState(StateChild.LOADING)

        title = resources.getString(R.string.event_epg_title)
        setupToolbar(title)

        // The adapter must be set before linkTabLayoutToViewPager, because
        // TabLayoutMediator.attach throws if the ViewPager2 has no adapter.
        initEpgAdapter()
        linkTabLayoutToViewPager()
        viewModel.notifyVisibility(epgLabel)
        viewModel.getEventEpgDates(eventId = epgId)

        // At this point dates is usually still empty, so this call mainly registers the colour
        // listener and clears the tabs; it runs again on success.
        initEpgCalendar()
        observeEpgDatesState()
    }

    private fun setupToolbar(title: String) {
        binding.epgToolBar.toolbar.visibility = View.VISIBLE
        setupToolbar(
            toolbar = binding.epgToolBar.toolbar,
            title = title,
            upEnabled = true,
            textViewTitle = binding.epgToolBar.textviewToolbarTitle
        )
    }

    private fun observeEpgDatesState() {
        viewModel.datesDisplayState.observe(viewLifecycleOwner, { state ->
            when (state) {
                is DatesDisplayState.Loading -> {
                    binding.viewFlipperEventEpg.setState(StateChild.LOADING)
                }
                is DatesDisplayState.Success -> {
                    binding.viewFlipperEventEpg.setState(StateChild.CONTENT)
                    // requireNoNulls throws IllegalArgumentException if any date is null, instead
                    // of letting a null reach the tabs or pages.
                    dates = state.dates.requireNoNulls()
                    // Notifying first lets the mediator refill its plain tabs from the new page
                    // count; the next call then replaces them with the custom calendar tabs.
                    binding.epgEventViewPager.adapter?.notifyDataSetChanged()
                    initEpgCalendar()
                }
                is DatesDisplayState.Error -> {
                    binding.viewFlipperEventEpg.setState(StateChild.ERROR)
                }
            }
        })
    }

    private fun initEpgCalendar() {
        // We manually change tab color
        tabSelectedListener?.let { binding.calendarEventTabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? EpgCalendarTab)?.setTabSelected(R.color.white)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? EpgCalendarTab)?.setTabUnselected(R.color.caption_dark)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }.also { binding.calendarEventTabLayout.addOnTabSelectedListener(it) }

        binding.calendarEventTabLayout.removeAllTabs()

        dates.forEachIndexed { postition, date ->
            binding.calendarEventTabLayout.let {
                // Each tab is created with its index, which the tab's click listener later uses to
                // select itself.
                it.addTab(it.newTab().setCustomView(createCalendarItemTab(date, postition)))
            }
        }

        // Forces a fixed tab height; the requestLayout at the end applies it.
        binding.calendarEventTabLayout.layoutParams.height = resources.getDimensionPixelSize(R.dimen.calendar_tab_button_size)
        // The position comes from the dates and the current time; if it is outside the tab range,
        // getTabAt returns null and no tab is selected.
        val position: Int = YattaDateUtils.getCurrentDatePositionInList(dates, timeWrapper.get())

        binding.calendarEventTabLayout.getTabAt(position)?.let { it ->
            binding.calendarEventTabLayout.post {
                it.select()
            }
        }

        binding.calendarEventTabLayout.requestLayout()
    }

    private fun initEpgAdapter() {
        val adapter = ViewPagerAdapter(requireActivity())
        binding.epgEventViewPager.adapter = adapter
    }

    /**
     * Labels are formatted in the French locale from the same timestamp: day of month, abbreviated
     * month and abbreviated weekday. A new formatter is created for each label.
     */
    private fun createCalendarItemTab(date: Long, position: Int): EpgCalendarTab {
        return EpgCalendarTab(requireContext()).apply {
            setPadding(0, 0, 0, this.resources.getDimensionPixelSize(R.dimen.channels_tab_button_padding))
            setItem(
                date = date,
                tabPosition = position,
                day = SimpleDateFormat("dd", Locale.FRANCE).format(Date(date)),
                month = SimpleDateFormat("MMM", Locale.FRANCE).format(Date(date)),
                week = SimpleDateFormat("EEE", Locale.FRANCE).format(Date(date)),
                R.color.caption_dark)

            // Manually select the tab on tap
            onClickListener = {
                binding.calendarEventTabLayout.getTabAt(position)?.select()
                viewModel.notifyCalendarClick(position, epgLabel)
                binding.calendarEventTabLayout.requestLayout()
            }
            requestLayout()
        }
    }

    private fun linkTabLayoutToViewPager() {
        // The empty strategy leaves the mediator's tabs unconfigured; the mediator only keeps tab
        // selection and the current page in sync in both directions.
        TabLayoutMediator(binding.calendarEventTabLayout, binding.epgEventViewPager) { _, _ -> }.attach()
    }

    private fun injectDependencies() {
        // The tracking component comes from the application object, so the activity must be a
        // YattaApplication host; the module receives this fragment.
        DaggerEventEpgComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .eventEpgModule(EventEpgModule(this))
            .build().inject(this)
    }

    companion object {
        fun newInstance(id: String, label: String, provenance: String): EventEpgFragment {
            val eventEpgFragment = EventEpgFragment()
            val args = Bundle()
            args.putString("extra.content.id", id)
            args.putString("EXTRA_EPG_FILTER_LABEL", label)
            args.putString("extra.last.page", provenance)
            eventEpgFragment.arguments = args
            return eventEpgFragment
        }
    }

    /**
     * Uses childFragmentManager and the view lifecycle, so it can only be built once the view
     * exists, as initEpgAdapter does in onViewCreated.
     */
    private inner class ViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        /**
         * Page count follows the loaded dates, so pages exist only once dates arrive. Tabs and
         * dates must keep the same length, because createFragment reads
         * dates[position].
         */
        override fun getItemCount(): Int = dates.size

        /**
         * Each page gets the EVENT filter and its own date; with dates [d0, d1, d2], position 1
         * builds the page for d1.
         */
        override fun createFragment(position: Int): EventEpgRecyclerFragment {
            return EventEpgRecyclerFragment.newInstance(
                id = epgId,
                label = epgLabel,
                epgFilterType = EPGFilterType.EVENT,
                epgDateExtra = dates[position],
                position = position
            )
        }
    }
}
