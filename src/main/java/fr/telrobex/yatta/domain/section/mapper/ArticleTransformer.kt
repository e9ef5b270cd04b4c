/*
 * Builds the app's Article from a common Item.Article by copying its fields and applying fallbacks
 * inline. Unlike the other transformers here, it takes no ItemTransformerUtils helper.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.video.utils.PresentableDateUtils

class ArticleTransformer {

    fun transformArticle(item: Item.Article, sectionType: SectionType?): Article {
        // Both label and title take item.title. channelCode prefers the program's channelPath,
        // then its partnerPath. Each image tries the W_1024 vignette first, falls back to W_800,
        // and stays null when neither exists. A missing readingTime becomes 0.
        return Article(
            id = item.id,
            label = item.title,
            type = item.type,
            publicationDate = item.firstPublicationDate?.let {
                // A null firstPublicationDate gives a null publicationDate. Otherwise the value is
                // converted to Long before it is formatted.
                PresentableDateUtils.getPublicationDate(
                    it.toLong()
                )
            },
            readingTime = item.readingTime?.toInt() ?: 0,
            originType = sectionType,
            url = item.url,
            categoryUrl = item.category?.urlComplete,
            title = item.title,
            channelCode = item.program?.channelPath ?: item.program?.partnerPath,
            image = item.images?.vignette16x9?.get(ImageDimension.W_1024)
                ?: item.images?.vignette16x9?.get(ImageDimension.W_800),
            image3x4 = item.images?.vignette3x4?.get(ImageDimension.W_1024)
                ?: item.images?.vignette3x4?.get(ImageDimension.W_800),
            labelEdito = item.labelEdito,
            offer = item.offer
        )
    }
}
