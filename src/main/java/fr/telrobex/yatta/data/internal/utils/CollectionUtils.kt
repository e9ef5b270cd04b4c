package fr.telrobex.yatta.data.internal.utils

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.common.ContentViewType

object CollectionUtils {
    /**
     * Combine two contents list by alternate values of each one.
     * eg: [1, 2, 3] and [a, b, c, d]
     *          will give you [1, a, 2, b, 3, c, d]
     *
     * @param list1 first list
     * @param list2 second list
     * @return combined list
     */
    fun combine(
        list1: List<Content>,
        list2: List<Content>,
    ): List<ContentViewType> {
        val list1Size = list1.size
        val list2Size = list2.size
        // Capacity is preset to the combined size, because every element of both lists is added.
        val result = ArrayList<ContentViewType>(list1Size + list2Size)
        val maxSize = maxOf(list1Size, list2Size)
        // Once the shorter list is used up, the rest of the longer one is appended in order. Two
        // empty lists give an empty result.
        for (i in 0 until maxSize) {
            if (i < list1Size) {
                result.add(list1[i])
            }

            if (i < list2Size) {
                result.add(list2[i])
            }
        }

        return result
    }
}
