/*
 * Binds a Program to a thumbnail with a channel logo, title and description, and listens to the
 * Glide image load to decide whether a fallback title is shown. onBindViewHolder starts the load
 * with this holder as RequestListener, then sets the logo and text. onResourceReady and
 * onLoadFailed later change only the fallback's visibility, and onClick reports the bound program.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.GlideUtils

class ProgramViewHolder(
    itemView: View,
    listener: BaseContentAdapter.OnItemClickListener<Program>?,
    val hideChannel: Boolean
) : ContentViewHolder<Program>(itemView, listener), RequestListener<Drawable> {
    private lateinit var program: Program

    private val textviewProgramTitleFallback: TextView? = itemView.findViewById(R.id.textview_programtitle_fallback)
    private val textviewProgramTitle: TextView? = itemView.findViewById(R.id.textview_program_title)
    private val textviewProgramDescription: TextView? = itemView.findViewById(R.id.textview_program_description)

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(program)
    }

    override fun onBindViewHolder(content: Program) {
        program = content
        GlideUtils.loadImageWithErrorHandling(requestManager, image, program.image, this, 1)
        initChannelLogo(shouldHideChannelLogo(program), program.channelCode)
        manageProgramInformation(program)
    }

    /*
	 * RequestListener
	 */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        textviewProgramTitleFallback?.visibility = View.GONE
        // Returning false lets Glide carry on with its normal handling of the target; this
        // callback only hides the fallback.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        textviewProgramTitleFallback?.visibility = View.VISIBLE
        return false
    }

    private fun manageProgramInformation(program: Program) {
        // The fallback gets the same label as the main title so it can stand in when the image
        // fails; any text view missing from the layout is skipped.
        textviewProgramTitleFallback?.text = program.label
        textviewProgramTitle?.text = program.label
        textviewProgramDescription?.text = program.description
    }

    private fun shouldHideChannelLogo(program: Program): Boolean {
        // The logo is hidden when either condition holds, so hideChannel false with isSeason true
        // still hides it.
        return hideChannel || program.isSeason
    }
}
