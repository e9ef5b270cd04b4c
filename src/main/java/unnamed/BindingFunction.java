/*
 * Adapts a Binding.Resolver and its owning Binding into a one-argument function. Each call casts
 * the argument to Name and passes all three to the static Binding.Resolver.resolve.
 */
package unnamed;

class BindingFunction implements Function1 {
    private final Binding.Resolver resolver;
    private final Binding owner;

    public BindingFunction(Binding.Resolver receiver, Binding owner) {
        this.resolver = receiver;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        return Binding.Resolver.resolve(this.resolver, this.owner, (Name) p1);
    }
}
