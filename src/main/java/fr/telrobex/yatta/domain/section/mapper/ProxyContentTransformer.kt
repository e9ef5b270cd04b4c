/*
 * Converts paged contents from the common domain into displayable pages. Each item is handed to
 * ProxyItemTransformer, and items that yield null are dropped. The three methods differ in which
 * item kinds they keep, how hasNextPage is derived and where path comes from. The class keeps no
 * state beyond the injected item transformer.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.content.DisplayableContent

class ProxyContentTransformer(
    private val proxyItemTransformer: ProxyItemTransformer
) {

    /**
     * Keeps only Integral, Unitaire and Program items. hasNextPage is true exactly when nextPage
     * is non-null, so a null nextPage gives false, and path is taken from the page's marker label.
     */
    fun transformCollection(
        collectionPage: Contents.CollectionPage
    ): DisplayableContent.DisplayableCollectionPage {
        return collectionPage.run {
            DisplayableContent.DisplayableCollectionPage(
                label = label,
                subTitle = subTitle,
                description = description,
                images = images,
                hasNextPage = nextPage != null,
                nextPage = nextPage,
                items = items.mapNotNull { item ->
                    when (item) {
                        is Item.Integral,
                        is Item.Unitaire,
                        is Item.Program -> proxyItemTransformer.transform(item)
                        else -> null
                    }
                },
                path = marker.label
            )
        }
    }

    /**
     * Works like transformCollection but also keeps Event items. It copies no subtitle,
     * description or images, and uses the path the caller passes in.
     */
    fun transformContentPage(contentPage: Contents.ContentPage, path: String): DisplayableContent.DisplayableContentPage {
        return contentPage.run {
            DisplayableContent.DisplayableContentPage(
                label = label,
                hasNextPage = nextPage != null,
                nextPage = nextPage,
                items = items.mapNotNull { item ->
                    when (item) {
                        is Item.Integral,
                        is Item.Unitaire,
                        is Item.Program,
                        is Item.Event -> proxyItemTransformer.transform(item)
                        else -> null
                    }
                },
                path = path
            )
        }
    }

    /**
     * Sends every item to the item transformer with no type filter. hasNextPage is the negation of
     * isLastPage rather than a check on nextPage.
     */
    fun transformSubCategoryPage(subCategoryPage: Contents.SubCategoryPage): DisplayableContent.DisplayableSubcategoryPage {
        return subCategoryPage.run {
            DisplayableContent.DisplayableSubcategoryPage(
                hasNextPage = !isLastPage,
                nextPage = nextPage,
                items = items.mapNotNull { proxyItemTransformer.transform(it) },
                label = label
            )
        }
    }
}
