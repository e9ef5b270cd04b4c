/*
 * Narrows each copy-producing KotlinType override to return SimpleTypeBase, and makes refine final
 * so that it returns this same instance.
 */
package unnamed

sealed class SimpleTypeBase : KotlinType() {
    abstract override fun replaceAnnotations(newAnnotations: TypeAnnotations): SimpleTypeBase
    final override fun refine(): SimpleTypeBase = this
    abstract override fun replaceAttributes(newAttributes: TypeAttributes): SimpleTypeBase
    abstract override fun makeNullableAsSpecified(newNullability: Boolean): SimpleTypeBase
}
