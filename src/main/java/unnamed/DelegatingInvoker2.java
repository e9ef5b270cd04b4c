/*
 * Zero-argument function that returns DeferredValue.resolve for the DeferredValue it was built
 * with.
 */
package unnamed;

class DelegatingInvoker2 implements Function0 {

    private final DeferredValue owner;

    public DelegatingInvoker2(DeferredValue owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return DeferredValue.resolve(owner);
    }
}
