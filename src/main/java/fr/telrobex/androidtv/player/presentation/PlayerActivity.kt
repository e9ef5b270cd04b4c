/*
 * Hosts a full-screen TV video player. The start helpers pack a navigation screen's fields into
 * intent extras, and onCreate reads them back into a TVNavigationScreen.Player, which it hands to
 * PlayerViewModel together with the player. The activity then follows two view-model flows: it
 * sets each new player session on the player, and it turns actions into finishing the screen or
 * opening the login pop-up, whose result goes to PlayerActivityResultCallback. The player is
 * reached only through binding, so once releasePlayer clears binding every later player call does
 * nothing. The player is released in onStop when the activity is finishing, and otherwise in
 * onDestroy.
 */
package fr.telrobex.androidtv.player.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.login.LoginRequirePopUpActivity
import fr.telrobex.androidtv.databinding.ActivityPlayerBinding
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.player.presentation.compose.PlayerAction
import fr.telrobex.androidtv.player.presentation.compose.PlayerViewModel
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.tv.TvFtvPlayerView

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.PlayerActivityListener
import unnamed.PlayerActivityResultCallback
import unnamed.PlayerRecommendationListener

/**
 * Renderer une TvFtvPlayerView qui gère toute la complexitée du player.
 */
class PlayerActivity : FragmentActivity() {

    companion object {
        /**
         * Forwards every field of the screen and forces isV2 to true, which the other overload
         * leaves false by default.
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
                isV2 = true,
                deeplinkUrl = screen.deeplinkUrl,
                isFromCastConnect = screen.isFromCastConnect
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
            deeplinkUrl: String? = null,
            isFromCastConnect: Boolean = false
        ) {
            // Each extra key here must match the key onCreate reads back.
            val intent = Intent(context, PlayerActivity::class.java).apply {
                putExtra("extra_is_v2", isV2)
                putExtra("extra_video_content_id", itemId)
                putExtra("extra_page", page)
                putExtra("extra_label", carouselLabel)
                putExtra("extra_channel", channel)
                putExtra("extra_slider_type", carouselOriginType)
                // Stored one-based: a carousel position of 0 is sent as 1, and a null position is
                // sent as null.
                putExtra("extra_vignette_position", position?.plus(1))
                // Read back with getLongArray in onCreate
                putExtra("extra_list", carouselItemsIds?.toLongArray() ?: LongArray(0))
                putExtra("extra_cast_connect", isFromCastConnect)
                putExtra("DEEPLINK_URL_EXTRA", deeplinkUrl)
                // NEW_TASK lets a non-activity context start this screen. CLEAR_TOP makes an
                // existing instance in the task come forward with the activities above it removed.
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
     * Reading this in a field initializer resolves playerConfig through Koin as soon as the
     * activity is constructed.
     */
    val dispatcher = playerConfig.default

    /***********************
     * viewModel & binding *
     ***********************/
    private var binding: ActivityPlayerBinding? = null
    /**
     * Null before onCreate builds the binding and after releasePlayer clears it.
     */
    val player: FtvPlayer? get() = binding?.player?.player
    val viewModel: PlayerViewModel by viewModel<PlayerViewModel>()

    /**
     * Registered as a field so that registration happens before the activity is started, which the
     * result API requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PlayerActivityResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_player, null, false)
        // Creation fails at once with the resource name if the layout lacks the player view,
        // rather than failing later on a null player.
        val playerView = ViewBindings.findChildViewById<TvFtvPlayerView>(view, R.id.player)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.player)
            )
        // A ClassCastException is thrown if the layout root is not a FrameLayout.
        val layout = view as FrameLayout
        binding = ActivityPlayerBinding(layout, playerView)
        setContentView(layout)
        // Bundle getters return 0 for an absent int or long key, so the null fallbacks below apply
        // only when the extras are missing entirely.
        val screen = TVNavigationScreen.Player(
            itemId = intent?.extras?.getLong("extra_video_content_id"),
            page = intent?.extras?.getInt("extra_page") ?: 0,
            carouselOriginType = intent?.extras?.getString("extra_slider_type") ?: "",
            position = intent?.extras?.getInt("extra_vignette_position"),
            carouselItemsIds = intent?.extras?.getLongArray("extra_list")?.toList() ?: emptyList(),
            channel = intent?.extras?.getString("extra_channel"),
            isFromCastConnect = intent?.getBooleanExtra("extra_cast_connect", false) ?: false,
            deeplinkUrl = intent?.extras?.getString("DEEPLINK_URL_EXTRA")
        )
        // Publishes the player to the view model, which then loads the item and its tunnel.
        viewModel.init(player, screen)

        // Each new session the view model builds is played.
        lifecycleScope.launch {
            // distinctUntilChanged keeps the same session from being set again on unrelated state
            // changes, and filterNotNull skips states that have no session yet.
            viewModel.state.map { it.playerSession }.distinctUntilChanged().filterNotNull()
                .collect { session -> player?.setPlayerSession(session) }
        }
        lifecycleScope.launch {
            viewModel.action.collect { action ->
                when (action) {
                    // Both actions simply close the activity.
                    PlayerAction.BackPressed, PlayerAction.Finish -> finish()
                    // The pop-up's result comes back through resultLauncher to
                    // PlayerActivityResultCallback.
                    PlayerAction.LaunchLogin -> resultLauncher.launch(
                        Intent(this@PlayerActivity, LoginRequirePopUpActivity::class.java)
                            .putExtra("title", R.string.login_require_pop_up_title_player)
                    )
                }
            }
        }

        // Set after init and the collectors are launched, not before.
        player?.attributes?.autoStart = true
        player?.attributes?.setAutoPlayOnResume(true)

        // Runs on the provider's default dispatcher. If binding was already cleared, no listener
        // is attached.
        lifecycleScope.launch(dispatcher) {
            val activity = this@PlayerActivity
            activity.binding?.player?.let {
                it.tvPlayer.setTvTunnelListener(PlayerRecommendationListener().apply { this.player = activity })
                it.tvPlayer.setListener(PlayerActivityListener(activity))
            }
        }

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this,
            object :
                OnBackPressedCallback(
                    enabled =
                        true
                ) {
                override fun handleOnBackPressed() {
                    // Disabling the callback stops a second back press from asking to close again.
                    // That press then goes to the default handling.
                    isEnabled = false
                    // Tells the cast sender the user left, then closes the screen.
                    viewModel.onBackPressed()
                }
            })
    }

    private fun releasePlayer() {
        // These calls must run before binding is cleared, because player is read through binding
        // and becomes null afterwards.
        player?.onStop(); player?.removeTunnelListener(); player?.release()
        binding?.player?.detachPlayer()
        binding?.player?.player = null
        binding = null
        // Drops the view model's own reference to the player passed in init.
        viewModel.clearPlayerReference()
    }

    /**
     * When onStop has already released the player, releasePlayer finds nothing left to release.
     */
    override fun onDestroy() {
        // The player is released before the view model is told of destruction, and the result
        // launcher is unregistered before super.onDestroy.
        releasePlayer()
        viewModel.onDestroy()
        resultLauncher.unregister()
        // Also cancels the two collectors and the listener setup launched in onCreate.
        lifecycleScope.cancel()
        super.onDestroy()
    }

    /*************************
     * / Pause activity      *
     **************************/
    override fun onPause() {
        viewModel.onPause()
        // onResume makes no player call; it only notifies the view model.
        player?.pause(PauseCause.PlayerIsNotVisible)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStop() {
        // The view model is notified before the player is released.
        viewModel.onStop()
        // The player is released when the screen is left for good; a screen only hidden keeps it.
        if (isFinishing) releasePlayer()
        super.onStop()
    }
}
