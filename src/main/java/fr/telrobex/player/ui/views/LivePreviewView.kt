/*
 * Shows a preview image, with title and subtitle, of the broadcast program at the seek position
 * while the user drags a timeshift seekbar. updatePrograms stores the program list and server
 * delay and prefetches each image at preview size. updatePosition then posts work that moves the
 * three views along the seekbar and shows the program found at that position. The touch callbacks
 * drive visibleNextSeek: starting a drag arms it so the next position update makes the view
 * visible, and stopping the drag hides the view.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso

import fr.telrobex.player.ui.R
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.TilesUtils
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.utils.MetadataTitles
import fr.telrobex.player.utils.MetadataUtils
import fr.telrobex.player.webservice.model.gateway.BroadcastTime

class LivePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var imageView: ShapeableImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    /**
     * Searched on each position update. It stays empty until updatePrograms runs, and in that case
     * the preview is made fully transparent.
     */
    private var programList: List<BroadcastTime> = listOf()
    private var serverDelay = 0L

    private var seekbar: TimeshiftSeekbar? = null
    /**
     * Horizontal offset passed to the translation math. It is 0 on TV devices and a dimension
     * resource on others.
     */
    private var controllerHorizontalSpace: Int = 0
    private var visibleNextSeek = false

    /**
     * Used both for the x translation and for the prefetch resize.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    init {
        inflateUI()
    }

    private fun inflateUI() {
        LayoutInflater.from(context).inflate(R.layout.ftv_player_live_preview_view, this)
        orientation = VERTICAL
        gravity = Gravity.START
        imageView = findViewById(R.id.ftv_player_live_preview_image)
        titleView = findViewById(R.id.ftv_player_live_preview_title)
        subtitleView = findViewById(R.id.ftv_player_live_preview_subtitle)
        controllerHorizontalSpace = if (DeviceUtil.isTVDevice(context.applicationContext)) 0
        else resources.getDimensionPixelSize(R.dimen.ftv_player_controller_horizontal_space)
        imageWidth = resources.getDimensionPixelSize(R.dimen.ftv_player_live_preview_image_width)
        imageHeight = resources.getDimensionPixelSize(R.dimen.ftv_player_live_preview_image_height)
    }

    fun onStartTrackingTouch() {
        // Make preview visible on next position update
        visibleNextSeek = true
    }

    fun onStopTrackingTouch() {
        visibleNextSeek = false
        visibility = GONE
    }

    fun hide() {
        visibility = GONE
        // Re-arms the flag, so the next position update makes the preview visible again.
        visibleNextSeek = true
    }

    fun setSeekbar(seekbar: TimeshiftSeekbar) {
        this.seekbar = seekbar
    }

    fun updateDimensions() {
        // Rebuilds the children so new dimension values are read and the lateinit views point at
        // the fresh inflation.
        removeAllViews()
        inflateUI()
    }

    fun updatePosition(videoPosition: Int, videoDuration: Int): Boolean {
        // Returns whether the work was queued. The work runs later on the UI thread, so width is
        // read at run time.
        return post {
            if (visibleNextSeek) {
                visibility = VISIBLE
                visibleNextSeek = false
            }
            // Without a seekbar from setSeekbar the views keep their current translation, but the
            // program is still looked up.
            seekbar?.let { seekbarView ->
                val xPos = TimeshiftUtil.convertProgressToXPosition(seekbarView, videoPosition).let { position ->
                    TilesUtils.calculateXTranslation(
                        position,
                        seekbarView,
                        imageWidth,
                        controllerHorizontalSpace,
                        videoPosition,
                        videoDuration,
                        width
                    )
                }
                imageView.translationX = xPos
                titleView.translationX = xPos
                subtitleView.translationX = xPos
            }
            val program =
                TimeshiftUtil.getProgramAtPosition(
                    programList,
                    videoPosition,
                    videoDuration,
                    null,
                    serverDelay
                )
            // With no program at this position the view is made transparent and keeps its
            // visibility, so later updates can bring it back.
            if (program == null) {
                alpha = 0f
                return@post
            } else alpha = 1f
            updateUI(program)
        }
    }

    private fun updateUI(targetProgram: BroadcastTime) {
        // Loads into the image view with a placeholder until the image arrives. fit() needs the
        // view's measured size.
        Picasso.get()
            .load(targetProgram.imageUrl)
            .placeholder(R.drawable.ftv_player_tile_placeholder)
            .fit()
            .centerCrop()
            .into(imageView)
        val metaDataTitles: MetadataTitles = MetadataUtils.buildEpgTitles(targetProgram)
        titleView.text = metaDataTitles.title
        subtitleView.text = metaDataTitles.subtitle
    }

    fun updatePrograms(broadcastTime: List<BroadcastTime>, timeDelay: Long) {
        programList = broadcastTime
        serverDelay = timeDelay
        // Each fetch only warms Picasso's cache at preview size, so later loads in updateUI can be
        // served faster.
        broadcastTime.forEach { program ->
            Picasso.get()
                .load(program.imageUrl)
                .resize(imageWidth, imageHeight)
                .fetch()
        }
    }
}
