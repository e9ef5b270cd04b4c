/*
 * Serializes sets through a HashSet builder. Decoding adds each element into a new HashSet, which
 * is returned as the result without a copy. Indices are ignored, so duplicate elements collapse
 * into one.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.CollectionSerializer
import kotlinx.serialization.internal.HashSetClassDesc

internal class HashSetSerializer<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = HashSetClassDesc(eSerializer.descriptor)

    override fun HashSet<E>.builderSize(): Int = size

    override fun HashSet<E>.checkCapacity(size: Int) {
    }

    override fun builder(): HashSet<E> = HashSet<E>()

    /**
     * An existing HashSet is reused as the builder, and any other Set is copied first.
     */
    override fun Set<E>.toBuilder(): HashSet<E> = this as? HashSet<E> ?: HashSet(this)

    override fun HashSet<E>.insert(index: Int, element: E) {
        add(element)
    }

    override fun HashSet<E>.toResult(): Set<E> = this
}
