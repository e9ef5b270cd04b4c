/*
 * Builds a displayable content page from a ContentPage, keeping its label and the caller's path
 * and converting its items through ProxyItemTransformer.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.content.DisplayableContent

class ProxyContentPageTransformer(
    private val proxyItemTransformer: ProxyItemTransformer
) {

    fun transform(contentPage: Contents.ContentPage, path: String): DisplayableContent.DisplayableContentPage {
        return DisplayableContent.DisplayableContentPage(
            label = contentPage.label,
            items = contentPage.items
                .mapNotNull {
                    // Only Integral, Unitaire and Program items are kept. Other kinds are dropped,
                    // and mapNotNull also drops any item the transformer returns null for.
                    when (it) {
                        is Item.Integral, is Item.Unitaire, is Item.Program -> proxyItemTransformer.transform(it)
                        else -> null
                    }
                },
            path = path
        )
    }
}
