/*
 * Models a simple type with no arguments and no annotations, holding a delegate, a nullability
 * flag and a member scope. The public modifier methods forward to the Impl methods, and refinement
 * and annotation replacement return this same object.
 */
package unnamed

abstract class RawSimpleType(
    val delegate: DelegateType,
    override val isMarkedNullable: Boolean,
    override val memberScope: MemberScope,
) : SimpleType() {

    abstract fun withNullability(nullable: Boolean): RawSimpleType

    override val arguments: List<TypeProjection> get() = emptyList()
    override val annotations: Annotations get() = Annotations.EMPTY

    override fun makeNullableAsSpecified(nullable: Boolean): SimpleTypeBase = makeNullableImpl(nullable)
    override fun replaceAttributes(kotlinTypeRefiner: KotlinTypeRefiner): SimpleTypeBase = refineImpl(kotlinTypeRefiner)
    override fun replaceAnnotations(newAttributes: Annotations): SimpleTypeBase = replaceAnnotationsImpl(newAttributes)

    /**
     * Only a real change reaches the subclass: a non-nullable instance asked for nullable calls
     * withNullability(true), while asking for its current nullability returns this.
     */
    override fun makeNullableImpl(nullable: Boolean): SimpleType = if (nullable != isMarkedNullable) {
        withNullability(nullable)
    } else this

    override fun replaceAnnotationsImpl(newAttributes: Annotations): SimpleType = this // applying annotations to the simple type is a no-op

    override fun refineImpl(kotlinTypeRefiner: KotlinTypeRefiner): RawSimpleType = this

    companion object
}
