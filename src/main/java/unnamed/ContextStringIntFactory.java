/*
 * Builds StringIntHolder instances from three providers. get() pulls a Context, a String and an
 * Integer on each call and passes them to newInstance, so every call constructs a new holder. The
 * static create and newInstance methods let callers build the factory or a holder without the
 * constructor.
 */
package unnamed;

import android.content.Context;

public final class ContextStringIntFactory implements Factory2<StringIntHolder> {
    private final Provider<Context> contextProvider;
    private final Provider<String> nameProvider;
    private final Provider<Integer> versionProvider;

    public ContextStringIntFactory(Provider<Context> provider, Provider<String> provider2, Provider<Integer> provider3) {
        this.contextProvider = provider;
        this.nameProvider = provider2;
        this.versionProvider = provider3;
    }

    public static ContextStringIntFactory create(Provider<Context> provider, Provider<String> provider2, Provider<Integer> provider3) {
        return new ContextStringIntFactory(provider, provider2, provider3);
    }

    public static StringIntHolder newInstance(Context context, String str, int i) {
        return new StringIntHolder(context, str, i);
    }

    @Override
    public StringIntHolder get() {
        // intValue() unboxes the provider's Integer, so a null version throws NullPointerException
        // before any holder is built.
        return newInstance(this.contextProvider.get(), this.nameProvider.get(), this.versionProvider.get().intValue());
    }
}
