/*
 * Describes an enum-kind serial structure with a fixed number of elements. It gives each element
 * its own object descriptor, built lazily, and defines equality, hashing and a readable form.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Descriptor implementation that is backed by a constant length collection and elements are numbered ascending.
 */

@ExperimentalSerializationApi
internal class IndexedSerialDescriptor(name: String, elementsCount: Int) : PluginGeneratedSerialDescriptor(name, elementsCount = elementsCount) {
    /**
     * Fixed at ENUM, and equals only accepts other descriptors whose kind is this same ENUM
     * object.
     */
    override val kind: SerialKind = SerialKind.ENUM

    /**
     * Built on first access with one entry per element, each named name.elementName; for example,
     * element RED of Color becomes Color.RED.
     */
    private val elementDescriptors by lazy {
        Array(elementsCount) { i -> buildSerialDescriptor("$name.${getElementName(i)}", StructureKind.OBJECT) }
    }

    /**
     * An index outside 0 until elementsCount fails on the array access.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor =
        elementDescriptors[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptor) return false
        if (other.kind !== SerialKind.ENUM) return false
        if (this.serialName != other.serialName) return false
        // Equality also requires fh9.a to give equal results for both descriptors.
        if (fh9.a(this) != fh9.a(other)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = serialName.hashCode()
        var elementsHashCode = 1
        // Element names are folded in order with factor 31, so reordering them changes the hash.
        for (i in elementNames) {
            elementsHashCode = 31 * elementsHashCode + i.hashCode()
        }
        result = 31 * result + elementsHashCode
        return result
    }

    override fun toString(): String {
        // For example, Color(RED, GREEN).
        return elementNames.joinToString(", ", prefix = "$serialName(", postfix = ")")
    }
}
