/*
 * Fills a MeaCard from any Content and reports taps with the bound item to an optional listener.
 * Videos go through DisplayableMEATransformer. Other ContentNotVideo items get a
 * DisplayableMEACard built here with an all-public CSA type and their channel code. Clicks are
 * wired once in init and only when a listener is given, and onClick needs onBindViewHolder to have
 * stored the content first.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.molecule.MeaCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.transformers.DisplayableMEATransformer
import fr.telrobex.yatta.presentation.view.transformers.LabelStampTransformerImpl
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class MeaViewHolder(
    itemView: View,
    private val onItemClickListener: BaseContentAdapter.OnItemClickListener<Content>?,
    private val hideChannel: Boolean
) : BaseViewHolder(itemView), View.OnClickListener {

    /**
     * Nullable lookup: if the layout has no meaCard, every card call below is skipped.
     */
    private var meaCard: MeaCard? = itemView.findViewById(R.id.meaCard)
    private lateinit var content: Content

    init {
        onItemClickListener?.let { itemView.setOnClickListener(this) }
        onItemClickListener?.let { RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) } }
    }

    /*
	 * OnClickListener
	 */
    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(content)
    }

    fun onBindViewHolder(content: Content) {
        this.content = content
        // Content that is neither a Video nor a ContentNotVideo is stored for clicks but leaves
        // the card as it was.
        if (content is Video) {
            meaCard?.setMEACard(
                DisplayableMEATransformer.transformForCover(content, displayInHome = false, LabelStampTransformerImpl()),
                content.title,
            )
        } else if (content is ContentNotVideo) {
            if (content is Program) {
                // Overwrites the Program's own image with its large 3:4 URL, so the card
                // background and any later reader of image on this same object see that URL.
                content.image = content.imageLarge3x4Url
            }
            val isArticleFromCatalogMEALab = content is Article

            meaCard?.setMEACard(
                DisplayableMEACard(
                    null,
                    csaType = CsaUtils.CsaType.ALL_PUBLIC,
                    // Articles feed the card their 3:4 image.
                    backgroundImageUrl = if (content is Article) content.image3x4 else content.image,
                    channel = content.channelCode
                ),
                title = if (isArticleFromCatalogMEALab) (content as Article).title else content.label,
            )
        }
    }
}
