/*
 * Factory that builds a ProviderPair from two PairMember providers, calling get on each provider
 * every time its own get runs. create wraps a pair of providers, while newInstance builds a pair
 * directly from members already obtained.
 */
package unnamed;

public final class ProviderPairFactory implements Factory<ProviderPair> {
    private final Provider<PairMember> firstProvider;
    private final Provider<PairMember> secondProvider;

    public ProviderPairFactory(Provider<PairMember> firstProvider, Provider<PairMember> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ProviderPairFactory create(Provider<PairMember> firstProvider, Provider<PairMember> secondProvider) {
        return new ProviderPairFactory(firstProvider, secondProvider);
    }

    public static ProviderPair newInstance(PairMember firstProvider, PairMember secondProvider) {
        return new ProviderPair(firstProvider, secondProvider);
    }

    @Override
    public ProviderPair get() {
        // The first provider is queried before the second, and each value is passed in the same
        // position.
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
