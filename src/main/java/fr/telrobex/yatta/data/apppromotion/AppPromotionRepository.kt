/*
 * Declares reads and increments for two separate counts of viewed videos.
 */
package fr.telrobex.yatta.data.apppromotion

interface AppPromotionRepository {

    fun getOkooNumberOfVideoViewed(): Int
    fun getSportNumberOfVideoViewed(): Int

    fun incrementOkooNumberOfVideoViewed()
    fun incrementSportNumberOfVideoViewed()

}
