/*
 * Substitutes type parameters by position. A key whose classifier is a type parameter maps to the
 * argument stored at that parameter's index.
 */
package unnamed

class IndexedParametersSubstitution(
  val parameters: Array<TypeParameter>,
  val arguments: Array<TypeProjection>,
  private val e: Boolean = false,
) : TypeSubstitution() {
  init {
    parameters.size
    arguments.size
  }

  override fun isEmpty(): Boolean = arguments.isEmpty()

  override fun b(): Boolean = this.e

  override operator fun get(key: TypeKey): TypeProjection? {
    val descriptor = key.typeConstructor().classifier()
    if (descriptor !is TypeParameter) return null
    val index = descriptor.getIndex()
    // Returns null unless the index is in range and the stored parameter has the same type
    // constructor, so an unrelated parameter with the same index is left alone.
    return if (index >= this.parameters.size || this.parameters[index].ownTypeConstructor() != descriptor.ownTypeConstructor()) null
    else this.arguments[index]
  }

  constructor(
    parameters: List<TypeParameter>,
    argumentsList: List<TypeProjection>
  ) : this(parameters.toTypedArray(), argumentsList.toTypedArray())
}
