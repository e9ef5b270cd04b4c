/*
 * Function that returns Holder.resolve for the captured Holder each time it is invoked.
 */
package unnamed;

class ValueSupplier implements Function0 {
    private final Holder owner;

    public ValueSupplier(Holder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Holder.resolve(this.owner);
    }
}
