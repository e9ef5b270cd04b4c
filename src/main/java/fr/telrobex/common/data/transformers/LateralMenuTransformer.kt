/*
 * Turns the lateral menu network response into the domain LateralMenu. Only the first entry of the
 * response is used. Its top, middle and bottom sections are each mapped item by item, with the
 * user's age passed down to pick the icon URLs.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.LateralMenuItemResponse
import fr.telrobex.common.data.models.LateralMenuItemTypeResponse
import fr.telrobex.common.data.models.LateralMenuResponse
import fr.telrobex.common.domain.LateralMenu
import fr.telrobex.common.domain.LateralMenuItem

class LateralMenuTransformer : JsonTransformer() {

    /**
     * The when is an expression over the enum, so a new response type fails to compile until it is
     * mapped here; KIDS maps to OKOO.
     */
    private fun toLateralMenuItemType(type: LateralMenuItemTypeResponse) =
        when (type) {
            LateralMenuItemTypeResponse.EVENT -> LateralMenuItem.Type.EVENT
            LateralMenuItemTypeResponse.HOME -> LateralMenuItem.Type.HOME
            LateralMenuItemTypeResponse.CHANNELS -> LateralMenuItem.Type.CHANNELS
            LateralMenuItemTypeResponse.CATEGORY -> LateralMenuItem.Type.CATEGORY
            LateralMenuItemTypeResponse.SEARCH -> LateralMenuItem.Type.SEARCH
            LateralMenuItemTypeResponse.MY_SPACE -> LateralMenuItem.Type.MY_SPACE
            LateralMenuItemTypeResponse.FRANCE_TV -> LateralMenuItem.Type.FRANCE_TV
            LateralMenuItemTypeResponse.KIDS -> LateralMenuItem.Type.OKOO
            LateralMenuItemTypeResponse.CHANGE_AGE -> LateralMenuItem.Type.CHANGE_AGE
            LateralMenuItemTypeResponse.EXIT_APP -> LateralMenuItem.Type.EXIT_APP
            LateralMenuItemTypeResponse.COLLECTION -> LateralMenuItem.Type.COLLECTION
            LateralMenuItemTypeResponse.PARTNER -> LateralMenuItem.Type.PARTNER
            LateralMenuItemTypeResponse.LIVES -> LateralMenuItem.Type.LIVES
        }

    /**
     * A missing type or image stays null. Tracking entries with null values are dropped, e.g.
     * {a="x", b=null} becomes {a="x"}, and a missing tracking map becomes empty.
     */
    private fun transformItem(itemResponse: LateralMenuItemResponse, age: Int) =
        LateralMenuItem(
            label = itemResponse.label,
            type = itemResponse.type?.let { toLateralMenuItemType(it) },
            slug = itemResponse.slug,
            defaultImage = itemResponse.images?.pictoDefault?.urlForAge(age),
            activatedImage = itemResponse.images?.pictoActivated?.urlForAge(age),
            urlComplete = itemResponse.urlComplete,
            trackingProperties = itemResponse.markerPiano?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: emptyMap()
        )

    fun transform(lateralMenuResponse: LateralMenuResponse, age: Int): LateralMenu? {
        // An empty items list yields null rather than an empty menu.
        val response = lateralMenuResponse.items.firstOrNull() ?: return null
        // A missing section becomes an empty list. The constructor takes top, middle, bottom in
        // that order, unlike the order they are built in.
        val topItems = response.topItems?.map {
            transformItem(it, age)
        } ?: emptyList()
        val bottomItems = response.bottomItems?.map {
            transformItem(it, age)
        } ?: emptyList()
        val middleItems = response.middleItems?.map {
            transformItem(it, age)
        } ?: emptyList()
        return LateralMenu(topItems, middleItems, bottomItems)
    }

}
