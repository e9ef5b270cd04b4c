/*
 * Shows an article's title and publication date in two text views inflated from
 * graph_article_information into this layout. The constructor inflates the layout and colours both
 * views straight away. Later, setArticleInformationData copies the title and date into them. Each
 * view is looked up by id on its first read, which happens inside the constructor after inflation.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.telrobex.yatta.design.R

open class ArticleInformation @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet,
) : ConstraintLayout(ctx, attrs) {

    data class Data(val title: String, val publicationDate: String, val readingTime: String)

    /**
     * This is declared above init, so the lazy delegate already exists when the constructor
     * colours the view. The lookup itself runs on first read, after the layout is attached.
     */
    private val articleTitle: TextView by lazy { findTitleView() }

    private val articlePublicationDate: TextView by lazy { findPublicationDateView() }

    init {
        inflateLayout(ctx, attrs)
    }

    private fun findTitleView() = findViewById<TextView>(R.id.article_title)

    private fun findPublicationDateView() = findViewById<TextView>(R.id.article_publicationDate)

    private fun inflateLayout(ctx: Context, attrs: AttributeSet) {

        LayoutInflater.from(ctx).inflate(R.layout.graph_article_information, this, true)

        applyTextColors()
    }

    private fun bindText(title: String, publicationDate: String) {
        articleTitle.text = title
        articlePublicationDate.text = publicationDate
    }

    private fun applyTextColors() {
        val titleColor = R.color.graph_color_1
        val publicationDateColor = R.color.graph_color_2

        articleTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        articlePublicationDate.setTextColor(ContextCompat.getColor(context, publicationDateColor))
    }

    fun setArticleInformationData(articleInformationData: Data) {
        bindText(articleInformationData.title, articleInformationData.publicationDate)
    }
}
