/*
 * Shows a compact cast control bar whose views are looked up once when the view is created and
 * then bound to a UiMediaController for each started period. The container starts hidden. When
 * Play services are available, onStart hands it, the preview image, the play/pause toggle and the
 * title and subtitle texts to a new controller, and wires the rewind and container click handlers.
 * onStop disposes that controller. Each click reports a CastControlButton event through
 * miniCastViewModel on lifecycleScope. The cast session and the live flag are re-derived on every
 * access.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile
import fr.telrobex.yatta.presentation.view.fragment.player.ExpandedControlsActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Mini controller shown while content is being cast.
 */
class MiniCastControllerFragment : Fragment() {

    private lateinit var miniCastControllerContainer: ConstraintLayout
    private lateinit var previewTitleTextView: TextView
    private lateinit var previewSubtitleTextView: TextView
    private lateinit var previewImageView: ThumbnailBackgroundViewMobile
    private lateinit var playPauseImageView: ImageView
    private lateinit var castProgressBar: ProgressBar
    private lateinit var rewindImageView: ImageView
    /**
     * Only called from coroutines on lifecycleScope, so pending reports stop when that scope is
     * cancelled.
     */
    private val miniCastViewModel: SendEventUseCase by inject()
    /**
     * Looked up on each use, so a session that starts or is replaced later is picked up.
     */
    private val castSession get() = findCastSession()
    /**
     * Computed on each use, from the session at that moment.
     */
    private val isLiveStream get() = checkIsLive()
    // Made in onStart and disposed in onStop, so its session listeners and bound views go with it.
    private var uiController: UiMediaController? = null


    /**
     * Loads the three icons against the activity theme and passes them to the controller's
     * play/pause toggle, with castProgressBar as the extra view. If any icon fails to load, the
     * method returns early and the toggle is never bound.
     */
    private fun bindPlayPauseButton(uiController: UiMediaController) {
        val playImageDrawable =
            VectorDrawableCompat.create(resources, IconIds.play_icon, requireActivity().theme)
                ?: return
        val pauseImageDrawable =
            VectorDrawableCompat.create(resources, IconIds.pause_icon, requireActivity().theme)
                ?: return
        val bufferingImageDrawable =
            VectorDrawableCompat.create(resources, IconIds.buffering_icon, requireActivity().theme)
                ?: return
        uiController.bindPlayPauseToggle(playPauseImageView, playImageDrawable, pauseImageDrawable,
            bufferingImageDrawable, castProgressBar, false)
    }

    /**
     * Uses the display's full pixel width and height as the image size hints.
     */
    private fun bindPreviewImage(uiController: UiMediaController) {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // The ImageView sits inside the thumbnail view, so it is found there rather than in the
        // fragment layout.
        val imageView = previewImageView.findViewById<ImageView>(ResIds.thumbnail_image)
        val imageHints =
            ImageHints(4, metrics.widthPixels, metrics.heightPixels)
        uiController.bindImage(
            imageView, imageHints, IconIds.preview_placeholder)
    }

    private fun bindRewindButton() {
        // Visibility is set once, when bound, from isLiveStream at that moment, and is not
        // re-evaluated later.
        rewindImageView.visibility = if (isLiveStream) View.VISIBLE else View.GONE
        // Seeks back 10000 from the current stream position, so 25000 becomes 15000. No lower
        // bound is applied, so 4000 passes -6000. Without a session the seek is skipped, but the
        // animation and the report still run.
        rewindImageView.setOnClickListener { view ->
            castSession?.let { session ->
                session.seek(SeekOptions.Builder().setPosition(session.streamPosition() - 10000).build())
            }
            // Rotation animation
            rewindImageView.animate()
                .rotationBy(-45f)
                .setDuration(300)
                .withEndAction(this::onRewindAnimationEnd)
                .start()
            // isLiveStream is read again when the event is built, so it reflects the session at
            // click time.
            lifecycleScope.launch {
                miniCastViewModel.execute(Screen.UiEvent.CastControlButton(
                    isLiveStream = isLiveStream,
                    analyticAction = CastAnalyticAction.REWIND_TEN_SECOND_FOR_MINI))
            }
        }
    }

    /**
     * Reverses the -45 degree turn from the click, so each completed tap returns the icon to its
     * starting angle.
     */
    private fun onRewindAnimationEnd(){
        rewindImageView.animate()
            .rotationBy(45f)
            .setDuration(300)
            .start()
    }

    /**
     * Must run before onStart reads these lateinit views. onViewCreated calls it, and the fragment
     * lifecycle runs that before onStart.
     */
    private fun bindViews(view: View) {
        miniCastControllerContainer = view.findViewById(ResIds.mini_cast_controller_container)
        previewTitleTextView = view.findViewById(ResIds.preview_title)
        previewSubtitleTextView = view.findViewById(ResIds.preview_subtitle)
        previewImageView = view.findViewById(ResIds.preview_image)
        playPauseImageView = view.findViewById(ResIds.play_pause_button)
        castProgressBar = view.findViewById(ResIds.cast_progress_bar)
        rewindImageView = view.findViewById(ResIds.rewind_button)
    }

    private fun checkIsLive(): Boolean {
        // Gives false when there is no session or any step of the chain yields null. Otherwise the
        // value comes straight from the isLive entry.
        castSession?.mediaInfo()?.y()?.let { jsonObject ->
            return jsonObject.getBoolean("isLive")
        }
        return false
    }

    // Reports the click, then opens the expanded controller
    private fun onMiniControllerClick(view: View) {
        // Both steps run in one coroutine, so the expanded controller opens only after execute
        // returns. If the scope is cancelled first, the activity is not started.
        lifecycleScope.launch {
            miniCastViewModel.execute(Screen.UiEvent.CastControlButton(
                isLiveStream=isLiveStream, analyticAction = CastAnalyticAction.OPEN_CONTROLLER))
            startActivityForResult(
                Intent(requireContext(), ExpandedControlsActivity::class.java),
                REQUEST_CODE_EXPAND_CONTROLLER)
        }
    }

    /**
     * Null when any link in the lookup chain is null, which makes castSession null for callers.
     */
    private fun findCastSession(): CastMediaClient? {
        return com.google.android.gms.cast.framework.a.e()?.d()?.c()?.mediaClient()

    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(LayoutRes2.mini_cast_controller, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Without Play services nothing is bound, and the container stays hidden from
        // onViewCreated.
        if (CastUtils.isPlayServicesAvailable(requireContext())) {
            val uiController = UiMediaController(requireActivity())
            this.uiController = uiController

            // Hands the container's visibility to the controller, with GONE as its hidden state.
            uiController.bindViewVisibility(miniCastControllerContainer, View.GONE)

            bindPreviewImage(uiController)
            bindPlayPauseButton(uiController)
            bindRewindButton()
            uiController.bindText(previewTitleTextView,
                MediaMetadata.KEY_TITLE)
            uiController.bindText(previewSubtitleTextView,
                MediaMetadata.KEY_SUBTITLE)
            miniCastControllerContainer.setOnClickListener { view ->
                onMiniControllerClick(view)
            }
        }
    }

    override fun onStop() {
        // Disposing and clearing the field means the next onStart builds a fresh controller.
        uiController?.dispose()
        uiController = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Starts hidden, and stays so if onStart binds nothing.
        miniCastControllerContainer.visibility = View.GONE
    }

    companion object {
        private const val REQUEST_CODE_EXPAND_CONTROLLER = 6538
        fun create(): MiniCastControllerFragment {
            return MiniCastControllerFragment()
        }
    }
}
