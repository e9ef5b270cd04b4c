/*
 * Adapts NameResolver.resolve into a one-argument function: each invoke casts its argument to
 * ResolveRequest and resolves it against the stored Name.
 */
package unnamed;

class NameResolveFunction implements j55 {
    private final Name source;

    public NameResolveFunction(Name source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object obj) {
        return NameResolver.resolve(this.source, (ResolveRequest)obj);
    }
}
