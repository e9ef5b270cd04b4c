/*
 * Base for serializers of collection-like types. serialize writes the collection's size, then
 * writes each element in iterator order at indexes 0 until size. On decoding, each element is read
 * with elementSerializer and handed to the subclass's insertElement with its index.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

internal sealed class CollectionSerializer<Element : Any?, Collection, Builder> (
    private val elementSerializer: KSerializer<Element>
) : AbstractCollectionSerializer<Element, Collection, Builder>() {
    protected abstract fun Builder.insertElement(index: Int, element: Element)

    abstract override val descriptor: SerialDescriptor

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) =
        builder.insertElement(index, decoder.decodeSerializableElement(descriptor, index, elementSerializer))

    final override fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        // A negative size means the length is unknown, which READ_ALL cannot handle.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size) {
            // Indexes continue from startIndex, so with startIndex 2 and size 3 the elements go to
            // 2, 3 and 4.
            readElement(decoder, startIndex + index, builder, checkIndex = false)
        }
    }

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = value.collectionIterator()
        // The loop is driven by the reported size, so the iterator must yield at least that many
        // elements.
        for (index in 0 until size) {
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        composite.endStructure(descriptor)
    }
}
