/*
 * Collects the names of required serial elements whose bits are missing from a seen-bitmask and
 * always throws MissingFieldException with that list. throwMissingFields covers up to 32 elements
 * in one Int, while throwMissingFieldsArray uses one Int per block of 32.
 */
package unnamed

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

public fun throwMissingFieldsArray(seenArray: IntArray, goldenMaskArray: IntArray, descriptor: SerialDescriptor): Unit {
    val list = mutableListOf<String>()
    for (i in goldenMaskArray.indices) {
        val mask = goldenMaskArray[i]
        val seenIdx = seenArray[i]
        val missingFields = mask and seenIdx.inv()
        if (missingFields != 0) {
            for (bitNumber in 0 until Int.SIZE_BITS) {
                if (missingFields and 1.shl(bitNumber) != 0) {
                    // Bit b of block i is element i*32+b. For example, block 1 with bit 3 missing
                    // reports element 35.
                    list.add(descriptor.getElementName(i * Int.SIZE_BITS + bitNumber))
                }
            }
        }
    }
    throw MissingFieldException(list, descriptor.serialName)
}

public fun throwMissingFields(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Unit {
    val list = mutableListOf<String>()
    var mask = seen.inv() and goldenMask
    var bitNumber = 0
    while (bitNumber < Int.SIZE_BITS) {
        if (mask and 1.shl(bitNumber) != 0) {
            list.add(descriptor.getElementName(bitNumber))
        }
        bitNumber += 1
    }
    throw MissingFieldException(list, descriptor.serialName)
}
