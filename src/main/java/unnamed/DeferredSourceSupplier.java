/*
 * Supplies a value lazily: each invoke() calls DeferredSource.resolve on the stored source again.
 */
package unnamed;

class DeferredSourceSupplier implements h55 {
    private final DeferredSource source;

    public DeferredSourceSupplier(DeferredSource source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return DeferredSource.resolve(this.source);
    }
}
