/*
 * Stateless function that casts its argument to Source and returns ConverterUtils.convert of it;
 * INSTANCE can be shared.
 */
package unnamed;

class ConverterFunction implements Function1 {
    public static final ConverterFunction INSTANCE = new ConverterFunction();

    public ConverterFunction() {
    }

    @Override
    public Object invoke(Object p1) {
        return ConverterUtils.convert((Source) p1);
    }
}
