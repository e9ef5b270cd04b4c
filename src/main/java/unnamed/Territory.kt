/*
 * Declares two territory values, OVERSEAS and METROPOLITAN, in that order.
 */
package unnamed

enum class Territory {
    OVERSEAS,

    METROPOLITAN,
}
