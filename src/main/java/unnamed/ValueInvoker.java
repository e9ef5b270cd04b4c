/*
 * Function that captures a resolver and a context. Each call returns
 * ValueContext.ValueResolver.invokeValue applied to both, so no work happens until it is invoked.
 */
package unnamed;

class ValueInvoker implements Function0 {
    private final ValueContext.ValueResolver resolver;
    private final ValueContext context;

    public ValueInvoker(ValueContext.ValueResolver resolver, ValueContext context) {
        this.resolver = resolver;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return ValueContext.ValueResolver.invokeValue(this.resolver, this.context);
    }
}
