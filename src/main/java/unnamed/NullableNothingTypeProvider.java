/*
 * Constant value holding null, whose type is the nullable Nothing type taken from the given
 * module's built-ins. getType checks both the module argument and the returned type for null.
 */
package unnamed;

public final class NullableNothingTypeProvider extends ConstantValue<Void> {
    public NullableNothingTypeProvider() {
        super(null);
    }

    @Override
    public KotlinType getType(ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        KotlinType outTypeProjection = module.getBuiltIns().getNullableNothingType();
        Intrinsics.checkNotNullExpressionValue(outTypeProjection, "getNullableNothingType(...)");
        return outTypeProjection;
    }
}
