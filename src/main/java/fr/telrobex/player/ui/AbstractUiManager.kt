package fr.telrobex.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.views.AbstractFtvControllerView
import fr.telrobex.player.ui.views.FtvLoaderView
import fr.telrobex.player.ui.views.IFtvControllerItemView

@StabilityInferred(parameters = 0)
abstract class AbstractUiManager(
    context: Context?,
    protected val eventsManager: EventsManager
) : BaseUiManager {

    protected lateinit var attributes: FtvPlayerAttrs
    protected lateinit var controllerView: AbstractFtvControllerView
    protected lateinit var loaderView: View

    protected var currentView: View? = null
        private set

    protected var parentView: ViewGroup? = null
        private set

    internal var listener: UiManager.Listener? = null
        private set

    private var isEnabled: Boolean = false

    var context: Context? = context
        private set


    /**
     * Method called to disable the Ui Manager completely.
     */
    override fun disable() {
        // currentView is kept, so enable() can restore it.
        isEnabled = false
        parentView?.apply {
            removeAllViews()
            setOnClickListener(null)
            isClickable = false
        }
    }

    /**
     * Enable the UI Manager.
     */
    override fun enable(midrollFinished: Boolean) {
        isEnabled = true
        // Re-attach the parent and the current view
        setParent(parentView)
        setCurrentView(currentView)
    }

    /**
     * Set the current view to display.
     *
     * @param view
     *      The [View] to display.
     */
    protected open fun setCurrentView(view: View?) {
        // Returns early only when the view is still attached. After disable() empties the parent,
        // the same view gets re-added, which is what enable() relies on.
        if (currentView == view && currentView?.parent != null) {
            // View is already the current view and still attached
            return
        }
        (currentView as? AbstractFtvControllerView)?.hide()
        // Recorded even while disabled or without a parent, so enable() can attach it later.
        currentView = view
        if (!isEnabled || parentView == null) return
        // Attachment runs later on the parent's message queue. With several rapid calls, the
        // runnables run in order and the last posted view ends up as the only child.
        parentView?.post {
            if (!isEnabled) return@post
            parentView?.removeAllViews()
            view?.let {
                // Detach the view from its previous parent
                (it.parent as? ViewGroup)?.removeView(it)
                // Update dimensions before adding the view
                (it as? IFtvControllerItemView)?.updateDimensions()
                // Add the new view
                parentView?.addView(it)
            }
        }
    }

    /**
     * The parent of the player in the app structure.
     */
    override fun setParent(parent: ViewGroup?) {
        if (parent != null) {
            // Only ACTION_UP is forwarded as a click to controllerView. controllerView must be
            // initialised before the first touch, or this throws.
            parent.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    controllerView.performClick()
                } else {
                    false
                }
            }
        }

        parentView = parent
    }

    /**
     * Set the listener of the UI manager. Used to get callbacks from the [UiManager].
     *
     * @see [fr.telrobex.player.ui.UiManager.Listener].
     */
    open fun setUiListener(listener: UiManager.Listener) {
        this.listener = listener
    }

    protected open fun toggle() {
        controllerView.toggle()
    }

    @SuppressLint("ResourceType")
    protected fun initLoaderView(context: Context): View {
        val loaderView = FtvLoaderView(context)
        // Height comes from a fixed dimension and width wraps the content. The loader is centred
        // in a FrameLayout parent.
        loaderView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelSize(R.dimen.ftv_player_loader_size)
        ).apply {
            gravity = Gravity.CENTER
        }
        loaderView.id = R.id.ftv_player_loader
        return loaderView
    }

    /**
     * After this, AdsUiManagerImpl.init() does nothing, because it needs a non-null context.
     */
    override fun release() {
        context = null
        disable()
    }
}
