/*
 * Shows the overseas channel page with a ViewFlipper. Child 1 is shown for editorialized content,
 * and child 0 holds one tile per overseas region otherwise. Dependencies are injected in onCreate,
 * initView looks up the widgets, and the retry button calls fetchPage again. Each region tile gets
 * a generated id, is added to the ConstraintLayout and is appended to the Flow's referenced ids so
 * the Flow lays it out. Clicking a tile reports the region and index, then opens the region page
 * with currentPage, which a description state with a logo description may have replaced.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerOverseasPageComponent
import fr.telrobex.yatta.presentation.internal.di.modules.OverseasPageModule
import fr.telrobex.yatta.presentation.presenter.channel.OverseasPageViewModel
import fr.telrobex.yatta.presentation.presenter.channel.PremiereDisplayState
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.adapters.channel.LaPremiereChannelAdapter
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessAndFocus
import fr.telrobex.yatta.presentation.view.common.extensions.setupAccessibility
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.fragment.page.ImmersivePageFragment

/**
 * The optional presenter is only handed back through getPresenter. newInstance never passes one,
 * so it is null there.
 */
class OverseasPageFragment(private val presenter: Presenter? = null) : ImmersivePageFragment() {

    private lateinit var viewOverseasPage: ConstraintLayout
    private lateinit var viewFlipperOverseasPage: ViewFlipper
    private lateinit var flowOverseasPage: Flow
    private lateinit var buttonRetry: AppCompatButton

    private var labelChannel: String? = null

    private val overseasViewModel
        get() = viewModel as OverseasPageViewModel

    override fun getPresenter(): Presenter? = presenter

    override fun getAdapter(): LaPremiereChannelAdapter = LaPremiereChannelAdapter(
        this, this, Glide.with(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onCreateView and onViewCreated, so overseasViewModel is set before
        // the view callbacks use it.
        injectDependencies()

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_overseas_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on initView having already assigned buttonRetry. Reading an unassigned
        // lateinit field throws UninitializedPropertyAccessException.
        buttonRetry.setOnClickListener { overseasViewModel.fetchPage() }
    }

    override fun initView(view: View) {
        super.initView(view)
        buttonRetry = view.findViewById(R.id.button_retry)
        viewOverseasPage = view.findViewById(R.id.constraint_layout_overseas_page)
        viewFlipperOverseasPage = view.findViewById(R.id.viewFlipperOverseasPage)
        flowOverseasPage = view.findViewById(R.id.flow_overseas_page)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observeOverseaState()
        observeDescriptionState()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Menu icons are hidden on every preparation of the options menu, before the base class
        // handles it.
        BaseFragment.setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun injectDependencies() {
        DaggerOverseasPageComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .overseasPageModule(
                OverseasPageModule(this)
            )
            .build()
            .inject(this)
    }

    private fun observeOverseaState() = overseasViewModel.premiereDisplayState.observe(viewLifecycleOwner) {
        when (it) {
            // Editorialized is matched by equality, while NotEditorialized is matched by type
            // because it carries the region list.
            PremiereDisplayState.Editorialized -> viewFlipperOverseasPage.displayedChild = 1
            is PremiereDisplayState.NotEditorialized -> {
                viewFlipperOverseasPage.displayedChild = 0
                addRegionViewsToLayout(it)
                // Visibility is reported only after the region tiles have been added.
                viewModel.notifyVisibility()
            }
        }
    }

    private fun observeDescriptionState() = overseasViewModel.descriptionState.observe(viewLifecycleOwner) {
        setupAccessAndFocus(backImageView, lastPage)
        setupAccessibility(logoImageView, it.logoDescription)
        // A null logoDescription keeps the current currentPage, which is passed to
        // openRegionPage.
        currentPage = it.logoDescription ?: currentPage
    }

    private fun addRegionViewsToLayout(displayState: PremiereDisplayState.NotEditorialized) {
        displayState.overseasRegions.forEachIndexed { index, region ->
            val generatedViewId = ViewCompat.generateViewId()
            val view = layoutInflater.inflate(
                R.layout.view_holder_overseas_region,
                this.view as ViewGroup,
                false
            )

            view.findViewById<TextView>(R.id.textview_region_name).text = region.label
            val imageView = view.findViewById<ThumbnailBackgroundViewMobile>(R.id.imageview_region)
            // A null label becomes an empty string for the image call, while the text view
            // receives the label as is.
            imageView.loadImage(region.image, region.label.orEmpty())

            view.setOnClickListener {
                overseasViewModel.notifyClick(region, index)
                // currentPage is read when the tile is clicked, so it reflects the latest
                // description state rather than its value when the tile was built.
                openRegionPage(region, RegionLocation.OVERSEAS, currentPage)
            }
            view.id = generatedViewId

            viewOverseasPage.addView(view)
            // plus returns a new array, for example [a] plus b gives [a, b]. The result must be
            // assigned back through the setter for the Flow to include the new tile.
            flowOverseasPage.referencedIds = flowOverseasPage.referencedIds.plus(generatedViewId)
        }
    }

    /** This is a companion object that lets other classes instantiate this Fragment. */
    companion object {
        /**
         * labelChannel is the initial currentPage, and a description state with a logo description
         * overwrites it.
         */
        fun newInstance(provenance: String, labelChannel: String) = OverseasPageFragment().apply {
            this.labelChannel = labelChannel
            // currentPage is set before any view exists, so openRegionPage has a page name even if
            // no logo description ever arrives.
            currentPage = labelChannel
            val bundle = Bundle()
            bundle.run {
                // Only the provenance goes into the arguments. Unlike ChannelPageFragment, no
                // content id or deep link is stored.
                putString("extra.last.page", provenance)
            }
            arguments = bundle
        }
    }
}
