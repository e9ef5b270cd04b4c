/*
 * Holds a key and a selection predicate, writable only within the module.
 */
package unnamed

class ItemState2 {
    var key: String? = null
        internal set

    var selections: ((String) -> Boolean)? = null
        internal set
}
