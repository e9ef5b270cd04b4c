/*
 * Draws highlight pins over a timeshift seekbar and a preview tile for the highlight under the
 * scrub position or a tapped pin, and keeps itself invisible unless the device is landscape and
 * the mode is fullscreen. Callers first call init, then setSeekbar and updateHighlightList in
 * either order. updateHighlightList defers pin layout through post and sets processLater, and
 * setSeekbar replays that pass if it could not run yet. Pin views are pooled in highlightPins:
 * isEnabled marks a live pin, tag holds its Highlight and scale marks the selected one.
 * onProgressChanged moves the pins and shows or hides the tile from the scrub position, and user
 * actions go out through the Listener.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso

import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.HighlightUtils
import fr.telrobex.player.util.TilesUtils
import fr.telrobex.player.util.TimeUtil
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList

open class HighlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setSeekbar. processHighlightsToDisplayPin checks isInitialized, but
     * showHighlightTile and movePins read it directly, so they need setSeekbar to have run first.
     */
    protected lateinit var seekBar: TimeshiftSeekbar

    /**
     * These stay null until the first inflate that happens while the view can be shown; the safe
     * calls below make tile updates no-ops until then.
     */
    private var imageView: ShapeableImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var playLayout: TextView? = null
    private var highlightLabel: TextView? = null
    private var highlightGroup: Group? = null

    /**
     * Zero until the layout is inflated; image prefetching is skipped while either is zero.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    private var seekbarThumbSize: Int = 0

    /**
     * The highlight whose tile was last shown; the play overlay click reports it.
     * hideHighlightTile does not clear it.
     */
    protected var selectedHighlight: Highlight? = null

    protected var controllerHorizontalSpace: Int = resources.getDimensionPixelSize(R.dimen.ftv_player_controller_horizontal_space)
    private var pinHeightMargin: Int = context.resources.getDimensionPixelSize(R.dimen.ftv_player_highlight_pin_height_margin)

    private val highlightDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ftv_player_seekbar_highlight)
    /**
     * Zero when the drawable is missing. Half of this width centres a pin on its progress
     * position.
     */
    private val highlightDrawableWidth: Int by lazy { highlightDrawable?.intrinsicWidth ?: 0 }

    /**
     * Pool of pin views. Pins are disabled and hidden instead of removed, and the pool only grows.
     */
    protected val highlightPins = ArrayList<ImageView>()
    /**
     * Cleared and refilled on each pin pass with the highlights that received a pin.
     */
    private val highlightListFiltered = mutableListOf<Highlight>()

    private var highlightList: HighlightList? = null
    /**
     * True while a pin pass is pending; cleared only when the posted pass actually runs.
     */
    private var processLater = false
    /**
     * Taken from the list's timeDelay, so it becomes null when updateHighlightList gets a null
     * list.
     */
    private var serverDelay: Long? = 0
    /**
     * Last duration reported by onProgressChanged; showHighlightTile falls back to seekBar.max
     * while it is 0.
     */
    private var videoDuration = 0

    /**
     * getFocusedHighlight detects selection by comparing against this value, so it must differ
     * from pinUnselectedScale.
     */
    protected open val pinSelectedScale = 1.2f
    protected open val pinUnselectedScale = 1f

    protected open fun inflate(displayMode: DisplayMode) {

        // Returning before inflation leaves the children unbuilt, so a later showable call still
        // inflates them.
        if (!canBeShown(displayMode)) {
            visibility = View.INVISIBLE
            return
        }

        visibility = View.VISIBLE
        // Inflation and binding happen only once; later calls from configuration or display mode
        // changes only toggle visibility.
        if (childCount <= 0) {
            LayoutInflater.from(context).inflate(R.layout.ftv_player_higlights_view, this)

            imageView = findViewById(R.id.ftv_player_highlight_preview_image)
            titleView = findViewById(R.id.ftv_player_highlight_preview_title)
            subtitleView = findViewById(R.id.ftv_player_highlight_preview_subtitle)
            playLayout = findViewById(R.id.ftv_player_highlight_overlay_textview)
            highlightLabel = findViewById(R.id.ftv_player_highlight_label)
            highlightGroup = findViewById(R.id.ftv_player_highlight_group)

            imageWidth = resources.getDimensionPixelSize(R.dimen.ftv_player_highlight_preview_image_width)
            imageHeight = resources.getDimensionPixelSize(R.dimen.ftv_player_highlight_preview_image_height)

            seekbarThumbSize = context.resources.getDimensionPixelSize(R.dimen.ftv_player_seekbar_thumb_big_size)

            // Reports the selected highlight, if any, with the TIMELINE location, then always
            // hides the tile and the play overlay.
            playLayout?.setOnClickListener {
                selectedHighlight?.let { highlight ->
                    listener?.onHighlightTileClicked(highlight, HighlightLocation.TIMELINE)
                }
                hide()
            }
        }
    }

    private fun canBeShown(displayMode: DisplayMode) =
        DeviceUtil.isLandscape(context) && displayMode == DisplayMode.Fullscreen

    /**
     * Stores the listener and then runs inflate, which may leave the view invisible.
     */
    fun init(listener: Listener, displayMode: DisplayMode) {
        this.listener = listener
        inflate(displayMode)
    }

    protected var listener: Listener? = null

    fun onMediaStopped() {
        clearHighlightPins()
    }

    /**
     * Disabled pins become candidates for reuse in processHighlightsToDisplayPin.
     */
    private fun clearHighlightPins() {
        highlightPins.forEach { it.isEnabled = false; it.visibility = View.GONE }
    }

    /**
     * Stores the duration before the landscape check so the tile math has the latest value.
     * Returns true when a highlight matches the position, even if showHighlightTile then declines
     * it; progress that does not come from the user returns false without touching the tile.
     */
    open fun onProgressChanged(videoPosition: Int, videoDuration: Int, isFromUser: Boolean): Boolean {
        this.videoDuration = videoDuration

        if (!DeviceUtil.isLandscape(context))
            return false

        if (!isFromUser)
            return false

        // Repositions the pins first and disables out-of-range ones, so showHighlightTile rejects
        // their highlights.
        movePins()

        val selectedHighlight = HighlightUtils.getHighlightAtPosition(
            highlightList,
            videoPosition,
            videoDuration,
            serverDelay,
            DeviceUtil.isTVDevice(context.applicationContext)
        )

        return if (selectedHighlight != null) {
            showHighlightTile(selectedHighlight, false)
            true
        } else {
            hideHighlightTile()
            false
        }
    }

    /**
     * Hides the tile group only; pin scales and the play overlay alpha are left unchanged.
     */
    fun onStopTrackingTouch() {
        highlightGroup?.visibility = View.INVISIBLE
    }

    /**
     * The pin's absolute x is the seekbar offset plus the common translation. The tag links the
     * view to its highlight for lookups elsewhere. Scale is reset to a literal 1f, and each placed
     * pin fires onHighlightDisplayed once per pass.
     */
    private fun placeHighlightPinOnSeekbar(imageView: ImageView, highlight: Highlight, xOnSeekbar: Int, translationXMargin: Float, translationYMargin: Float) {
        imageView.x = xOnSeekbar + translationXMargin
        imageView.translationY = translationYMargin

        imageView.tag = highlight
        imageView.scaleX = 1f
        imageView.scaleY = 1f
        imageView.setOnClickListener {
            showHighlightTile(highlight, true)
            showPlayLayout()
            selectPin(it)
        }
        highlightListFiltered.add(highlight)

        listener?.onHighlightDisplayed(HighlightLocation.TIMELINE)
    }

    /**
     * Example: seekbar left 40, paddingLeft 16, controllerHorizontalSpace 24 and a 20 px drawable
     * give 40+16-24-10 = 22. Adding this to a progress x centres the pin on that point.
     */
    protected open fun getPinXTranslation(): Float {
        return seekBar.left + seekBar.paddingLeft - controllerHorizontalSpace - highlightDrawableWidth / 2f
    }

    /**
     * Offsets the pin below the seekbar's vertical centre by the pin margin.
     */
    protected open fun getPinYTranslation(): Float {
        return (seekBar.height / 2f) + pinHeightMargin
    }

    /**
     * A null list clears the pins, places none and nulls serverDelay.
     */
    open fun updateHighlightList(highlightList: HighlightList?, displayMode: DisplayMode) {
        this.highlightList = highlightList

        serverDelay = highlightList?.timeDelay

        processHighlightsToDisplayPin(displayMode)
    }

    private fun processHighlightsToDisplayPin(displayMode: DisplayMode) {
        // The flag is set before the post so that if the posted block finds no seekbar or a
        // non-showable mode, setSeekbar can retry.
        processLater = true
        clearHighlightPins()
        // Runs on a later UI-thread message. The condition is re-checked there because the mode or
        // seekbar may have changed.
        post {
            if (processLater && canBeShown(displayMode) && ::seekBar.isInitialized) {
                processLater = false

                val xPinTranslation = getPinXTranslation()
                val yPinTranslation = getPinYTranslation()

                highlightListFiltered.clear()
                filterAndProcessHighlights(highlightList) { highlight, xPosition ->

                    if (imageWidth > 0 && imageHeight > 0) {
                        if (!highlight.imageUrl.isNullOrEmpty()) {
                            Picasso.get()
                                .load(highlight.imageUrl)
                                .resize(imageWidth, imageHeight)
                                .fetch()
                        }
                    }

                    // Reuse a disabled pin if there is one, otherwise create a new one
                    val pinView: ImageView = highlightPins.firstOrNull { !it.isEnabled }?.apply {
                        // Reactivates a pooled pin; placeHighlightPinOnSeekbar overwrites its tag,
                        // position and scale.
                        isEnabled = true
                        visibility = View.VISIBLE
                    } ?: run {
                        // A new pin needs a generated id so the ConstraintSet can constrain its
                        // bottom; its x is set absolutely afterwards.
                        val pinView = createHighlightPin()
                        highlightPins.add(pinView)
                        addView(pinView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                        ConstraintSet().apply {
                            clone(this@HighlightView)
                            connect(pinView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
                            applyTo(this@HighlightView)
                        }
                        pinView
                    }

                    placeHighlightPinOnSeekbar(pinView, highlight, xPosition, xPinTranslation, yPinTranslation)
                }
            }
        }
    }

    /**
     * Non-focusable and hidden from accessibility, so focus navigation and screen readers skip the
     * pins.
     */
    private fun createHighlightPin(): AppCompatImageView {
        return AppCompatImageView(context).apply {
            setImageResource(R.drawable.ftv_player_seekbar_highlight)
            id = generateViewId()
            isFocusable = false
            isFocusableInTouchMode = false
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Replays a pin pass that was deferred because the seekbar was not yet set.
     */
    fun setSeekbar(seekBar: TimeshiftSeekbar, displayMode: DisplayMode) {
        this.seekBar = seekBar
        if (processLater)
            processHighlightsToDisplayPin(displayMode)
    }

    protected fun showHighlightTile(highlight: Highlight, clicked: Boolean) {
        // Acts only in landscape and only for a highlight that currently has an enabled pin;
        // otherwise nothing changes.
        if (DeviceUtil.isLandscape(context) && isHighlightEnabled(highlight)) {

            selectedHighlight = highlight

            if (videoDuration == 0)
                videoDuration = seekBar.max

            // Converts the highlight time to a seekbar x. TilesUtils turns that x into one
            // translation shared by all tile views so they move together.
            val currentTimeOfHighlight = TimeUtil.calculateTimeBeforeProgram(highlight.highlightedAt?.time ?: 0, seekBar.max, serverDelay) ?: 0
            val startPosition: Float = TimeshiftUtil.convertProgressToXPosition(seekBar, currentTimeOfHighlight)
            val translationX = TilesUtils.calculateXTranslation(
                startPosition,
                seekBar,
                imageWidth,
                controllerHorizontalSpace,
                currentTimeOfHighlight,
                videoDuration,
                width
            )
            imageView?.translationX = translationX
            titleView?.translationX = translationX
            subtitleView?.translationX = translationX
            playLayout?.translationX = translationX
            highlightLabel?.translationX = translationX

            highlightGroup?.visibility = View.VISIBLE

            imageView?.let {
                // Without an image URL, the placeholder is shown directly.
                if (highlight.imageUrl.isNullOrEmpty()) {
                    it.setImageResource(R.drawable.ftv_player_tile_placeholder)
                } else {
                    Picasso.get()
                        .load(highlight.imageUrl)
                        .placeholder(R.drawable.ftv_player_tile_placeholder)
                        .fit()
                        .centerCrop()
                        .into(it)
                }
            }

            titleView?.text = highlight.eventName
            subtitleView?.text = highlight.title

            // Enlarges the pin whose tag equals this highlight and shrinks all others.
            selectPin(highlight)
            listener?.onHighlightTileShown(clicked)
        }
    }

    /**
     * The selected pin is found by its scale. Returns null when no enabled pin is enlarged.
     */
    fun getFocusedHighlight(): Highlight? {
        // Exact float equality works because selectPin assigns pinSelectedScale itself.
        return highlightPins
            .firstOrNull { it.isEnabled && it.scaleX == pinSelectedScale }
            ?.let { it.tag as Highlight }
    }

    /**
     * Hides the tile and restores the label in place of the play overlay.
     */
    fun hide() {
        hideHighlightTile()
        hidePlayLayout()
    }

    fun hideHighlightTile() {
        highlightGroup?.visibility = View.INVISIBLE
        // The cast picks the Highlight overload; null matches no tag, so every pin shrinks.
        selectPin(null as Highlight?)
    }

    /**
     * Only alpha changes, so the overlay and label both stay laid out.
     */
    protected fun showPlayLayout() {
        playLayout?.alpha = 1f
        highlightLabel?.alpha = 0f
    }

    protected fun hidePlayLayout() {
        playLayout?.alpha = 0f
        highlightLabel?.alpha = 1f
    }

    /**
     * Moves the pins before selecting the clicked view's highlight; a view without a Highlight tag
     * deselects all pins.
     */
    private fun selectPin(view: View?) {
        movePins()
        selectPin((view?.tag as? Highlight))
    }

    private fun selectPin(highlight: Highlight?) {
        highlightPins.forEach {
            it.apply {
                // Compares the tag with the highlight using Highlight's equals.
                val scale = if (it.tag == highlight) pinSelectedScale else pinUnselectedScale
                scaleX = scale
                scaleY = scale
            }
        }
    }

    /**
     * Recomputes the pins' x from the current seekBar.max and disables pins that now fall outside
     * the range used in filterAndProcessHighlights.
     */
    protected fun movePins() {
        val militaryTime = seekBar.max
        val xPinTranslation = getPinXTranslation()
        val recordingWidth = highlightDrawableWidth / 2f

        highlightPins
            .filter { it.isEnabled }
            .forEach {
                val currentTimeOfHighlight = TimeUtil.calculateTimeBeforeProgram((it.tag as Highlight).highlightedAt?.time ?: 0, militaryTime, serverDelay) ?: 0
                val xPosition = TimeshiftUtil.convertProgressToXPosition(seekBar, currentTimeOfHighlight).toInt()
                // A pin is kept only when x ≥ 0, x plus half the drawable width is below the max,
                // and the highlight time is below the max.
                if (xPosition < 0 || xPosition + recordingWidth >= militaryTime || currentTimeOfHighlight >= militaryTime) {
                    it.isEnabled = false
                } else {
                    it.x = xPosition.toFloat() + xPinTranslation
                }
            }
    }

    /**
     * Calls processAction, in list order, only for highlights passing the range check, and returns
     * those highlights. The caller here ignores the returned list.
     */
    private fun filterAndProcessHighlights(highlightList: HighlightList?, processAction: ((Highlight, Int) -> Unit)?): List<Highlight> {
        val recordingWidth = highlightDrawableWidth / 2f
        val highlights = mutableListOf<Highlight>()
        highlightList?.highlights?.forEach { highlight ->
            val currentTimeOfHighlight = TimeUtil.calculateTimeBeforeProgram(highlight.highlightedAt?.time ?: 0, seekBar.max, serverDelay) ?: 0
            val xPosition = TimeshiftUtil.convertProgressToXPosition(seekBar, currentTimeOfHighlight).toInt()
            if (xPosition < 0 || xPosition + recordingWidth >= seekBar.max || currentTimeOfHighlight >= seekBar.max) {
                return@forEach
            }

            processAction?.invoke(highlight, xPosition)
            highlights.add(highlight)
        }
        return highlights
    }

    private fun isHighlightEnabled(highlight: Highlight): Boolean {
        // Finds a match only among enabled pins whose tag equals the highlight.
        if (highlightPins.isEmpty()) {
            return false
        }
        highlightPins.forEach {
            if (it.isEnabled) {
                if ((it.tag as? Highlight) == highlight) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Configuration and display mode changes both re-run inflate, which re-evaluates visibility.
     */
    internal fun onConfigurationChanged(displayMode: DisplayMode) {
        inflate(displayMode)
    }

    internal fun onDisplayModeChanged(displayMode: DisplayMode) {
        inflate(displayMode)
    }

    /**
     * Callbacks for pin display, tile clicks from the play overlay, and tile showing, where
     * fromClick is true when a pin tap showed the tile.
     */
    interface Listener {
        fun onHighlightDisplayed(highlightLocation: HighlightLocation?)
        fun onHighlightTileClicked(highlight: Highlight, highlightLocation: HighlightLocation?)
        fun onHighlightTileShown(fromClick: Boolean)
    }
}
