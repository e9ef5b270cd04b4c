/*
 * Function object that, when invoked, reads the value from its captured Holder.
 */
package unnamed;

class FieldInvoker implements Function0 {
    private final Holder owner;

    public FieldInvoker(Holder holder) {
        this.owner = holder;
    }

    @Override
    public Object invoke() {
        return Holder.getValue(owner);
    }
}
