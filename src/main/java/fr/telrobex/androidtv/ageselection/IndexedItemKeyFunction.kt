/*
 * Turns a two-argument key selector into a per-index key function by first looking up
 * items[index].
 */
package fr.telrobex.androidtv.ageselection

class IndexedItemKeyFunction(
    private val keySelector: Function2<Int, AgeSelectionUIItem, Any>,
    private val items: List<AgeSelectionUIItem>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return keySelector.invoke(index, items[index])
    }
}
