/*
 * Names a type alias by fqName; asking for its descriptor always throws.
 */
package unnamed

class TypeAliasReference constructor(
    val fqName: Envelope
) : ClassifierReference, DescriptorProvider {

    override val descriptor: ClassifierDescriptor
        get() = error("Cannot load descriptor of a type alias: $fqName")
}
