/*
 * Shows a message bar, built on a ConstraintLayout, that springs up from below the screen and
 * springs back out. Construction reads the card and dark attributes, inflates one of four layouts
 * into itself and binds the child views. A posted step then parks the view below the screen.
 * showWithType sets the message and lets applyType set button labels, visibilities and the icon
 * and rebuild both springs, then starts the slide-in; when that ends for an auto-closing type,
 * autoHide is queued. Every hide goes through animateHide, which clears isVisible at once and
 * starts the slide-out after a delay; the slide-out's end listener may set GONE and fires
 * onHideDelegate once.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper.SnackBarType
import fr.telrobex.login.app.view.components.YesNoButtonComponent
import kotlin.math.max
import fr.telrobex.login.app.R
import unnamed.parseHtml
import unnamed.resolveColor

class SnackBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked by the slide-out end listener whether or not that run was canceled, then cleared, so
     * it fires at most once per assignment.
     */
    var onHideDelegate: (() -> Unit)? = null
    var type = SnackBarType.VALIDATION
    /**
     * True from the moment a slide-in is started until a hide is requested; onConfigurationChanged
     * reads it to choose between replaying the slide-in and parking the view.
     */
    var isVisible = false
    /**
     * Read from the card attribute; it picks the small layouts, hides the error icon, adds offset
     * below the screen and lets a tap on the whole view hide it.
     */
    var card = false
    private var dark = false
    /**
     * Extra pixels added to the offscreen Y; non-zero only in card mode.
     */
    private var offset = 0
    /**
     * The slide-in settles at Y = -delta, so 0 settles at Y 0 within the parent.
     */
    private var delta = 0
    /**
     * Set by each hide: when true, the view becomes GONE after an uncanceled slide-out; hides made
     * while creating a snackbar leave visibility as it is.
     */
    private var goneAfterSlideOut = false

    private var slideOutAnimation: SpringAnimation? = null
    private var slideInAnimation: SpringAnimation? = null
    private var baseLayout: ConstraintLayout? = null
    private var container: ConstraintLayout? = null
    private var icon: ImageView? = null
    private var buttonFlow: Flow? = null
    private var message: AppCompatTextView? = null
    private var iconView: AppCompatImageView? = null
    private var yesNoButtons: YesNoButtonComponent? = null
    private var dismissButton: MaterialButton? = null
    private var validButton: MaterialButton? = null

    /**
     * Queued after the slide-in ends; it rechecks autoClosing because type may have changed by
     * then, and every hide removes it so a pending one cannot fire later.
     */
    private val autoHide = Runnable {
        if (type.autoClosing) {
            animateHide(0, false)
        }
    }

    /**
     * In card mode this whole component swallows touches; otherwise only the inflated base layout
     * does.
     */
    init {

        visibility = View.INVISIBLE

        // Must run first: it sets card and dark and inflates the views that the container setup
        // and the touch listeners use.
        setUpViewWithAttributes(attrs)
        setUpSnackBarContainer()

        (if (card) this else baseLayout)
            ?.apply { attachTouchListeners(this) }
    }

    /**
     * Called after every inflate (construction and setTheme) so these references point at the
     * current children; an id absent from the chosen layout leaves its field null, which the safe
     * calls tolerate.
     */
    private fun bindViews(view: View) {
        baseLayout = view.findViewById(R.id.snack_bar_layout)
        container = view.findViewById(R.id.snack_bar_container)
        buttonFlow = view.findViewById(R.id.btn_flow)
        icon = view.findViewById(R.id.snack_bar_error_icon)
        message = view.findViewById(R.id.snack_bar_message)
        iconView = view.findViewById(R.id.snack_bar_icon)
        yesNoButtons = view.findViewById(R.id.snack_bar_yes_no)
        validButton = view.findViewById(R.id.snack_bar_valid_button)
        dismissButton = view.findViewById(R.id.snack_bar_dismiss_button)

        icon?.visibility = if (card) View.GONE else View.VISIBLE
    }

    /**
     * Stores the type and styles the bar from it; a label is replaced only when the type supplies
     * a string resource, otherwise the previous text remains.
     */
    private fun applyType(type: SnackBarType) {

        this.type = type

        yesNoButtons?.reset()

        type.okButtonText?.let {
            validButton?.text = resources.getString(it)
            validButton?.requestLayout()
        }
        type.cancelButtonText?.let {
            dismissButton?.text = resources.getString(it)
            dismissButton?.requestLayout()
        }
        iconView?.setImageDrawable(ResourcesCompat.getDrawable(resources, type.ic, null))
        type.cancelButtonVisible
        // Tapping dismiss slides the bar out after fadeDuration; the extension functions replace
        // this listener.
        dismissButton?.setOnClickListener { animateHide(fadeDuration.toLong(), false) }

        // Visibility of the button row comes from SnackBarHelper, given both button visibilities.
        buttonFlow?.visibility = SnackBarHelper.getVisibilityFromChild(type.okButtonVisible, type.cancelButtonVisible)
        yesNoButtons?.visibility = type.snackBarVisible
        validButton?.visibility = type.okButtonVisible
        dismissButton?.visibility = type.cancelButtonVisible

        // Posted so the springs are rebuilt after layout with the current delta and offscreen Y;
        // setUpDismissOnClick posts the slide-in start afterwards, so the queue runs this first.
        post {
            requestLayout()
            setUpAnimations()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListeners(view: View) {
        // Each touch and hover event goes to the view's own handler and is then reported as
        // consumed, so it never reaches views behind the bar while clicks on the view still work.
        view.setOnTouchListener { v, event ->
            v.onTouchEvent(event)
            true
        }
        view.setOnHoverListener { v, event ->
            v.onHoverEvent(event)
            true
        }
    }

    /**
     * Rebuilds both springs; cancelling a running slide-out first fires its end listener with
     * canceled true, so no GONE is applied but a pending onHideDelegate still runs.
     */
    private fun setUpAnimations() {
        slideOutAnimation?.cancel()
        slideInAnimation = SpringAnimation(this, DynamicAnimation.Y, -delta.toFloat()).apply {
            spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            spring.stiffness = SPRING_STIFFNESS
            // An uncanceled slide-in of an auto-closing type queues autoHide for AUTO_HIDE_DELAY
            // milliseconds.
            addEndListener { _, canceled, _, _ ->
                if (!canceled && type.autoClosing) postDelayed(autoHide, AUTO_HIDE_DELAY)
            }
        }
        // The target is captured now, so a rotation needs a rebuild, which onConfigurationChanged
        // does.
        slideOutAnimation = SpringAnimation(this, DynamicAnimation.Y, offscreenY()).apply {
            spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            spring.stiffness = SPRING_STIFFNESS
            addEndListener { _, canceled, _, _ ->
                if (!canceled && goneAfterSlideOut) visibility = View.GONE
                onHideDelegate?.let {
                    it.invoke()
                    onHideDelegate = null
                }
            }
        }
    }

    /**
     * Moves where the snackbar settles up by delta pixels, e.g. above a bottom bar; 0 puts it back
     * (written from the phone View MainFragment).
     */
    fun updateDeltaAnimation(delta: Int) {
        this.delta = delta
        // Retargets the existing slide-in in place; the next setUpAnimations also reads the stored
        // delta.
        slideInAnimation?.spring?.finalPosition = -delta.toFloat()
    }

    private fun offscreenY(): Float {
        // max on purpose to work with landscape
        val maxPossibleHeightAndWidth =
            max(resources.displayMetrics.heightPixels, resources.displayMetrics.widthPixels)
        // E.g. a 1080 by 2400 display in card mode with offset 32 gives 2400 + 32 = 2432, below
        // the bottom edge in either orientation.
        return (maxPossibleHeightAndWidth + offset).toFloat()
    }

    /**
     * Despite its name, this also starts the show: card mode gets tap-to-hide, then a posted step
     * marks the bar visible, stops any slide-out and starts the slide-in.
     */
    private fun setUpDismissOnClick() {
        if (card) {
            setOnClickListener { hideWithDelay() }
        }
        post {
            isVisible = true
            slideOutAnimation?.cancel()
            slideInAnimation?.start()
        }
    }

    private fun setUpSnackBarContainer() {
        // Posted so it runs once the view is attached; the background follows dark as read at that
        // time, and Y is parked offscreen so the first slide-in rises from below.
        post {
            container?.minHeight = resources.getDimensionPixelSize(R.dimen.minHeightMainButton)
            container?.setBackgroundColor(resolveColor(getBackgroundColorRes(dark)))
            y = offscreenY()
        }
    }

    private fun setUpViewWithAttributes(attrs: AttributeSet?) {
        // Defaults fall back to the current field values, both false.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SnackBarComponent,
            0, 0
        )
        try {
            card = typedArray.getBoolean(R.styleable.SnackBarComponent_card, card)
            dark = typedArray.getBoolean(R.styleable.SnackBarComponent_dark, dark)
            // card and dark must be read before inflating, since both pick the layout; recycle
            // runs in finally even if a lookup throws.
            inflateLayout(dark)?.let { bindViews(it) }
            offset = if (card) resources.getDimensionPixelSize(R.dimen.margin_card_snackbar) else 0
        } finally {
            typedArray.recycle()
        }
    }

    @LayoutRes
    private fun getCardLayoutRes(isDark: Boolean) = if (!isDark) R.layout.fvcomponents_snackbar_small_light
    else R.layout.fvcomponents_snackbar_small_dark

    @LayoutRes
    private fun getLayoutRes(isDark: Boolean) = if (!isDark) R.layout.fvcomponents_snackbar_light
    else R.layout.fvcomponents_snackbar_dark

    @ColorRes
    private fun getBackgroundColorRes(isDark: Boolean) = if (!isDark) R.color.white
    else R.color.neutral_approx_294

    /**
     * Inflates into this view with attachToRoot true, so the returned View is this component
     * itself and bindViews searches all its children.
     */
    private fun inflateLayout(isDark: Boolean): View? {
        return if (card) {
            LayoutInflater.from(context).inflate(getCardLayoutRes(isDark), this, true)
        } else {
            LayoutInflater.from(context).inflate(getLayoutRes(isDark), this, true)
        }
    }

    /**
     * Every hide goes through here: it drops a pending autoHide and the card tap handler, clears
     * isVisible at once, then after withDelay ms swaps the slide-in for the slide-out.
     */
    private fun animateHide(withDelay: Long, isCreatingSnackBar: Boolean) {
        removeCallbacks(autoHide)

        if (card) setOnClickListener(null)

        isVisible = false
        postDelayed({
            goneAfterSlideOut = !isCreatingSnackBar
            slideInAnimation?.cancel()
            slideOutAnimation?.start()
        }, withDelay)
    }

    /**
     * Hides after fadeDuration, 400 ms.
     */
    fun hideWithDelay(isCreatingSnackBar: Boolean = false) =
        animateHide(fadeDuration.toLong(), isCreatingSnackBar)

    /**
     * Hides starting immediately.
     */
    fun hideWithNoDelay(isCreatingSnackBar: Boolean = false) =
        animateHide(0, isCreatingSnackBar)

    // PUBLIC APIs

    fun showWithType(type: SnackBarType, @StringRes message: Int) {
        // These steps run in this order so that applyType's posted spring rebuild is queued before
        // setUpDismissOnClick's posted slide-in start.
        visibility = View.VISIBLE
        this.message?.text = parseHtml(resources.getString(message))

        invalidate()
        requestLayout()

        applyType(type)
        setUpDismissOnClick()
    }

    fun showWithType(type: SnackBarType, message: String) {
        visibility = View.VISIBLE
        // Same steps as the resource overload, with a ready string run through parseHtml.
        this.message?.text = parseHtml(message)

        invalidate()
        requestLayout()

        applyType(type)
        setUpDismissOnClick()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Posted so it runs after the new configuration is laid out; a visible bar rebuilds its
        // springs for the new offscreen Y and slides in again, while a hidden one is parked at the
        // new screen height, without offset.
        post {
            if (isVisible) {
                setUpAnimations()
                setUpDismissOnClick()
            } else {
                visibility = View.INVISIBLE
                y = resources.displayMetrics.heightPixels.toFloat()
            }
        }
    }

    /**
     * Swaps between light and dark layouts by dropping all children and reinflating; only the
     * non-card base layout needs its touch listeners again, since in card mode they sit on this
     * view, which stays.
     */
    fun setTheme(dark: Boolean) {
        this.dark = dark
        removeAllViews()
        inflateLayout(this.dark)?.let { bindViews(it) }
        if (!card) baseLayout?.let { attachTouchListeners(it) }
    }

    /**
     * Stiffness is shared by both springs; AUTO_HIDE_DELAY and fadeDuration are milliseconds
     * passed to postDelayed.
     */
    companion object {
        private const val SPRING_STIFFNESS = 1500f
        private const val AUTO_HIDE_DELAY = 8384L
        private const val fadeDuration = 400
    }
}
