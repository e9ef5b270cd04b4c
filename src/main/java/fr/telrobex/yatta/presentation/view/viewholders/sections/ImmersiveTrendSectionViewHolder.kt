/*
 * Shows the first content of a section as a full-width hero block sized to 70% of the screen
 * height, with a background image, a logo or fallback label, an editorial label, a headline line
 * with inline channel and rating icons, and a call-to-action button. onBindViewHolder resizes the
 * block, picks one branch per content type, and feeds that type's fields into the same private
 * display helpers. It then reports the content as visible and wires both click areas to the
 * constructor callbacks. Because the holder is recycled, the button styling is reset from defaults
 * captured at construction before each new choice.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bumptech.glide.Glide

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.ContentDescriptionHelper
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.ViewType

@Suppress("LongParameterList")
class ImmersiveTrendSectionViewHolder(
    itemView: View,
    private val onImmersiveMeaClick: (Content, String) -> Unit,
    private val onImmersiveVisible: (Content) -> Unit,
    private val contentDescriptionHelper: ContentDescriptionHelper,
    private val onImmersiveCtaMeaVisible: (Content, String) -> Unit,
    private val onImmersiveCtaMeaClick: (Content, String, String) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val layoutImmersive: ConstraintLayout = itemView.findViewById(R.id.layout_immersive)
    private val viewAccessibility: View = itemView.findViewById(R.id.view_accessibility_zone)
    private val immersiveButton: LinearLayout = itemView.findViewById(R.id.immersive_button)
    private val immersiveImageView: AppCompatImageView = itemView.findViewById(R.id.immersive_image_view)
    private val textLabelImmersive: TextView = itemView.findViewById(R.id.text_label_immersive)
    private val textLabelEditorialImmersive: TextView = itemView.findViewById(R.id.text_label_editorial_immersive)
    private val textHeadlineTitleImmersive: TextView = itemView.findViewById(R.id.text_headline_title_immersive)
    private val immersivePlayIcon: AppCompatImageView = itemView.findViewById(R.id.immersive_play_icon)
    private val imageLogoImmersive: AppCompatImageView = itemView.findViewById(R.id.image_logo_immersive)
    private val immersiveTextButton: TextView = itemView.findViewById(R.id.immersive_text_button)
    /**
     * These three defaults come from the inflated layout at construction. displayImmersiveButton
     * restores them on every bind, so a button styled for a live item returns to normal when the
     * holder is reused for another item.
     */
    private val defaultButtonBackground: Drawable? = immersiveButton.background
    private val defaultPlayIcon: Drawable? = immersivePlayIcon.drawable
    private val defaultTextColors = immersiveTextButton.textColors

    /**
     * Only the first content of the section is used. With null or empty contents nothing is
     * updated, no callback fires and the views keep their last binding. A content of any type
     * outside the five branches still gets the visibility callback and click listeners, but no
     * view update.
     */
    fun onBindViewHolder(section: Section) {
        setupImmersiveSize()

        section.contents?.firstOrNull()?.let { contentPlaylist ->
            viewAccessibility.contentDescription = contentDescriptionHelper.getContentDescription(contentPlaylist)
            if (contentPlaylist is Program) {
                with(contentPlaylist) {
                    // Programs prefer the XXLarge 19x6 background and fall back to XLarge. Videos
                    // make the same choice between the 16x9 sizes.
                    setBackground(imageXXLargeBackground19x6Url ?: imageXLargeBackground19x6Url)
                    displayImmersiveLogo(logo, label)
                    displayLabelEdito(labelEdito)
                    displayHeadlinePart(headlineTitle.orEmpty(), channelCode, null) // We always send csa code empty for program
                    displayImmersiveButton(contentPlaylist)
                }
            } else if (contentPlaylist is DisplayableCollection) {
                with(contentPlaylist) {
                    setBackground(image)
                    displayImmersiveLogo(null, label)
                    displayLabelEdito(null)
                    displayHeadlinePart(headlineTitle.orEmpty(), channelCode, null)
                    displayImmersiveButton(contentPlaylist)
                }
            } else if (contentPlaylist is DisplayableEvent) {
                with(contentPlaylist) {
                    setBackground(image)
                    displayImmersiveLogo(logo, label)
                    displayLabelEdito(null)
                    displayHeadlinePart(headlineTitle.orEmpty(), channelCode, null)
                    displayImmersiveButton(contentPlaylist)
                }
            } else if (contentPlaylist is Video) {
                with(contentPlaylist) {
                    setBackground(imageXXXLarge16x9 ?: imageXXLarge16x9)
                    // If no programLogo we use eventLogo
                    displayImmersiveLogo(programLogo ?: eventLogo, title)
                    displayLabelEdito(null)
                    // Videos pass channelUrl where the other branches pass channelCode. Video is
                    // the only branch that supplies a rating code for the headline.
                    displayHeadlinePart(headlineTitle.orEmpty(), channelUrl, csaCode)
                    displayImmersiveButton(contentPlaylist)
                }
            } else if (contentPlaylist is Category) {
                with(contentPlaylist) {
                    setBackground(image)
                    displayImmersiveLogo(logo, label)
                    displayLabelEdito(labelEdito)
                    displayHeadlinePart(headlineTitle.orEmpty(), channelCode, null)
                    displayImmersiveButton(contentPlaylist)
                }
            }

            // On any case when we display the immersive we notify
            onImmersiveVisible(contentPlaylist)

            // Listeners are set again on every bind, so they replace the previous ones and capture
            // the current content and section title. The CTA click reports the label
            // displayImmersiveButton has just placed on the button.
            viewAccessibility.setOnClickListener {
                onImmersiveMeaClick(contentPlaylist, section.title.orEmpty())
            }
            immersiveButton.setOnClickListener {
                onImmersiveCtaMeaClick(contentPlaylist, section.title.orEmpty(), immersiveTextButton.text.toString())
            }
        }
    }

    /**
     * The text is placeholder tabs around a bar and the title. The first character is covered by
     * the channel logo and the last by the rating icon. For the title "Foo" the text is 9
     * characters long, the channel span covers index 0 to 1 and the rating span covers 8 to 9.
     */
    private fun displayHeadlinePart(headlineTitle: String, channelCode: String?, csaCode: String?) {
        val csaDrawable = CsaUtils.getCsaDrawable(csaCode)
        val csaSize = itemView.context.resources.getDimension(R.dimen.immersive_csa_logo_size).toInt()

        val text = "\t\t|\t$headlineTitle\t\t"
        val ssb = SpannableStringBuilder(text)

        VectorDrawableCompat.create(itemView.resources, channelCode.toChannelType().whiteLogoCenter, null)?.drawableToBitmap()?.let { channelBitmap ->
            ssb.setSpan(ImageSpan(itemView.context, channelBitmap, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // A value of -1 skips the rating span, so the trailing tab stays plain whitespace.
        if (csaDrawable != -1) {
            VectorDrawableCompat.create(itemView.resources, csaDrawable, null)?.drawableToBitmap()?.let {
                // Only the rating icon is scaled, to a square of immersive_csa_logo_size. The
                // channel logo keeps the intrinsic size of its vector.
                val scaledBitmap = Bitmap.createScaledBitmap(it, csaSize, csaSize, true)
                ssb.setSpan(ImageSpan(itemView.context, scaledBitmap, ImageSpan.ALIGN_BOTTOM), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        textHeadlineTitleImmersive.text = ssb
    }

    /**
     * A logo URL always wins over the label, and the label is shown only when there is no URL.
     * Both hide with INVISIBLE, so the logo area keeps its space in the layout whichever one
     * shows.
     */
    private fun displayImmersiveLogo(urlLogo: String?, labelForReplacement: String?) {
        urlLogo?.let {
            // If the logo fails to load, the white telrobex drawable is shown instead, and the
            // text label stays hidden either way.
            Glide.with(itemView.context)
                .load(it)
                .error(VectorDrawableCompat.create(itemView.resources, R.drawable.telrobex_white, null))
                .fitCenter()
                .into(imageLogoImmersive)
            imageLogoImmersive.visibility = View.VISIBLE

            textLabelImmersive.visibility = View.INVISIBLE
        } ?: run {
            labelForReplacement?.let {
                textLabelImmersive.text = it
                textLabelImmersive.visibility = View.VISIBLE
            } ?: run {
                textLabelImmersive.visibility = View.INVISIBLE
            }
            imageLogoImmersive.visibility = View.INVISIBLE
        }
    }

    /**
     * Unlike the logo area, a missing editorial label uses GONE and frees its space.
     */
    private fun displayLabelEdito(label: String?) {
        label?.let {
            textLabelEditorialImmersive.text = it
            textLabelEditorialImmersive.visibility = View.VISIBLE
        } ?: run {
            textLabelEditorialImmersive.visibility = View.GONE
        }
    }

    /**
     * The button is reset to its default styling first, and then the cases are checked in order. A
     * live Video or a live DisplayableEvent gets the live button. A non-live Video gets "watch"
     * with the play icon. A collection gets "explore collection", and everything else, including
     * non-live events, programs and categories, gets "explore". The last two hide the play icon.
     * The visibility callback receives the final label text.
     */
    private fun displayImmersiveButton(content: Content) {
        immersivePlayIcon.visibility = View.VISIBLE
        immersiveButton.background = defaultButtonBackground
        immersivePlayIcon.setImageDrawable(defaultPlayIcon)
        immersiveTextButton.setTextColor(defaultTextColors)
        when {
            content is Video -> {
                if (content.isLive) displayLiveButton() else {
                    immersiveTextButton.text = itemView.context.resources.getString(R.string.immersive_button_cta_watch)
                }
            }
            content is DisplayableEvent && content.viewType == ViewType.LIVE -> {
                displayLiveButton()
            }
            content is DisplayableCollection -> {
                immersiveTextButton.text = itemView.context.resources.getString(R.string.immersive_button_cta_explore_collection)
                immersivePlayIcon.visibility = View.GONE
            }
            else -> {
                immersiveTextButton.text = itemView.context.resources.getString(R.string.immersive_button_cta_explore)
                immersivePlayIcon.visibility = View.GONE
            }
        }
        onImmersiveCtaMeaVisible(content, immersiveTextButton.text.toString())
    }

    /**
     * The live style tints the round background with the live color, tints the play icon white and
     * sets the text white. The reset in displayImmersiveButton undoes all three on the next bind.
     */
    private fun displayLiveButton() {
        immersiveTextButton.text = itemView.context.resources.getString(R.string.immersive_button_cta_watch_live)
        setCTABackground(R.drawable.ftv_login_round_background, R.color.live)
        setCTAPlayImage(R.drawable.ic_play_40_without_alpha, R.color.default_white)
        immersiveTextButton.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
    }

    /**
     * Wrapping through DrawableCompat lets the tint apply on every API level. If the resource
     * yields no drawable, the background keeps the default restored just before.
     */
    private fun setCTABackground(@DrawableRes drawableId: Int, @ColorRes colorId: Int) {
        val color = ContextCompat.getColor(itemView.context, colorId)
        val drawable = AppCompatResources.getDrawable(itemView.context, drawableId)
        drawable?.let {
            val universalDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(universalDrawable, color)
            immersiveButton.background = universalDrawable
        }
    }

    private fun setCTAPlayImage(@DrawableRes drawableId: Int, @ColorRes colorId: Int) {
        val color = ContextCompat.getColor(itemView.context, colorId)
        val drawable = AppCompatResources.getDrawable(itemView.context, drawableId)
        drawable?.let {
            val universalDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(universalDrawable, color)
            immersivePlayIcon.setImageDrawable(universalDrawable)
        }
    }

    /**
     * In landscape the image is fitted with fitCenter. In portrait Glide is given no transform, so
     * the ImageView's own scale type decides. A null URL starts no load.
     */
    private fun setBackground(url: String?) {
        if (FtvUtils.isLandscape(itemView.context)) {
            url?.let {
                Glide.with(itemView.context)
                    .load(it)
                    .fitCenter()
                    .into(immersiveImageView)
            }
        } else {
            url?.let {
                Glide.with(itemView.context)
                    .load(it)
                    .into(immersiveImageView)
            }
        }
    }

    /**
     * The height comes from the whole screen's system display metrics, not from the parent view. A
     * 2000 px tall screen gives a block 1400 px high. The layout params are replaced on every
     * bind.
     */
    private fun setupImmersiveSize() {
        val heightImmo = (Resources.getSystem().displayMetrics.heightPixels * IMMERSIVE_HEIGHT).toInt()
        layoutImmersive.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightImmo)
    }

    /**
     * A BitmapDrawable returns its own bitmap unchanged. Any other drawable is drawn onto a new
     * ARGB_8888 bitmap at its intrinsic size, so it needs a positive intrinsic width and height,
     * or createBitmap throws.
     */
    private fun Drawable.drawableToBitmap() : Bitmap {
        if (this is BitmapDrawable) {
            return this.bitmap
        }
        val mutableBitmap = Bitmap.createBitmap(
            this.intrinsicWidth,
            this.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(mutableBitmap)
        this.setBounds(0, 0, canvas.width, canvas.height)
        this.draw(canvas)
        return mutableBitmap
    }

    companion object {
        /**
         * This is the fraction of the screen height given to the hero block in setupImmersiveSize.
         */
        private const val IMMERSIVE_HEIGHT = 0.7
    }
}
