/*
 * Gives each list item its age as its key; the index argument is ignored.
 */
package fr.telrobex.androidtv.ageselection

object AgeKeyExtractor : Function2<Int, AgeSelectionUIItem, Any> {

    fun ageOf(index: Int, uiItem: AgeSelectionUIItem): Any {
        return uiItem.age
    }

    override fun invoke(index: Int, uiItem: AgeSelectionUIItem): Any {
        return ageOf(index, uiItem)
    }
}
