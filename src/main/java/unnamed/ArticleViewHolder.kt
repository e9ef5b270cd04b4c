/*
 * Binds an Article to a card inside a RecyclerView row and reports taps on the row to a listener.
 * bind stores the article, position and playlist fields, and the click handler set up in init
 * reads them later, so bind has to run before the row can be tapped. The card view is looked up
 * once: tablets use one layout id and other devices a no-image one.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.design.atom.ArticleInformation
import fr.telrobex.yatta.design.molecule.ArticleCard
import fr.telrobex.yatta.domain.article.Article

class ArticleViewHolder(
  itemView: View,
  private val listener: Any,
  private val isImmersive: Boolean
) : RecyclerView.ViewHolder(itemView) {

  private lateinit var content: Article
  private var position: Int = 0
  private var playlistTitle: String = ""
  private var playlistType: String? = null
  /**
   * Null when the chosen id is missing from the row, in which case bind only stores the fields.
   */
  private val articleCard: ArticleCard? =
    if (itemView.context.isTablet()) itemView.findViewById(R.id.vh_article)
    else itemView.findViewById(R.id.vh_article_no_image)

  init {
    itemView.setOnClickListener { handleClick() }
  }

  /**
   * The listener is untyped, so a tap is dropped unless it implements ContentClickListener.
   */
  private fun handleClick() {
    (listener as? ContentClickListener)
      ?.onContentClick(content, position, playlistTitle, playlistType)
  }

  fun bind(
    content: Article,
    position: Int,
    playlistTitle: String,
    playlistType: String?
  ) {
    this.content = content
    this.position = position
    this.playlistTitle = playlistTitle
    this.playlistType = playlistType

    articleCard?.apply {
      // A missing publication date shows as an empty string and a missing reading time as zero
      // minutes.
      articleCard = ArticleDisplayable(
        categoryType = content.type,
        image = content.image,
        information = ArticleInformation.ArticleInformationData(
          title = content.title,
          date = content.publicationDate.orEmpty(),
          duration = DateUtils2.formatMinutes(content.readingTime ?: 0)
        )
      )
    }
  }
}
