/*
 * Factory that builds a new Component on every get, pulling an ItemProvider from the injected
 * provider each time; createInstance does the same from an ItemProvider already in hand.
 */
package unnamed;

public final class ProviderFactory implements Factory<Component> {
    private final Provider<ItemProvider<Item>> provider;

    public ProviderFactory(Provider<ItemProvider<Item>> provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(Provider<ItemProvider<Item>> provider) {
        return new ProviderFactory(provider);
    }

    public static Component createInstance(ItemProvider<Item> provider2) {
        return new Component(provider2);
    }

    @Override
    public Component get() {
        return createInstance(this.provider.get());
    }
}
