/*
 * Serial descriptor for LinkedHashMap, built from its serial name and its key and value
 * descriptors.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) :
    MapLikeDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)
