/*
 * Single-method interface for anything that yields a value as a plain Object.
 */
package unnamed;

public interface ValueSupplier2 {
    Object getValue();
}
