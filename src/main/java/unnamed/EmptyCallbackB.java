/*
 * A stateless Callback singleton; because the constructor is private, INSTANCE is the only
 * instance.
 */
package unnamed;

final class EmptyCallbackB implements Callback {
    static final Callback INSTANCE = new EmptyCallbackB();

    private EmptyCallbackB() {
    }
}
