/*
 * Function that returns Store.read for the captured Store each time it is invoked.
 */
package unnamed;

class ReadSupplier implements Function0 {
    private final Store owner;

    public ReadSupplier(Store owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Store.read(this.owner);
    }
}
