/*
 * Holds one shared Callback; the private constructor allows no other instances.
 */
package unnamed;

final class SingletonHolder implements Callback {
    static final Callback INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
