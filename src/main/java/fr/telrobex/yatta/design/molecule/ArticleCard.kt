/*
 * Fills an article card from a DisplayableArticleCard by handing each part to a child view found
 * by id inside this FrameLayout: a label stamp, the article information block, a background image
 * and the card's background drawable. setArticleCard is the only public entry point. The private
 * setters keep no state, so each call finds the child views again and overwrites what the previous
 * binding set. The one exception is the article information, which stays as it was when the
 * displayable has none.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import fr.telrobex.yatta.design.atom.ArticleInformation
import fr.telrobex.yatta.design.atom.LabelStamp

import fr.telrobex.yatta.design.molecule.displayable.DisplayableArticleCard
import fr.telrobex.yatta.design.R as DesignR
import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp
import fr.telrobex.yatta.R

open class ArticleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private fun getArticleBackgroundImage(): ThumbnailBackgroundViewMobile = findViewById(R.id.video_background_image)
    private fun getArticleInformation(): ArticleInformation = findViewById(R.id.article_information)
    private fun getLabelStamp(): LabelStamp = findViewById(R.id.label_stamp)
    private fun getBackgroundView() = findViewById<View>(R.id.card_background)

    private fun setArticleInformation(articleInformationData: ArticleInformation.Data) {
        getArticleInformation().setArticleInformationData(articleInformationData)
    }

    private fun setBackgroundImageUrl(backgroundImageUrl: String?) {
        getArticleBackgroundImage().loadImage(backgroundImageUrl, "")
    }

    /**
     * Visibility is set in both branches, so a reused card never keeps a stamp from an earlier
     * binding.
     */
    private fun setLabelStamp(displayableLabelStamp: DisplayableLabelStamp?) {
        if (displayableLabelStamp != null) {
            getLabelStamp().setStampType(displayableLabelStamp.type)
            getLabelStamp().setLabel(displayableLabelStamp.label)
            getLabelStamp().isVisible = true
        } else {
            getLabelStamp().isVisible = false
        }
    }

    /**
     * Switches between the article background drawable and no background at all. The ?. call skips
     * this when no view with the card_background id is found.
     */
    private fun setBackgroundVisible(isVisible: Boolean) {
        if (isVisible) {
            getBackgroundView()?.setBackgroundResource(DesignR.drawable.card_background_article)
        } else {
            getBackgroundView()?.background = null
        }
    }

    fun setArticleCard(displayable: DisplayableArticleCard) {
        // The stamp type is always ARTICLE here and only its label text comes from the
        // displayable, so this entry point always shows the stamp.
        setLabelStamp(DisplayableLabelStamp(LabelStamp.LabelStampType.ARTICLE, displayable.labelStamp))
        // Null article information leaves whatever the child view showed before.
        displayable.articleInformation?.let {
            setArticleInformation(it)
        }
        setBackgroundImageUrl(displayable.imageUrl)
        setBackgroundVisible(displayable.isBackgroundVisible)
    }
}
