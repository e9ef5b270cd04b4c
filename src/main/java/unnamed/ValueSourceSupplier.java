/*
 * Supplies a value lazily: each invoke() calls ValueSource.resolve on the stored source, caching
 * nothing.
 */
package unnamed;

class ValueSourceSupplier implements h55 {
    private final ValueSource source;

    public ValueSourceSupplier(ValueSource source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return ValueSource.resolve(this.source);
    }
}
