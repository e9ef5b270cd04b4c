/*
 * Returns a null content type for every index, after indexing items.
 */
package fr.telrobex.androidtv.ageselection

class IndexedItemContentTypeFunction(
    private val items: List<AgeSelectionUIItem>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
