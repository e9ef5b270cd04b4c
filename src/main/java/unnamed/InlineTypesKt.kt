/*
 * Extension checks that report whether a serial descriptor is inline and equals the string
 * descriptor, or is inline and is one of the four unsigned-number descriptors.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

public val SerialDescriptor.isUnquotedLiteral: Boolean get() = isInline && this == PrimitiveDescriptors.stringDescriptor()

private val unsignedNumberDescriptors = setOf(UInt.serializer().descriptor, ULong.serializer().descriptor, UByte.serializer().descriptor, UShort.serializer().descriptor)

public val SerialDescriptor.isUnsignedNumber: Boolean get() = isInline && this in unsignedNumberDescriptors
