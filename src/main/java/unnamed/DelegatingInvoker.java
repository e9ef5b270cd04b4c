/*
 * A Function0 whose invoke hands the module, scope and context captured at construction to the
 * static Module.create and returns what that call returns.
 */
package unnamed;

class DelegatingInvoker implements Function0 {
    private final Module module;
    private final Scope2 scope;
    private final Context2 context;

    public DelegatingInvoker(Module module, Scope2 scope, Context2 context) {
        this.module = module;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return Module.create(this.module, this.scope, this.context);
    }
}
