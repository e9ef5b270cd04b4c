/*
 * Holds an item image as a resource id or a URL, and each constructor sets exactly one.
 */
package fr.telrobex.player.xp.zapping

class XpFtvZappingIcon {

    var resId: Int? = null
        private set
    var url: String? = null
        private set

    constructor(resId: Int) {
        this.resId = resId
    }

    constructor(url: String) {
        this.url = url
    }

}
