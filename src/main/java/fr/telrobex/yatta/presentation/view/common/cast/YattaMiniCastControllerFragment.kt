/*
 * Shows a compact cast controller tied to the current cast session: title, subtitle, preview
 * image, a play/pause toggle and a rewind button shown only for live streams. Views are looked up
 * in onViewCreated and start hidden. onStart builds a UIMediaController that shows the container
 * while a media session exists and keeps the bound views up to date, and onStop disposes it. The
 * session's RemoteMediaClient and live flag are read fresh from the shared CastContext on every
 * use rather than stored. Rewind and container clicks each send a tracking event, and a container
 * click then opens ExpandedControlsActivity.
 */
package fr.telrobex.yatta.presentation.view.common.cast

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
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile
import fr.telrobex.yatta.domain.analytics.ButtonActionType
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.view.common.isGmsAvailable
import fr.telrobex.yatta.presentation.view.fragment.player.ExpandedControlsActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class YattaMiniCastControllerFragment : Fragment() {
    private val sendEventUseCase: SendEventUseCase by inject()

    /**
     * These views are assigned in initializeViews from onViewCreated, which must run before
     * onStart touches them.
     */
    private lateinit var controllerContainer: ConstraintLayout
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var previewImageView: ThumbnailBackgroundViewMobile
    private lateinit var playPauseImageView: ImageView
    private lateinit var castProgressBar: ProgressBar
    private lateinit var rewindImageView: ImageView

    /**
     * Read from the current cast session on each access, so a session started or replaced later
     * is picked up.
     */
    private val remoteMediaClient: RemoteMediaClient?
        get() = findRemoteMediaClient()
    /**
     * Read on each access like remoteMediaClient. onStart reads it for setupRewindButton.
     */
    private val isLive: Boolean
        get() = isLiveStream()

    // Made in onStart and disposed in onStop, so its session listeners and bound views go with it.
    private var uiMediaController: UIMediaController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        // Hidden until the session binding in onStart finds an active media session; without Play
        // services it stays hidden.
        controllerContainer.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cast_mini_controller, container, false)
    }

    override fun onStart() {
        super.onStart()
        val context = requireContext()

        // Without Play services no controller is built, so uiMediaController stays null and the
        // views stay unbound.
        if (context.isGmsAvailable()) {
            uiMediaController = UIMediaController(requireActivity()).apply {
                // The container is shown while a media session is active and set to GONE
                // otherwise.
                bindViewVisibilityToMediaSession(controllerContainer, View.GONE)
                bindPreviewImage()
                bindPlayPauseImage()
                setupRewindButton()
                bindTextViewToMetadataOfCurrentItem(
                    titleTextView,
                    MediaMetadata.KEY_TITLE
                )
                bindTextViewToMetadataOfCurrentItem(
                    subtitleTextView,
                    MediaMetadata.KEY_SUBTITLE
                )
                controllerContainer.setOnClickListener {
                    openExpandedControls()
                }
            }
        }
    }

    override fun onStop() {
        // Disposing drops the session listeners and view bindings; nulling the field lets the next
        // onStart build a fresh controller.
        uiMediaController?.dispose()
        uiMediaController = null
        super.onStop()
    }

    private fun UIMediaController.bindPreviewImage() {
        val metrics = DisplayMetrics()
        // The screen width and height become the image hints, so the preview is requested at full
        // display size.
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        bindImageViewToImageOfCurrentItem(
            previewImageView.findViewById(R.id.contentBackgroundImageView),
            ImageHints(4, metrics.widthPixels, metrics.heightPixels),
            R.drawable.ic_image_ftv
        )
    }

    /**
     * If any of the three drawables cannot be created, the method returns early and the play/pause
     * toggle is left unbound.
     */
    private fun UIMediaController.bindPlayPauseImage() {
        val playDrawable = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_play_mini_cast_player,
            requireActivity().theme
        ) ?: return
        val pauseDrawable = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_pause_mini_cast_player,
            requireActivity().theme
        ) ?: return
        val stopDrawable = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_stop_mini_cast_player,
            requireActivity().theme
        ) ?: return
        // castProgressBar is passed as the loading indicator for this toggle.
        bindImageViewToPlayPauseToggle(
            playPauseImageView,
            playDrawable,
            pauseDrawable,
            stopDrawable,
            castProgressBar,
            false
        )
    }

    private fun setupRewindButton() {
        // The live flag is read once, when onStart runs; with no session or no media it is false,
        // so the button is hidden.
        rewindImageView.visibility = if (isLive) View.VISIBLE else View.GONE
        rewindImageView.setOnClickListener {
            onRewindClick()
        }
    }

    private fun onRewindClick() {
        // Seeks 10000 ms back from the estimated position, e.g. 65000 ms becomes 55000 ms; with no
        // session the seek is skipped, but the animation and event below still run.
        remoteMediaClient?.run {
            seek(MediaSeekOptions.Builder()
                .setPosition(approximateStreamPosition - 10000L)
                .build())
        }
        // Turns the icon by -45 degrees over 300 ms, then resetRewindRotation turns it back by 45,
        // so its net rotation returns to zero.
        rewindImageView.animate().rotationBy(-45F).setDuration(300).withEndAction {
            resetRewindRotation()
        }.start()
        // Runs in lifecycleScope, so the tracking call is cancelled if the fragment's lifecycle
        // ends first.
        lifecycleScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Click.CastControlButton(
                    isLive,
                    ButtonActionType.REWIND_TEN_SECOND_FOR_MINI
                )
            )
        }
    }

    private fun resetRewindRotation() {
        rewindImageView.animate().rotationBy(45F).setDuration(300).start()
    }

    private fun openExpandedControls() {
        lifecycleScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Click.CastControlButton(
                    isLive,
                    ButtonActionType.OPEN_CONTROLLER
                )
            )
            // Runs inside the same coroutine, so the activity starts only after the tracking call
            // returns.
            val intent = Intent(requireContext(), ExpandedControlsActivity::class.java)
            startActivityForResult(intent, 6538)
        }
    }

    private fun isLiveStream(): Boolean {
        // Returns false when there is no session, no media info or no custom data.
        val mediaInfo = remoteMediaClient?.mediaInfo ?: return false
        val customData = mediaInfo.customData ?: return false
        return customData.getBoolean("isLive")
    }

    companion object {
        @JvmStatic
        fun newInstance() : YattaMiniCastControllerFragment {
            return YattaMiniCastControllerFragment()
        }

        /**
         * Any missing link in the chain from shared instance to session to client gives null.
         */
        private fun findRemoteMediaClient(): RemoteMediaClient? {
            return CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient
        }
    }

    private fun initializeViews(view: View) {
        controllerContainer = view.findViewById(R.id.miniCastControllerContainer)
        titleTextView = view.findViewById(R.id.previewTitleTextView)
        subtitleTextView = view.findViewById(R.id.previewSubtitleTextView)
        previewImageView = view.findViewById(R.id.previewImageView)
        playPauseImageView = view.findViewById(R.id.playPauseImageView)
        castProgressBar = view.findViewById(R.id.castProgressBar)
        rewindImageView = view.findViewById(R.id.rewindImageView)
    }
}
