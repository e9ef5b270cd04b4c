/*
 * Immutable set of node flags in which each instance may link to fallback instances chosen by
 * variance. resolve picks first for IN_VARIANCE, second for INVARIANT and parent otherwise, and
 * returns the instance itself when that link is null. first and second default to parent, so a
 * single parent link covers every variance. asPrimary copies every field with primary forced to
 * true, and the companion holds shared presets.
 */
package unnamed

public class NodeFlags(
    public val startEdge: Boolean = true,
    public val primary: Boolean = true,
    public val required: Boolean = false,
    private val readOnly: Boolean = false,
    private val locked: Boolean = false,
    private val parent: NodeFlags? = null,
    internal val wrapping: Boolean = true,
    private val first: NodeFlags? = parent,
    private val second: NodeFlags? = parent,
    public val collapsed: Boolean = false,
    private val tracked: Boolean = false,
) {
    /**
     * Example: READ_ONLY has parent DEFAULT, so every variance resolves to DEFAULT. REQUIRED
     * resolves to itself when strict is true and to DEFAULT otherwise. DEFAULT has no links and
     * always resolves to itself.
     */
    internal fun resolve(
        effectiveVariance: TypeVariance,
        strict: Boolean,
    ): NodeFlags {
        if (strict && required) return this
        return when (effectiveVariance) {
            TypeVariance.IN_VARIANCE -> first ?: this
            TypeVariance.INVARIANT -> second ?: this
            else -> parent ?: this
        }
    }

    public fun asPrimary(): NodeFlags =
        NodeFlags(
            startEdge = startEdge,
            primary = true,
            required = required,
            readOnly = readOnly,
            locked = locked,
            parent = parent,
            wrapping = wrapping,
            first = first,
            second = second,
            collapsed = collapsed,
            tracked = tracked,
        )

    /**
     * A preset that uses another preset as its parent is declared after it. Companion properties
     * initialize in order, so an earlier reference would read null.
     */
    public companion object {
        public val DEFAULT: NodeFlags = NodeFlags()
        public val PRIMARY: NodeFlags = NodeFlags(tracked = true)
        public val COLLAPSED: NodeFlags = NodeFlags(collapsed = true)
        public val LOCKED: NodeFlags = NodeFlags(primary = true)
        public val PARENT: NodeFlags = NodeFlags(startEdge = false, primary = false, parent = DEFAULT)
        public val COLLAPSED_PARENT: NodeFlags = NodeFlags(startEdge = false, primary = false, parent = COLLAPSED, collapsed = true)
        public val LOCKED_PARENT: NodeFlags = NodeFlags(startEdge = false, primary = true, parent = DEFAULT)
        public val READ_ONLY: NodeFlags = NodeFlags(readOnly = true, parent = DEFAULT)
        public val READ_ONLY_PRIMARY: NodeFlags = NodeFlags(readOnly = true, parent = PRIMARY, tracked = true)
        public val READ_ONLY_PRIMARY_ALT: NodeFlags =
            NodeFlags(
                startEdge = true,
                primary = true,
                readOnly = true,
                locked = false,
                parent = PRIMARY,
                wrapping = false,
                collapsed = false,
                tracked = true,
            )
        public val REQUIRED: NodeFlags = NodeFlags(startEdge = false, primary = false, required = true, parent = DEFAULT)
        public val WRAPPING: NodeFlags = NodeFlags(startEdge = true, primary = true, wrapping = true)
    }
}
