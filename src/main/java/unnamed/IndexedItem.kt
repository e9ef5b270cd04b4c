/*
 * Declares a list item paired with its index, both reassignable by implementers.
 */
package unnamed

interface IndexedItem {
    var item: ListItem<*>

    var index: Int
}
