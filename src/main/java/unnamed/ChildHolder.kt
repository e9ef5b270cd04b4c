/*
 * Holds a mutable list of child nodes with optional name, path and level, and reports one shared
 * TYPE.
 */
package unnamed

class ChildHolder : TypeProvider {

    companion object {
        val TYPE =
            TypeReference(ChildHolder::class)
    }

    override val type: TypeReference
        get() = TYPE

    val children: MutableList<Node> = ArrayList(0)
    var name: String? = null
    var path: String? = null
    var level: Int = 0
}
