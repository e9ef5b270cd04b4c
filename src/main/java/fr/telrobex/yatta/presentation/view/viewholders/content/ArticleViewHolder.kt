/*
 * Binds an Article into a card inside a RecyclerView row and reports taps on the row to a
 * listener. The constructor picks the card view once, based on whether the device is a tablet, and
 * sets a single click handler for the whole row. onBindViewHolder stores the article, its position
 * and the playlist data in fields, then fills the card. The click handler reads those fields, so
 * onBindViewHolder must run before the first tap can be handled.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.ArticleInformation
import fr.telrobex.yatta.design.molecule.ArticleCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableArticleCard
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

/**
 * The listener is typed Any?, so taps are reported only when it implements
 * OnItemContentClickListener; any other value, or null, makes a tap do nothing.
 */
class ArticleViewHolder(
    itemView: View,
    private val listener: Any?,
    val isImmersive: Boolean = false
) : RecyclerView.ViewHolder(itemView) {

    // --------------------------------------------------
    // region VIEW (UI)
    // --------------------------------------------------

    private var articleCard: ArticleCard? = null

    // endregion

    // --------------------------------------------------
    // region LIFECYCLE
    // --------------------------------------------------

    init {
        // Resolve view based on device type to support responsive layouts
        articleCard = if (DeviceUtils.isTablet(itemView.context)) {
            // Tablet rows use the horizontal card id; if the inflated layout lacks the chosen id,
            // articleCard stays null and every bind skips filling the card through the safe call.
            itemView.findViewById(R.id.horizontalArticleCard)
        } else {
            itemView.findViewById(R.id.articleCard)
        }

        // Set once per holder, the handler always sends whatever item was bound last, so recycled
        // rows report their current data.
        itemView.setOnClickListener {
            handleItemClick(it)
        }
    }

    private fun handleItemClick(view: View) {
        // The smart cast works because listener is a read-only constructor property.
        if (listener is OnItemContentClickListener) {
            listener.onContentClick(content, position, playlistTitle, playlistType)
        }
    }

    // endregion

    // --------------------------------------------------
    // region DATA
    // --------------------------------------------------

    private lateinit var content: Article
    /**
     * These defaults are replaced on every bind before the row can be tapped.
     */
    private var position: Int = 0
    private var playlistType: String? = null
    private var playlistTitle: String = ""

    // endregion

    // --------------------------------------------------
    // region INTENTS (User actions / binding)
    // --------------------------------------------------

    fun onBindViewHolder(
        content: Article,
        position: Int,
        playlistTitle: String,
        playlistType: String?
    ) {
        // Kept so handleItemClick can pass exactly what was bound.
        this.content = content
        this.position = position
        this.playlistTitle = playlistTitle
        this.playlistType = playlistType

        // A missing publication date is shown as an empty string, and a missing reading time is
        // formatted as zero minutes.
        articleCard?.setArticleCard(
            DisplayableArticleCard(
                labelStamp = content.type,
                imageUrl = content.image,
                articleInformation = ArticleInformation.Data(
                    title = content.title,
                    publicationDate = content.publicationDate.orEmpty(),
                    readingTime = YattaDateUtils.formatDurationInMinutes(content.readingTime ?: 0)
                )
            )
        )
    }

    // endregion
}
