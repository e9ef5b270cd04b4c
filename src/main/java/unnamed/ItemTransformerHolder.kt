/*
 * Holds a ProxyItemTransformer privately and declares no members that use it.
 */
package unnamed

import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer

class ItemTransformerHolder(private val itemTransformer: ProxyItemTransformer) {
}
