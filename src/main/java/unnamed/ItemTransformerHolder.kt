package unnamed

/**
 * Keeps the transformer private and exposes no members.
 */
class ItemTransformerHolder(private val itemTransformer: ProxyItemTransformer) {
}
