package fr.telrobex.player

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.Insets
import androidx.core.view.DisplayCutoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import fr.telrobex.player.config.FtvPlayerAttrs

/**
 * Base XML view that hosts an [FtvPlayer] instance.
 *
 * Handles player initialization, attribute parsing, and releases the player
 * when the view is detached from the window.
 */
open class FtvPlayerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FtvPlayerFrameLayout(context, attrs, defStyleAttr) {
    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // instantiateFtvPlayer() runs during construction, so an override sees its subclass's own
        // properties not yet initialized.
        player = instantiateFtvPlayer()
        player?.setPlayerView(this)

        val localAttrs = FtvPlayerAttrs(context, attrs)
        // Only autoStart is copied from the XML attributes, and nothing is set if attributes is
        // null.
        player?.attributes?.apply {
            autoStart = localAttrs.autoStart
        }
    }

    /** Creates the default [FtvPlayer] implementation for this view. */
    protected open fun instantiateFtvPlayer(): FtvPlayer {
        return FtvPlayerImpl(context)
    }

    /**
     * The player is created only in the constructor, so a view attached again after this keeps the
     * released instance.
     */
    override fun onDetachedFromWindow() {
        player?.release()
        super.onDetachedFromWindow()
    }
}

/**
 * Composable wrapper that displays an existing [FtvPlayerFrameLayout] in a Compose layout.
 *
 * Bridges the classic Android Views-based [FtvPlayerView] with Jetpack Compose.
 *
 * @param modifier Compose modifier applied to the host composable.
 * @param playerFrameLayout The Android view that hosts the player UI.
 * @param player Optional [FtvPlayer] instance; lifecycle events are forwarded to it and it is released on dispose.
 * @param isVisible Whether the view should be visible in the composable hierarchy.
 */
@Composable
fun FtvPlayerView(
    modifier: Modifier = Modifier,
    playerFrameLayout: FtvPlayerFrameLayout,
    player: FtvPlayer? = null,
    isVisible: Boolean = true,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // Cutout insets are applied only in fullscreen; otherwise the layout receives a null cutout.
    val windowInsets = if (playerFrameLayout.isFullscreen()) {
        WindowInsets.displayCutout
    } else null

    // observe lifecycle
    val currentLifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    DisposableEffect(currentLifecycleOwner) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    player?.onResume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    player?.onPause()
                }

                Lifecycle.Event.ON_STOP -> {
                    player?.onStop()
                }

                else -> {}
            }
        }

        val lifecycle = currentLifecycleOwner.lifecycle
        lifecycle.addObserver(lifecycleEventObserver)
        // A change of lifecycle owner re-runs this effect, so the old effect's dispose also
        // releases the player, not only leaving composition.
        onDispose {
            player?.release()
            lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

    // The factory hands back the existing layout instead of building one, so update re-runs on
    // recomposition against that same instance.
    AndroidView(
        factory = {
            playerFrameLayout
        },
        modifier = modifier,
        update = { view ->
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
            val displayCutoutCompat = windowInsets?.let {
                val windowInsetsAsInsets = Insets.of(
                    it.getLeft(density, layoutDirection),
                    it.getTop(density),
                    it.getRight(density, layoutDirection),
                    it.getBottom(density),
                )
                // All-zero insets become null, so the layout handles "no cutout" rather than an
                // empty cutout object.
                if (windowInsetsAsInsets == Insets.NONE) {
                    null
                } else {
                    // Only the safe insets matter here; bounding rects are left empty and
                    // waterfall insets are none.
                    DisplayCutoutCompat(
                        windowInsetsAsInsets,
                        Rect(0, 0, 0, 0),
                        Rect(0, 0, 0, 0),
                        Rect(0, 0, 0, 0),
                        Rect(0, 0, 0, 0),
                        Insets.NONE,
                    )
                }
            }
            view.updateLayoutParamsFromCutout(displayCutoutCompat)
        },
    )
}
