package fr.telrobex.androidtv.player.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.tv.TvFtvPlayerView

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.ActivityPlayerBinding
import unnamed.DispatcherProvider
import unnamed.PlayerActionCollector
import unnamed.PlayerActivityListener
import unnamed.PlayerActivityResultCallback
import unnamed.PlayerEventCollector
import unnamed.PlayerExitTask
import unnamed.PlayerLifecycleEvent
import unnamed.PlayerPauseTask
import unnamed.PlayerRecommendationListener
import unnamed.PlayerStartTask
import unnamed.PlayerStateCollector
import unnamed.PlayerViewModel

/**
 * Renderer une TvFtvPlayerView qui gère toute la complexitée du player.
 */
class PlayerActivity : FragmentActivity() {

    companion object {
        /**
         * Forwards every field of the screen and always marks the launch as V2.
         */
        fun start(context: Context, screen: TVNavigationScreen.Player) {
            start(
                context = context,
                itemId = screen.itemId,
                page = screen.page,
                carouselLabel = screen.carouselLabel,
                carouselItemsIds = screen.carouselItemsIds,
                carouselOriginType = screen.carouselOriginType,
                position = screen.position,
                channel = screen.channel,
                isV2 = true
            )
        }

        fun start(
            context: Context,
            itemId: Long?,
            page: Int? = null,
            carouselLabel: String?,
            carouselItemsIds: List<Long>? = null,
            carouselOriginType: String? = null,
            position: Int? = null,
            channel: String?,
            isV2: Boolean = false,
            deeplinkUrl: String? = null
        ) {
            val intent = Intent(context, PlayerActivity::class.java).apply {
                putExtra("extra_is_v2", isV2)
                putExtra("extra_video_content_id", itemId)
                putExtra("extra_page", page)
                putExtra("extra_label", carouselLabel)
                putExtra("extra_channel", channel)
                putExtra("extra_slider_type", carouselOriginType)
                // The position is stored one-based, so carousel index 0 is sent as 1. A null
                // position stays null.
                putExtra("extra_vignette_position", position?.plus(1))
                // Read back with getLongArray in onCreate
                putExtra("extra_list", carouselItemsIds?.toLongArray() ?: LongArray(0))
                putExtra("extra_cast_connect", false)
                putExtra("DEEPLINK_URL_EXTRA", deeplinkUrl)
                // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP reuses an
                // existing PlayerActivity and closes the screens above it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    /***************
     * dispatchers *
     ***************/
    val playerConfig: DispatcherProvider by lazy {
        get()
    }
    /**
     * This is read during construction, so the lazy Koin lookup above runs when the activity is
     * created.
     */
    val dispatcher = playerConfig.default

    /***********************
     * viewModel & binding *
     ***********************/
    private var binding: ActivityPlayerBinding? = null
    /**
     * Returns null once releasePlayer has cleared binding.
     */
    val player: FtvPlayer? get() = binding?.playerView?.player
    val viewModel: PlayerViewModel by viewModel<PlayerViewModel>()

    /**
     * This is registered in a property initializer because registration must happen before the
     * activity is started.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PlayerActivityResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the layout has no player view, so binding is never built without one.
        val view = layoutInflater.inflate(2131623964, null, false)
        val playerView = ViewBindings.findChildViewById<TvFtvPlayerView>(view, 2131428411)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131428411)
            )
        val layout = view as FrameLayout
        binding = ActivityPlayerBinding(layout, playerView)
        setContentView(layout)
        // getLong and getInt return 0 for a missing key. So itemId and position are null only when
        // the intent has no extras at all.
        viewModel.playerScreen = TVNavigationScreen.Player(
            itemId = intent?.extras?.getLong("extra_video_content_id"),
            page = intent?.extras?.getInt("extra_page") ?: 0,
            carouselOriginType = intent?.extras?.getString("extra_slider_type") ?: "",
            position = intent?.extras?.getInt("extra_vignette_position"),
            carouselItemsIds = intent?.extras?.getLongArray("extra_list")?.toList() ?: emptyList(),
            channel = intent?.extras?.getString("extra_channel"),
            isFromCastConnect = intent?.getBooleanExtra("extra_cast_connect", false) ?: false,
            deeplinkUrl = intent?.extras?.getString("DEEPLINK_URL_EXTRA")
        )
        // Publishes the player to the view model before the start task is launched.
        viewModel.playerHolder.player = player
        viewModel.viewModelScope.launch(block = PlayerStartTask(viewModel, null))
        viewModel.uriHolder.uri.set(Uri.EMPTY)

        lifecycleScope.launch(block = PlayerStateCollector(this, null))
        lifecycleScope.launch(block = PlayerEventCollector(this, null))
        lifecycleScope.launch(block = PlayerActionCollector(this, null))

        player?.attributes?.setAutoStart(true)
        player?.attributes?.setAutoPlayOnResume(true)

        lifecycleScope.launch(dispatcher) {
            val activity = this@PlayerActivity
            // Reads binding when the coroutine runs. If the player was already released by then,
            // no listeners are attached.
            activity.binding?.playerView?.player?.let {
                it.setRecommendationListener(PlayerRecommendationListener().apply { this.player = activity })
                it.setListener(PlayerActivityListener(activity))
            }
        }

        onBackPressedDispatcher.addCallback(this,
            object :
                OnBackPressedCallback(
                    enabled =
                        true
                ) {
                override fun handleOnBackPressed() {
                    // Disabling the callback stops a second back press from launching another exit
                    // task. That press then goes to the default handling.
                    isEnabled = false
                    // Makes onPause send the end event and exit. It also makes onDestroy record
                    // "userBackPressed" as the end reason.
                    viewModel.trackEndingPlayer = true
                    viewModel.viewModelScope.launch(block = PlayerExitTask(viewModel, null))
                }
            })
    }

    /**
     * Safe to call twice. After the first call binding is null, so player is null and every call
     * here is skipped.
     */
    private fun releasePlayer() {
        player?.onStop(); player?.removeTunnelListener(); player?.release()
        binding?.playerView?.detachPlayer()
        binding?.playerView?.player = null
        binding = null
        viewModel.playerHolder.player = null
    }

    /**
     * When onStop has already run, releasePlayer finds nothing left to release.
     */
    override fun onDestroy() {
        releasePlayer()
        viewModel.playerHolder.player = null
        val tracker = viewModel.tracker
        tracker.stopTimer()
        // The end reason must be set before sendEnd. When trackEndingPlayer is set, sendEnd has
        // also already run in onPause.
        if (viewModel.trackEndingPlayer) {
            tracker.setEndReason("userBackPressed")
        }
        tracker.sendEnd()
        binding?.playerView?.player = null
        binding = null
        resultLauncher.unregister()
        lifecycleScope.cancel()
        super.onDestroy()
    }

    /*************************
     * / Pause activity      *
     **************************/
    override fun onPause() {
        viewModel.apply {
            viewModelScope.launch(block = PlayerPauseTask(this, null))
            trackPageViewPlayer(PlayerLifecycleEvent.PAUSE)
            if (trackEndingPlayer) {
                tracker.sendEnd()
                viewModelScope.launch(block = PlayerExitTask(this, null))
            }
        }
        // The pause is tagged as caused by the player not being visible.
        player?.pause(PauseCause.PlayerIsNotVisible)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackPageViewPlayer(PlayerLifecycleEvent.RESUME)
    }

    override fun onStop() {
        viewModel.trackPageViewPlayer(PlayerLifecycleEvent.STOP)
        // The player is released on every stop, not only when the activity is destroyed.
        releasePlayer()
        super.onStop()
    }
}
