/*
 * Passes the key and value descriptors, under the kotlin.collections.HashMap name, to lm7.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class HashMapDescriptor(
    keyDesc: SerialDescriptor,
    valueDesc: SerialDescriptor
) : lm7("kotlin.collections.HashMap", keyDesc, valueDesc)
