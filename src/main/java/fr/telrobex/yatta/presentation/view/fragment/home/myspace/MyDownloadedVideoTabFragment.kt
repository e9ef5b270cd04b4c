/*
 * A tab screen that lists videos downloaded for offline viewing, switching a ViewFlipper between
 * loading, empty and list panes as the offline view model publishes display states. Dagger injects
 * both view models in onCreate, the views are bound in onCreateView, and the adapter is built in
 * onViewCreated before the display state is observed. onStart asks for the downloads again each
 * time the screen starts, and every Success replaces the adapter. The public lambda factories are
 * the adapter's and host's callbacks: row taps open the player or change the selection, icon taps
 * act on a download's state, and an edit mode with a snackbar and confirmation sheet deletes the
 * selected downloads.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.internal.utils.YattaTextUtils
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerMySpaceTabComponent
import fr.telrobex.yatta.presentation.internal.di.modules.MySpaceTabModule
import fr.telrobex.yatta.presentation.internal.di.modules.OfflinePageModule
import fr.telrobex.yatta.presentation.internal.utils.TypefaceUtils
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceTabViewModel
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel
import fr.telrobex.yatta.presentation.presenter.offline.OfflineDisplayState
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.addSpaceBetweenColumnsAndRows
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.defineRecyclerViewLayoutManager
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.downloadicon.displayBottomSheetDownloading
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.downloadicon.displayBottomSheetFailed
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.downloadicon.displayBottomSheetPaused
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.snackbar.MyVideoSnackbar
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment
import fr.telrobex.yatta.presentation.view.views.dialog.BottomSheetDialog
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class MyDownloadedVideoTabFragment : BaseFragment() {

    @Inject
    lateinit var mySpaceTabViewModel: MySpaceTabViewModel

    @Inject
    lateinit var viewModel: OffLineViewModel

    /**
     * Reassigned on every Success state, so the click callbacks and the snackbar always work on
     * the adapter that is on screen; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var offlineAdapter: OfflineVideoAdapter

    private var offlineRecyclerView: RecyclerView? = null

    /**
     * Posts onto the main thread; onDestroyView clears it so a delayed task cannot run after the
     * view is gone.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var presenter: Presenter? = null

    /**
     * Built again each time edit mode is turned on; null until then, so the snackbar helpers do
     * nothing before the first edit.
     */
    private var selectionSnackbar: MyVideoSnackbar? = null

    /**
     * Child indices used below: 0 is loading, 1 is the empty onboarding pane, 2 is the list.
     */
    private var viewFlipper: ViewFlipper? = null

    override fun getPresenter(): Presenter? {
        return presenter
    }

    private fun observeOfflineVideoFromLocalStorage() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view observes again.
        viewModel.displayState.observe(this.viewLifecycleOwner, Observer { state: OfflineDisplayState ->
            when (state) {
                OfflineDisplayState.Loading -> viewFlipper?.displayedChild = 0

                OfflineDisplayState.Empty -> {
                    viewFlipper?.displayedChild = 1

                    // The subtitle resource holds HTML markup, parsed so its formatting shows in
                    // the TextView.
                    view?.findViewById<TextView>(R.id.on_boarding_subtitle)?.text = YattaTextUtils.parseHTML(getString(R.string.onBoarding_download_subtitle))
                }

                is OfflineDisplayState.Success -> {
                    viewFlipper?.displayedChild = 2
                    // A fresh adapter is made for each Success rather than updating the current
                    // one, so whatever the previous instance held is dropped with it.
                    val newOfflineAdapter = newOfflineVideoAdapter()
                    offlineRecyclerView?.adapter = newOfflineAdapter
                    newOfflineAdapter.submitContentList(state.allVideos)
                    offlineAdapter = newOfflineAdapter
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view exists; the two view model fields must not be read before
        // this call.
        DaggerMySpaceTabComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .mySpaceTabModule(MySpaceTabModule(this))
            .offlinePageModule(OfflinePageModule(this))
            .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_offline_downloaded, container, false)
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the observer starts, so the lateinit field is set even when no Success
        // has arrived yet.
        offlineAdapter = newOfflineVideoAdapter()
        offlineRecyclerView?.apply {
            adapter = offlineAdapter
            // The RecyclerView does not save or restore its own view state; the list is rebuilt
            // from the view model instead.
            isSaveEnabled = false
            itemAnimator = object : DefaultItemAnimator() {
                // Returning true makes change animations rebind the same ViewHolder instead of
                // cross-fading a copy of it.
                override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true
            }

            // Tablets get margin_large between columns; phones pass null for that spacing. Both
            // use margin_medium between rows.
            if (FtvUtils.isTablet()) {
                addItemDecoration(this@MyDownloadedVideoTabFragment.addSpaceBetweenColumnsAndRows(R.dimen.margin_large, R.dimen.margin_medium))
            } else {
                addItemDecoration(this@MyDownloadedVideoTabFragment.addSpaceBetweenColumnsAndRows( null, R.dimen.margin_medium))
            }

            this@MyDownloadedVideoTabFragment.defineRecyclerViewLayoutManager(this)
        }
        observeOfflineVideoFromLocalStorage()
    }

    override fun onResume() {
        super.onResume()
        // The label passed here matches the one given to the player in onClickRow.
        mySpaceTabViewModel.notifyTabVisibility("telechargement")
    }

    private fun bindViews(view: View) {
        offlineRecyclerView = view.findViewById(R.id.offlineRecyclerView)
        viewFlipper = view.findViewById(R.id.viewFlipper)
    }

    override fun onStart() {
        // Runs on every start, so coming back to the screen reloads the downloads.
        viewModel.fetchDownloadVideo()
        super.onStart()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (FtvUtils.isTablet()) {
            // Only tablets adapt: the span count comes from the configuration-specific integer
            // resource, and requestLayout makes the grid measure again with it. Phones keep their
            // layout manager as it was.
            val gridDisplay = resources.getInteger(R.integer.offline_number_row)
            (offlineRecyclerView?.layoutManager as? GridLayoutManager)?.spanCount = gridDisplay
            offlineRecyclerView?.requestLayout()
        }
    }

    companion object {
        fun newInstance(): MyDownloadedVideoTabFragment {
            return MyDownloadedVideoTabFragment()
        }
    }

    /**
     * Each call returns a new handler lambda for the adapter. COMPLETED acts only when isSelected
     * is true: the download is deleted, then 100 ms later the expiry handling runs with the
     * context. Failed, paused-like and downloading states each open their own bottom sheet, and
     * any other state is ignored.
     */
    fun onIconDownloadClick() = { content: OfflineListType.Content, video: Video, isSelected: Boolean ->
        when (content.videoFtv.state.state) {
            FtvOfflineState.State.COMPLETED -> {
                if (isSelected) {
                    viewModel.deleteThisVideo(video.idDiffusion)
                    handler.postDelayed({
                        viewModel.onExpiredVideoDownloaded(video, requireContext())
                    }, 100)
                }
            }
            FtvOfflineState.State.FAILED -> displayBottomSheetFailed(content)
            FtvOfflineState.State.PAUSED,
            FtvOfflineState.State.WAITING_FOR_NETWORK,
            FtvOfflineState.State.QUEUED,
            FtvOfflineState.State.PREPARED -> displayBottomSheetPaused(content)

            FtvOfflineState.State.DOWNLOADING,
            FtvOfflineState.State.STARTED -> displayBottomSheetDownloading(content)
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Outside edit mode a tap opens the player, and the cast requires MainActivity as host. In
     * edit mode the tap toggles the item, and the returned count picks the wording: 2 selected
     * uses the plural string, while 0 or 1 uses the singular one.
     */
    fun onClickRow() = { video: Video, position: Int, isSelected: Boolean ->
        if (!offlineAdapter.isListInEditMode()) {
            val fragment = PlayerPageFragment.newInstanceFromVideo(
                video,
                "telechargement"
            )
            (requireActivity() as MainActivity).replaceFragment(fragment, true)
        } else {
            val nbItemsSelected = offlineAdapter.updateListAtSelectedPosition(isSelected, position)
            val nbItemsSelectedStr = getString(
                if (nbItemsSelected > 1) R.string.my_video_snackbar_all_selected
                else R.string.my_video_snackbar_selected,
                nbItemsSelected
            )
            // The flag passed is true only when at least one item is selected.
            updateSnackbar(nbItemsSelectedStr, nbItemsSelected)
        }
    }

    fun onClickSelectedAll() = { isSelected: Boolean ->
        val nbItemsSelected = offlineAdapter.setListFullSelected(isSelected)
        val nbItemsSelectedStr = getString(
            if (nbItemsSelected > 1) R.string.my_video_snackbar_all_selected
            else R.string.my_video_snackbar_selected, nbItemsSelected
        )
        updateSnackbar(nbItemsSelectedStr, nbItemsSelected)
    }

    /**
     * Sets the mode first, then builds a new snackbar starting at a count of 0.
     */
    fun onClickModify() = { editMode: Boolean ->
        setListInEditMode(editMode)
        showSnackbarSelection()
    }

    /**
     * The boolean is ignored; the downloads are simply requested again.
     */
    fun onAllVideosRemoved() = { _: Boolean ->
        viewModel.fetchDownloadVideo()
    }

    /**
     * Page 0 shows the snackbar again only while edit mode is on; page 1 hides it, and any other
     * page changes nothing.
     */
    fun onMySpacePageChange() = { page: Int ->
        viewModel.pageSelected = page
        trackPage()
        when (page) {
            0 -> {
                if (offlineAdapter.isListInEditMode()) {
                    selectionSnackbar?.show()
                }
            }
            1 -> hideSnackbarSelection()
        }
    }

    override fun trackPage() {
        // Reads pageSelected, so onMySpacePageChange stores the page before it calls this.
        mySpaceTabViewModel.trackSelectedTab(viewModel.pageSelected)
    }

    /**
     * Snackbar and dialog confirmation delete video functions
     */
    private fun showSnackbarSelection() {
        // Does nothing if the view is already gone. The delete action reads the selection size
        // when it is tapped, not when the snackbar is built.
        view?.let { v ->
            val initialMessage = getString(R.string.my_video_snackbar_selected, 0)
            val cancelButton = getString(R.string.my_video_snackbar_cancel_button)
            selectionSnackbar = MyVideoSnackbar.make(v,
                initialMessage, getString(R.string.my_video_snackbar_delete_button),
                { showDeleteConfirmationDialog(offlineAdapter.getSelectedDownloads().size) },
                cancelButton, { disableListInEditMode() })
            selectionSnackbar?.show()
        }
    }

    private fun hideSnackbarSelection() {
        selectionSnackbar?.dismiss()
    }

    private fun updateSnackbar(message: String, nbItemsSelected: Int) {
        selectionSnackbar?.updateSnackbar(message, nbItemsSelected != 0)
    }

    private fun setListInEditMode(isListInEditMode: Boolean) {
        offlineAdapter.enableListInEditMode(isListInEditMode)
    }

    private fun disableListInEditMode() {
        // Leaves edit mode and also removes the snackbar, since it only makes sense while
        // selecting.
        offlineAdapter.cancelListInEditMode()
        hideSnackbarSelection()
    }

    private fun deleteSelectedVideos() {
        // Each selected item is deleted through the view model with its own call.
        offlineAdapter.getSelectedDownloads().forEach { selectedContent ->
            viewModel.deleteDownload(selectedContent.videoOffline)
        }
    }

    private fun showDeleteConfirmationDialog(nbVideos: Int) {
        val messageDialog = getString(
            if (nbVideos > 1) R.string.my_video_dialog_delete_confirmation_plural_message
            else R.string.my_video_dialog_delete_confirmation_message, nbVideos
        )
        // the text alone: a span's toString keeps none of its typeface
        val messageSpanned = messageDialog
        val deleteMessage = getString(R.string.dialog_download_delete_button)
        val cancelMessage = getString(R.string.dialog_download_cancel_button)

        val dialog = BottomSheetDialog.newInstance(
            this,
            messageSpanned,
            deleteMessage,
            cancelMessage
        )

        // Deletion reads the adapter's selection, so it runs before edit mode is cancelled. The
        // text sent for tracking is the same resource as the button label.
        dialog.onConfirmationClick = {
            deleteSelectedVideos()
            disableListInEditMode()
            viewModel.notifyClickOnSnackBarDeleteConfirmation(dialog.getString(R.string.dialog_download_delete_button))
            viewModel.trackDeleteVideoClick()
        }

        dialog.onCancelClick = {
            viewModel.notifyClickOnSnackBarDeleteConfirmation(dialog.getString(R.string.dialog_download_cancel_button))
        }
        dialog.dismissDelay = 100
        dialog.showDialog()
        // The screen is tracked each time the dialog is shown.
        viewModel.trackDeleteVideoScreen()
    }

    override fun isNavBarVisible() = true

    override fun shouldNpsBeUpdated(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // Drops any pending delayed expiry task before the view goes away, so requireContext is
        // not reached after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
