/*
 * Declares read-only properties describing a class; implementers supply every value, since this
 * interface computes nothing itself.
 */
package unnamed

interface ClassDescriptor {

    val type: DescriptorType

    val visibility: Visibility

    val container: Container

    val parameters: List<Parameter>

    val annotations: List<AnnotationInfo>

    val supertypes: List<Supertype>

    val classifier: Classifier

    val defaultType: TypeReference
}
