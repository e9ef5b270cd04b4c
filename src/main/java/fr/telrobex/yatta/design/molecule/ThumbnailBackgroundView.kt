/*
 * Shows a remote thumbnail through Glide, with a title that appears only when the image fails to
 * load. The constructor inflates the layout, reads two styled attributes and finds both child
 * views. loadThumbnail starts the request, and LoadListener reacts to its outcome by changing the
 * title's text and visibility.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import fr.telrobex.yatta.design.R

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.RoundedOutlineProvider

class ThumbnailBackgroundView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val transitionOptions: DrawableTransitionOptions = DrawableTransitionOptions()
    /**
     * Glide.with(this) ties these requests to the lifecycle of whatever hosts this view, not to
     * the view alone.
     */
    private val requestManager: RequestManager = Glide.with(this)
    private var useAlternatePlaceholder = false
    private val thumbnailView: ImageView
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.molecule_thumbnail_background, this, true)

        val array = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailBackgroundView)
        // Attribute index 1, false when absent, decides which error drawable loadThumbnail passes
        // to Glide.
        if (array.getBoolean(1, false)) {
            useAlternatePlaceholder = true
        }
        // Attribute index 0 is read as a dimension in pixels and falls back to 10 px when it is
        // not set.
        val radius = array.getDimension(0, 10F)
        findViewById<ImageView>(R.id.thumbnail_background_image).outlineProvider = RoundedOutlineProvider(radius)
        array.recycle()


        titleView = findViewById(R.id.thumbnail_background_title)
        thumbnailView = findViewById(R.id.thumbnail_background_image)
    }

    /**
     * Each call starts a new request into thumbnailView, so it replaces any earlier request for
     * that view.
     */
    fun loadThumbnail(url: String?, title: String?) {
        requestManager
            .load(url)
            .placeholder(R.color.pulse_pictures)
            .error(if (useAlternatePlaceholder) R.drawable.image_plateform_placeholder else R.drawable.image_full_color_placeholder)
            .transition(transitionOptions)
            .listener(
                LoadListener(
                    title,
                    this
                )
            )
            .into(thumbnailView)
    }

    class LoadListener(private val title: String?, private val view: ThumbnailBackgroundView) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // With a null title the title view keeps its current text and visibility, so an
            // earlier success leaves it hidden.
            if (title != null) {
                view.titleView.text = title
                view.titleView.visibility = View.VISIBLE
            }
            // Returning false leaves the failure to Glide, which still puts the error drawable on
            // the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // A successful load hides the title even if an earlier failure had shown it.
            view.titleView.visibility = View.GONE
            // Returning false lets Glide set the drawable on the target with the transition
            // options.
            return false
        }

    }
}
