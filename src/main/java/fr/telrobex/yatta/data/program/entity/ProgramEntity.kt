/*
 * Holds a program's details in mutable properties that start as null, false or zero, so an
 * instance can be created empty and then filled in one field at a time.
 */
package fr.telrobex.yatta.data.program.entity

import fr.telrobex.yatta.data.content.entity.ContentEntity

class ProgramEntity : ContentEntity() {
    var id = 0
    var title: String? = null
    var parentTitle: String? = null
    var broadcastDates: String? = null
    var channel: String? = null

    var category: String? = null

    var code: String? = null
    var channelCode: String? = null
    var imageMediumSquare: String? = null
    var imageLargeSquare: String? = null
    var imageLarge16x9: String? = null
    var imageXLarge16x9: String? = null
    var imageLargeBackground16x9: String? = null
    var imageXLargeBackground16x9: String? = null
    var parentImageXLargeBackground16x9: String? = null
    var synopsis: String? = null
    var description: String? = null
    var type: String? = null
    var isBookmarked: Boolean = false
    var isHeadline: Boolean = false
    var headlineTitle: String? = null

    /**
     * Both counts start at zero, and nothing in this class tells an unset count apart from a real
     * zero.
     */
    var videoCount = 0
    var seasonNumber = 0
}
