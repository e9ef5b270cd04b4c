/*
 * A stateless Callback singleton; the private constructor keeps INSTANCE as its only instance.
 */
package unnamed;

final class EmptyCallbackA implements Callback {
    static final Callback INSTANCE = new EmptyCallbackA();

    private EmptyCallbackA() {
    }
}
